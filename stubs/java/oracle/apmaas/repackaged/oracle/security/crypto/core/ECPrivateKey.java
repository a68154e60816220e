// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.core;

import java.io.IOException;
import java.math.BigInteger;
import java.security.spec.ECParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * An EC private key, read from its PKCS#8 encoding.
 */
public class ECPrivateKey extends EncodedKey implements java.security.interfaces.ECPrivateKey
{
  private final java.security.interfaces.ECPrivateKey key;

  public ECPrivateKey(byte[] encoded)
    throws IOException
  {
    super("EC", "PKCS#8", encoded);
    this.key = decode("EC", new PKCS8EncodedKeySpec(encoded), java.security.interfaces.ECPrivateKey.class);
  }

  @Override
  public BigInteger getS()
  {
    return key.getS();
  }

  @Override
  public ECParameterSpec getParams()
  {
    return key.getParams();
  }
}
