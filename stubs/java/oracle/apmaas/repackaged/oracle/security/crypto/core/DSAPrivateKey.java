// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.core;

import java.io.IOException;
import java.math.BigInteger;
import java.security.interfaces.DSAParams;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * A DSA private key, read from its PKCS#8 encoding.
 */
public class DSAPrivateKey extends EncodedKey implements java.security.interfaces.DSAPrivateKey
{
  private final java.security.interfaces.DSAPrivateKey key;

  public DSAPrivateKey(byte[] encoded)
    throws IOException
  {
    super("DSA", "PKCS#8", encoded);
    this.key = decode("DSA", new PKCS8EncodedKeySpec(encoded), java.security.interfaces.DSAPrivateKey.class);
  }

  @Override
  public BigInteger getX()
  {
    return key.getX();
  }

  @Override
  public DSAParams getParams()
  {
    return key.getParams();
  }
}
