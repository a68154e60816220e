// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.core;

import org.bouncycastle.crypto.digests.MD5Digest;

/**
 * MD5.
 */
public class MD5
{
  public byte[] computeDigest(byte[] data)
  {
    MD5Digest digest = new MD5Digest();
    digest.update(data, 0, data.length);
    byte[] out = new byte[digest.getDigestSize()];
    digest.doFinal(out, 0);
    return out;
  }
}
