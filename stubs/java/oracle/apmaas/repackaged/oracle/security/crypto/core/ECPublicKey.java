// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.core;

import java.io.IOException;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.X509EncodedKeySpec;

/**
 * An EC public key, read from its X.509 SubjectPublicKeyInfo encoding.
 */
public class ECPublicKey extends EncodedKey implements PublicKey, java.security.interfaces.ECPublicKey
{
  private final java.security.interfaces.ECPublicKey key;

  public ECPublicKey(byte[] encoded)
    throws IOException
  {
    super("EC", "X.509", encoded);
    this.key = decode("EC", new X509EncodedKeySpec(encoded), java.security.interfaces.ECPublicKey.class);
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
}
