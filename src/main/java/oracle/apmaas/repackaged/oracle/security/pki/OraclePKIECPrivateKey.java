/*
 * Presents an internal elliptic-curve private key through the standard ECPrivateKey interface and
 * keeps the certificate request it was built with. Each key accessor forwards to the wrapped key,
 * while the request is only stored and handed back. Equality rests on the encoded bytes of the
 * wrapped key.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import java.math.BigInteger;
import java.security.interfaces.ECPrivateKey;
import java.security.spec.ECParameterSpec;
import java.util.Arrays;

import oracle.apmaas.repackaged.oracle.security.crypto.cert.CertificateRequest;

public class OraclePKIECPrivateKey implements ECPrivateKey
{

  private final oracle.apmaas.repackaged.oracle.security.crypto.core.ECPrivateKey ecKey;
  private final CertificateRequest certificateRequest;

  OraclePKIECPrivateKey(
    oracle.apmaas.repackaged.oracle.security.crypto.core.ECPrivateKey ecKey,
    CertificateRequest certificateRequest
  )
  {
    this.ecKey = ecKey;
    this.certificateRequest = certificateRequest;
  }

  @Override
  public BigInteger getS()
  {
    return ecKey.getS();
  }

  @Override
  public ECParameterSpec getParams()
  {
    return ecKey.getParams();
  }

  @Override
  public String getAlgorithm()
  {
    return ecKey.getAlgorithm();
  }

  @Override
  public String getFormat()
  {
    return ecKey.getFormat();
  }

  @Override
  public byte[] getEncoded()
  {
    return ecKey.getEncoded();
  }

  public CertificateRequest getCertificateRequest()
  {
    return certificateRequest;
  }

  /**
   * Reports whether a key is wrapped at all, since the constructor accepts a null key and this is
   * how callers tell such an instance apart.
   */
  public boolean isPvtKeyPresent()
  {
    if (ecKey == null)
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
    // Kept constant so it never disagrees with equals, which compares encodings; the cost is that
    // all instances share one hash bucket.
    return 1;
  }

  /**
   * Compare to input object based on Encoded
   *
   * @param o object to compare with
   * @returns true if input is a OraclePKIECPrivateKey with equal Encoded
   */
  @Override
  public boolean equals(final Object o)
  {
    if (o instanceof OraclePKIECPrivateKey)
    {
      return Arrays.equals(getEncoded(), ((OraclePKIECPrivateKey) o).getEncoded());
    }

    return false;
  }
}
