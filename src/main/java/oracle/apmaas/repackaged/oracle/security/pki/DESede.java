/*
 * Triple DES engine built on DES. Init checks or creates an IV when the inherited usesIv is set,
 * then derives three key schedules from one 16 or 24 byte key. encryptBlock runs each block
 * through the first, second and third schedules, and decryptBlock runs them in reverse. With a
 * 16-byte key the first schedule stands in for the third.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

class DESede
        extends DES
{
  private int[] firstKeySchedule;
  private int[] secondKeySchedule;
  private int[] thirdKeySchedule;
  /**
   * Reset by each initKeySchedules call; when false the third schedule is not used.
   */
  private boolean threeKey = true;
  
  public DESede() {}

  protected String getAlgorithmName()
  {
    return "DESede";
  }

  protected void initWithParameterSpec(Key key, AlgorithmParameterSpec aparms, boolean encrypt)
          throws InvalidKeyException, InvalidAlgorithmParameterException
  {
    // A null spec, or one whose IV is null, gets a random IV; with usesIv false the parameters are
    // ignored entirely.
    if (this.usesIv)
    {
      if ((aparms != null) && (!(aparms instanceof IvParameterSpec)))
      {
        throw new InvalidAlgorithmParameterException("Invalid parameter. Expecting IvParameterSpec");
      }
      if (aparms != null)
      {
        this.paramSpec = aparms;
        this.iv = ((IvParameterSpec) aparms).getIV();
      }
      if ((aparms == null) || (this.iv == null))
      {
        generateIv();
      }
    }
    initKeySchedules(key, encrypt);
  }

  protected void initWithParameters(Key key, AlgorithmParameters params, boolean encrypt)
          throws InvalidKeyException, InvalidAlgorithmParameterException
  {
    if (this.usesIv)
    {
      // The parameters must report algorithm "DESede"; the IV is pulled out as
      // javax.crypto.spec.IvParameterSpec, and any failure there becomes
      // InvalidAlgorithmParameterException.
      if ((params != null) && (!params.getAlgorithm().equals("DESede")))
      {
        throw new InvalidAlgorithmParameterException("Invalid parameter. Expecting DESede AlgorithmParameters");
      }
      if (params != null)
      {
        try
        {
          this.paramSpec = params.getParameterSpec(
                  (Class<? extends AlgorithmParameterSpec>) Class.forName("javax.crypto.spec.IvParameterSpec"));
          this.iv = ((javax.crypto.spec.IvParameterSpec) this.paramSpec).getIV();
        }
        catch (Exception e)
        {
          throw new InvalidAlgorithmParameterException("IvParameterSpec not from the specified parameters");
        }
      }
      if ((params == null) || (this.iv == null))
      {
        generateIv();
      }
    }
    initKeySchedules(key, encrypt);
  }

  protected void encryptBlock(byte[] in, byte[] out)
  {
    // Copying first lets every pass work in place on out, leaving in untouched.
    System.arraycopy(in, 0, out, 0, BLOCK_SIZE);
    cryptBlock(out, this.firstKeySchedule);
    cryptBlock(out, this.secondKeySchedule);
    if (this.threeKey)
    {
      cryptBlock(out, this.thirdKeySchedule);
    }
    else
    {
      cryptBlock(out, this.firstKeySchedule);
    }
  }

  protected void decryptBlock(byte[] in, byte[] out)
  {
    System.arraycopy(in, 0, out, 0, BLOCK_SIZE);
    if (this.threeKey)
    {
      cryptBlock(out, this.thirdKeySchedule);
    }
    else
    {
      cryptBlock(out, this.firstKeySchedule);
    }
    cryptBlock(out, this.secondKeySchedule);
    cryptBlock(out, this.firstKeySchedule);
  }

  private void generateIv()
  {
    this.iv = new byte[BLOCK_SIZE];
    // Fills BLOCK_SIZE bytes from the inherited random source and records them in paramSpec as
    // well as iv.
    this.random.nextBytes(this.iv);
    this.paramSpec = new IvParameterSpec(this.iv);
  }

  // a 16 byte key uses K1 again in place of K3
  private void initKeySchedules(Key key, boolean encrypt)
          throws InvalidKeyException
  {
    byte[] keyBytes = key.getEncoded();
    // Fewer than 16 bytes is rejected; 16 to 23 bytes gives two-key mode, and 24 or more uses
    // bytes 0–7, 8–15 and 16–23, with any extra bytes ignored.
    if (keyBytes.length < DESedeSecretKey.SHORT_KEY_LENGTH)
    {
      throw new InvalidKeyException("Invalid key length. DESede requires 24 byte key");
    }
    this.threeKey = (keyBytes.length >= DESedeSecretKey.KEY_LENGTH);
    this.firstKeySchedule = makeKeySchedule(new DESSecretKey(keyBytes, 0, DESSecretKey.KEY_LENGTH), encrypt);
    // The middle schedule takes the opposite direction flag, so for encryption the three passes
    // alternate direction in the encrypt-decrypt-encrypt pattern.
    this.secondKeySchedule = makeKeySchedule(new DESSecretKey(keyBytes, DESSecretKey.KEY_LENGTH, DESSecretKey.KEY_LENGTH), !encrypt);
    if (this.threeKey)
    {
      this.thirdKeySchedule = makeKeySchedule(new DESSecretKey(keyBytes, DESSecretKey.KEY_LENGTH * 2, DESSecretKey.KEY_LENGTH), encrypt);
    }
  }
}
