/*
 * Implements password-based DES encryption. On init, the cipher takes a password key and PBE
 * parameters; with none given, it makes a random 8-byte salt and uses 1024 iterations. It then
 * derives 16 bytes from the password and salt by repeated MD5 and hands the first block to the
 * inherited cipher as the key and the second as the IV. The static helpers pbeSpec, password and
 * derive carry these steps, so initWithParameters and initWithParameterSpec share one path.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;
import java.util.Random;

import javax.crypto.spec.PBEParameterSpec;

// PKCS#5 PBES1: MD5 derives a DES key and IV from the password and salt, CBC with PKCS#5 padding
class PBEwMD5aDES
        extends DES
{
  private static final int DEFAULT_COUNT = 1024;
  private static final int SALT_LENGTH = 8;

  public PBEwMD5aDES()
  {
    try
    {
      // Padding is fixed here, before any init. A failure becomes an InternalError because the
      // constructor declares no checked exceptions.
      engineSetPadding("PKCS5Padding");
    }
    catch (NoSuchPaddingException e)
    {
      throw new InternalError(e.getMessage());
    }
  }

  protected String getAlgorithmName()
  {
    return "PBEWithMD5AndDES";
  }

  protected void initWithParameterSpec(Key key, AlgorithmParameterSpec aparms, boolean encrypt)
          throws InvalidKeyException, InvalidAlgorithmParameterException
  {
    // A null spec gets a fresh salt from the cipher's random source. The spec actually used is
    // stored in paramSpec after the super init, so a randomly chosen salt stays with the cipher.
    PBEParameterSpec pbe = pbeSpec(aparms, this.random);
    if (pbe.getSalt().length != SALT_LENGTH)
    {
      throw new InvalidAlgorithmParameterException("Salt must be 8 bytes long");
    }
    byte[] password = password(key);
    byte[] derived = derive(password, pbe.getSalt(), pbe.getIterationCount());
    // derived is the 16-byte MD5 result: bytes 0 to BLOCK_SIZE-1 are the key, and the next
    // BLOCK_SIZE bytes are the IV.
    super.initWithParameterSpec(new DESSecretKey(derived, 0, BLOCK_SIZE), new IvParameterSpec(derived, BLOCK_SIZE, BLOCK_SIZE), encrypt);
    this.paramSpec = pbe;
  }

  protected void initWithParameters(Key key, AlgorithmParameters params, boolean encrypt)
          throws InvalidKeyException, InvalidAlgorithmParameterException
  {
    // Null params give a null spec, which falls back to a random salt with the default count.
    initWithParameterSpec(key, pbeSpec(params), encrypt);
  }

  // The PBE parameters given, or a new random salt and the default count when none are given
  static PBEParameterSpec pbeSpec(AlgorithmParameterSpec aparms, Random random)
          throws InvalidAlgorithmParameterException
  {
    if ((aparms != null) && (!(aparms instanceof PBEParameterSpec)))
    {
      throw new InvalidAlgorithmParameterException("Invalid parameter. Expecting PBEParameterSpec");
    }
    if (aparms != null)
    {
      return (PBEParameterSpec) aparms;
    }
    byte[] salt = new byte[SALT_LENGTH];
    random.nextBytes(salt);
    return new PBEParameterSpec(salt, DEFAULT_COUNT);
  }

  static PBEParameterSpec pbeSpec(AlgorithmParameters params)
          throws InvalidAlgorithmParameterException
  {
    try
    {
      return (params == null) ? null : params.getParameterSpec(PBEParameterSpec.class);
    }
    catch (InvalidParameterSpecException e)
    {
      throw new InvalidAlgorithmParameterException("PBEParameterSpec not from the specified parameters");
    }
  }

  static byte[] password(Key key)
          throws InvalidKeyException
  {
    // The key's encoded bytes are used as the password as they are, with no character conversion
    // here.
    byte[] password = key.getEncoded();
    if (password == null)
    {
      throw new InvalidKeyException("Password is required");
    }
    return password;
  }

  // PBKDF1 (RFC 8018 section 5.1) with MD5: the first half is the key, the second the IV
  static byte[] derive(byte[] password, byte[] salt, int count)
  {
    MessageDigest md5;
    try
    {
      md5 = MessageDigest.getInstance("MD5");
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new InternalError("MD5 not available");
    }
    md5.update(password);
    md5.update(salt);
    byte[] t = md5.digest();
    // With count 1024, the result is MD5(password || salt) followed by 1023 more digests of the
    // previous digest. A count of 1 or less leaves the single first digest.
    for (int i = 1; i < count; i++)
    {
      t = md5.digest(t);
    }
    return t;
  }
}
