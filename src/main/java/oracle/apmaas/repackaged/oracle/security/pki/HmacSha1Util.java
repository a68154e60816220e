package oracle.apmaas.repackaged.oracle.security.pki;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Each call builds a new Mac, so no MAC state is shared between calls or threads.
 */
class HmacSha1Util
{

  private static final String RANDOM_ALGORITHM = "SHA1PRNG";
  private static final String MAC_ALGORITHM = "HmacSHA1";
  private static final int KEY_SIZE_BITS = 128;

  /**
   * Computes HMAC_SHA1 digest of contents.
   *
   * @param key the MAC key
   * @param contents the data to digest
   * @return HMAC_SHA1 digest of contents
   * @throws GeneralSecurityException if the MAC cannot be computed
   */
  byte[] computeHmacSha1(SecretKey key, byte[] contents)
          throws GeneralSecurityException
  {
    Mac mac = Mac.getInstance(MAC_ALGORITHM);
    mac.init(key);
    return mac.doFinal(contents);
  }

  /**
   * Computes HMAC_SHA1 digest of contents.
   *
   * @param key the raw MAC key bytes
   * @param contents the data to digest
   * @return HMAC_SHA1 digest of contents
   * @throws GeneralSecurityException if the MAC cannot be computed
   */
  byte[] computeHmacSha1(byte[] key, byte[] contents)
          throws GeneralSecurityException
  {
    Mac mac = Mac.getInstance(MAC_ALGORITHM);
    // The raw bytes are wrapped as an HmacSHA1 key. SecretKeySpec throws IllegalArgumentException
    // on a null or empty array.
    mac.init(new SecretKeySpec(key, MAC_ALGORITHM));
    return mac.doFinal(contents);
  }
}
