// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.core;

import org.bouncycastle.crypto.digests.SHA1Digest;

/**
 * SHA-1.
 */
public class SHA
{
  public byte[] computeDigest(byte[] data)
  {
    SHA1Digest digest = new SHA1Digest();
    digest.update(data, 0, data.length);
    byte[] out = new byte[digest.getDigestSize()];
    digest.doFinal(out, 0);
    return out;
  }
}
