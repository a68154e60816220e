// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.core;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.interfaces.DSAParams;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * A DSA private key, read from its PKCS#8 encoding.
 */
public class DSAPrivateKey implements java.security.interfaces.DSAPrivateKey
{
  private final java.security.interfaces.DSAPrivateKey key;
  private final byte[] encoded;

  public DSAPrivateKey(byte[] encoded)
    throws IOException
  {
    try {
      this.key = (java.security.interfaces.DSAPrivateKey)KeyFactory.getInstance("DSA")
        .generatePrivate(new PKCS8EncodedKeySpec(encoded));
    }
    catch (GeneralSecurityException | ClassCastException e) {
      throw new IOException("Invalid DSA private key", e);
    }
    this.encoded = encoded.clone();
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

  @Override
  public String getAlgorithm()
  {
    return "DSA";
  }

  @Override
  public String getFormat()
  {
    return "PKCS#8";
  }

  @Override
  public byte[] getEncoded()
  {
    return encoded.clone();
  }
}
