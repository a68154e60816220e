/*
 * Presents an internal RSA private key as a standard RSAPrivateCrtKey and keeps the certificate
 * request it was built with. Each CRT accessor forwards to the wrapped key; getAlgorithm alone
 * falls back to "RSA" when no key is wrapped, and isPvtKeyPresent lets callers test for that case.
 * Equality compares encodings.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import java.math.BigInteger;
import java.security.interfaces.RSAPrivateCrtKey;
import java.util.Arrays;

import oracle.apmaas.repackaged.oracle.security.crypto.cert.CertificateRequest;
import oracle.apmaas.repackaged.oracle.security.crypto.core.RSAPrivateKey;

public class OraclePKIRSAPrivateKey
    implements RSAPrivateCrtKey
{

  private final RSAPrivateKey rsaKey;
  private final CertificateRequest certificateRequest;

  OraclePKIRSAPrivateKey(RSAPrivateKey rsaKey, CertificateRequest certificateRequest)
  {
    this.rsaKey = rsaKey;
    this.certificateRequest = certificateRequest;
  }

  @Override
  public BigInteger getPrimeP()
  {
    return rsaKey.getPrimeP();
  }

  @Override
  public BigInteger getPrimeQ()
  {
    return rsaKey.getPrimeQ();
  }

  @Override
  public BigInteger getPrimeExponentP()
  {
    return rsaKey.getPrimeExponentP();
  }

  @Override
  public BigInteger getPrimeExponentQ()
  {
    return rsaKey.getPrimeExponentQ();
  }

  @Override
  public BigInteger getCrtCoefficient()
  {
    return rsaKey.getCrtCoefficient();
  }

  @Override
  public BigInteger getModulus()
  {
    return rsaKey.getModulus();
  }

  @Override
  public BigInteger getPublicExponent()
  {
    return rsaKey.getPublicExponent();
  }

  @Override
  public BigInteger getPrivateExponent()
  {
    // The wrapped key names its private exponent getExponent, so the interface method maps onto
    // that.
    return rsaKey.getExponent();
  }

  @Override
  public String getAlgorithm()
  {
    // requests without a private key do not contain
    // an instance of RSAPrivateKey.
    if (rsaKey != null)
    {
      return rsaKey.getAlgorithm();
    } else
    {
      return "RSA";
    }
  }

  @Override
  public String getFormat()
  {
    return rsaKey.getFormat();
  }

  @Override
  public byte[] getEncoded()
  {
    return rsaKey.getEncoded();
  }

  public CertificateRequest getCertificateRequest()
  {
    return certificateRequest;
  }

  /**
   * Returns false for an instance built without a key, as for a request that lacks a private key.
   */
  public boolean isPvtKeyPresent()
  {
    if (rsaKey == null)
    {
      return false;
    }

    return true;
  }

  /**
   * Returns a constant hash code
   *
   * @returns int hash code
   */
  @Override
  public int hashCode()
  {
    // Constant so that two keys equal by encoding always hash alike; every instance lands in the
    // same bucket of a hash table.
    return 1;
  }

  /**
   * Compare to input object based on Encoded
   *
   * @param o object to compare with
   * @returns true if input is a OraclePKIRSAPrivateKey with equal Encoded
   */
  @Override
  public boolean equals(final Object o)
  {
    if (o instanceof OraclePKIRSAPrivateKey)
    {
      // Arrays.equals compares contents, so two distinct wrappers around keys with the same
      // encoding are equal.
      return Arrays.equals(getEncoded(), ((OraclePKIRSAPrivateKey) o).getEncoded());
    }

    return false;
  }
}
