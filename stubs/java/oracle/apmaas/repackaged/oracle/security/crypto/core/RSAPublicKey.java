// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.core;

import java.io.IOException;
import java.math.BigInteger;

import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

/**
 * An RSA public key, read from its X.509 SubjectPublicKeyInfo encoding.
 */
public class RSAPublicKey extends EncodedKey implements PublicKey, java.security.interfaces.RSAPublicKey
{
  private final BigInteger modulus;
  private final BigInteger exponent;

  public RSAPublicKey(byte[] encoded)
    throws IOException
  {
    super("RSA", "X.509", encoded);
    try {
      SubjectPublicKeyInfo info = SubjectPublicKeyInfo.getInstance(encoded);
      if (!PKCSObjectIdentifiers.rsaEncryption.equals(info.getAlgorithm().getAlgorithm())) {
        throw new IOException("Not an RSA public key: " + info.getAlgorithm().getAlgorithm());
      }
      org.bouncycastle.asn1.pkcs.RSAPublicKey key =
        org.bouncycastle.asn1.pkcs.RSAPublicKey.getInstance(info.parsePublicKey());
      this.modulus = key.getModulus();
      this.exponent = key.getPublicExponent();
    }
    catch (IllegalArgumentException e) {
      throw new IOException("Invalid RSA public key", e);
    }
  }

  /** The public exponent. */
  public BigInteger getExponent()
  {
    return exponent;
  }

  @Override
  public BigInteger getPublicExponent()
  {
    return exponent;
  }

  @Override
  public BigInteger getModulus()
  {
    return modulus;
  }
}
