// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.core;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.X509EncodedKeySpec;

/**
 * An EC public key, read from its X.509 SubjectPublicKeyInfo encoding.
 */
public class ECPublicKey implements PublicKey, java.security.interfaces.ECPublicKey
{
  private final java.security.interfaces.ECPublicKey key;

  public ECPublicKey(byte[] encoded)
    throws IOException
  {
    try {
      this.key = (java.security.interfaces.ECPublicKey)KeyFactory.getInstance("EC")
        .generatePublic(new X509EncodedKeySpec(encoded));
    }
    catch (GeneralSecurityException | ClassCastException e) {
      throw new IOException("Invalid EC public key", e);
    }
  }

  @Override
  public ECPoint getW()
  {
    return key.getW();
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
    return "X.509";
  }

  @Override
  public byte[] getEncoded()
  {
    return key.getEncoded();
  }
}
