// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.core;

import java.io.IOException;
import java.math.BigInteger;

import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;

/**
 * An RSA private key with its CRT values, read from its PKCS#8 encoding.
 */
public class RSAPrivateKey extends EncodedKey implements java.security.interfaces.RSAPrivateCrtKey
{
  private final org.bouncycastle.asn1.pkcs.RSAPrivateKey key;

  public RSAPrivateKey(byte[] encoded)
    throws IOException
  {
    super("RSA", "PKCS#8", encoded);
    try {
      PrivateKeyInfo info = PrivateKeyInfo.getInstance(encoded);
      if (!PKCSObjectIdentifiers.rsaEncryption.equals(info.getPrivateKeyAlgorithm().getAlgorithm())) {
        throw new IOException("Not an RSA private key: " + info.getPrivateKeyAlgorithm().getAlgorithm());
      }
      this.key = org.bouncycastle.asn1.pkcs.RSAPrivateKey.getInstance(info.parsePrivateKey());
    }
    catch (IllegalArgumentException e) {
      throw new IOException("Invalid RSA private key", e);
    }
  }

  /** The private exponent. */
  public BigInteger getExponent()
  {
    return key.getPrivateExponent();
  }

  @Override
  public BigInteger getPrivateExponent()
  {
    return key.getPrivateExponent();
  }

  @Override
  public BigInteger getModulus()
  {
    return key.getModulus();
  }

  @Override
  public BigInteger getPublicExponent()
  {
    return key.getPublicExponent();
  }

  @Override
  public BigInteger getPrimeP()
  {
    return key.getPrime1();
  }

  @Override
  public BigInteger getPrimeQ()
  {
    return key.getPrime2();
  }

  @Override
  public BigInteger getPrimeExponentP()
  {
    return key.getExponent1();
  }

  @Override
  public BigInteger getPrimeExponentQ()
  {
    return key.getExponent2();
  }

  @Override
  public BigInteger getCrtCoefficient()
  {
    return key.getCoefficient();
  }
}
