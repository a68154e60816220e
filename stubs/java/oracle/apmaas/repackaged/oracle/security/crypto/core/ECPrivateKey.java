// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.core;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.spec.ECParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * An EC private key, read from its PKCS#8 encoding.
 */
public class ECPrivateKey implements java.security.interfaces.ECPrivateKey
{
  private final java.security.interfaces.ECPrivateKey key;
  private final byte[] encoded;

  public ECPrivateKey(byte[] encoded)
    throws IOException
  {
    try {
      this.key = (java.security.interfaces.ECPrivateKey)KeyFactory.getInstance("EC")
        .generatePrivate(new PKCS8EncodedKeySpec(encoded));
    }
    catch (GeneralSecurityException | ClassCastException e) {
      throw new IOException("Invalid EC private key", e);
    }
    this.encoded = encoded.clone();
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

  @Override
  public String getAlgorithm()
  {
    return "EC";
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
