/*
 * Password-based triple DES cipher built on the DESede superclass. initWithParameterSpec obtains a
 * PBE spec and the password bytes, then calls derive twice over the same salt and iteration count,
 * once with the key ID and once with the IV ID. It passes the resulting 24 byte key and IV to the
 * superclass as an ordinary key and IvParameterSpec. initWithParameters turns AlgorithmParameters
 * into a spec and goes through that same method. The PBE spec is stored only after the superclass
 * init returns, so a failed init keeps the previous spec.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.spec.PBEParameterSpec;

// PKCS#12 password based encryption: SHA-1 derives a three key triple DES key and IV, CBC with PKCS#5 padding
class PBEwSHA1aDESedecbc
        extends DESede
{
  /**
   * Diversifier IDs from the PKCS#12 derivation: 1 selects key bytes and 2 selects IV bytes.
   * derive fills every byte of its 64 byte diversifier block with the ID.
   */
  private static final int KEY_ID = 1;
  private static final int IV_ID = 2;

  public PBEwSHA1aDESedecbc()
  {
    try
    {
      // The padding is fixed at construction, so a provider without PKCS5Padding shows up as an
      // InternalError rather than a checked exception.
      engineSetPadding("PKCS5Padding");
    }
    catch (NoSuchPaddingException e)
    {
      throw new InternalError(e.getMessage());
    }
  }

  protected String getAlgorithmName()
  {
    return "PBEWithSHA1AndDESede";
  }

  protected void initWithParameterSpec(Key key, AlgorithmParameterSpec aparms, boolean encrypt)
          throws InvalidKeyException, InvalidAlgorithmParameterException
  {
    PBEParameterSpec pbe = PBEwMD5aDES.pbeSpec(aparms, this.random);
    byte[] password = PBEwMD5aDES.password(key);
    // 24 bytes is three 8 byte DES keys. With SHA-1's 20 byte output, derive runs two rounds here,
    // copying 20 bytes and then 4.
    byte[] desKey = derive(password, pbe.getSalt(), pbe.getIterationCount(), KEY_ID, 24);
    byte[] desIv = derive(password, pbe.getSalt(), pbe.getIterationCount(), IV_ID, BLOCK_SIZE);
    super.initWithParameterSpec(new DESedeSecretKey(desKey), new IvParameterSpec(desIv), encrypt);
    this.paramSpec = pbe;
  }

  protected void initWithParameters(Key key, AlgorithmParameters params, boolean encrypt)
          throws InvalidKeyException, InvalidAlgorithmParameterException
  {
    initWithParameterSpec(key, PBEwMD5aDES.pbeSpec(params), encrypt);
  }

  // PKCS#12 key derivation (RFC 7292 appendix B.2) with SHA-1; the password as a BMPString ending in two zero bytes
  static byte[] derive(byte[] password, byte[] salt, int count, int id, int n)
  {
    MessageDigest sha;
    try
    {
      sha = MessageDigest.getInstance("SHA-1");
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new InternalError("SHA-1 not available");
    }
    // u is the SHA-1 output length and v is its input block length, both in bytes.
    int u = 20;
    int v = 64;
    byte[] bmp = new byte[password.length * 2 + 2];
    for (int i = 0; i < password.length; i++)
    {
      // Each password byte goes into the low byte of a two byte character, and the high bytes and
      // the final pair stay zero. For example, "ab" becomes 00 61 00 62 00 00.
      bmp[2 * i + 1] = password[i];
    }
    // The salt is repeated to fill whole 64 byte blocks, so an 8 byte salt gives sLen 64. An empty
    // salt gives 0, and the loop below is skipped, which avoids a modulo by zero.
    int sLen = v * ((salt.length + v - 1) / v);
    byte[] in = new byte[sLen + v * ((bmp.length + v - 1) / v)];
    for (int i = 0; i < sLen; i++)
    {
      in[i] = salt[i % salt.length];
    }
    for (int i = sLen; i < in.length; i++)
    {
      in[i] = bmp[(i - sLen) % bmp.length];
    }
    byte[] diversifier = new byte[v];
    java.util.Arrays.fill(diversifier, (byte) id);
    byte[] out = new byte[n];
    for (int off = 0; off < n; off += u)
    {
      sha.update(diversifier);
      sha.update(in);
      byte[] a = sha.digest();
      // A count of 0 or 1 leaves just the first hash.
      for (int r = 1; r < count; r++)
      {
        a = sha.digest(a);
      }
      System.arraycopy(a, 0, out, off, Math.min(u, n - off));
      // each v byte block of the input becomes (block + A repeated + 1) mod 2^(8v)
      for (int j = 0; j < in.length; j += v)
      {
        // Starting carry at 1 supplies the +1. Bytes are added from last to first so each carry
        // moves toward the front, and the carry out of the block is dropped.
        int carry = 1;
        for (int k = v - 1; k >= 0; k--)
        {
          carry += (in[j + k] & 0xFF) + (a[k % u] & 0xFF);
          in[j + k] = (byte) carry;
          carry >>>= 8;
        }
      }
    }
    return out;
  }
}
