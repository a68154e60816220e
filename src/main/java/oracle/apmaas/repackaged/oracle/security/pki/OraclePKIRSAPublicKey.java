/*
 * Presents an internal RSA public key through the standard RSAPublicKey interface; every method
 * forwards to the wrapped key.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import java.math.BigInteger;
import java.security.interfaces.RSAPublicKey;

class OraclePKIRSAPublicKey
    implements RSAPublicKey
{
  private final oracle.apmaas.repackaged.oracle.security.crypto.core.RSAPublicKey rsaKey;

  OraclePKIRSAPublicKey(oracle.apmaas.repackaged.oracle.security.crypto.core.RSAPublicKey rsaKey)
  {
    this.rsaKey = rsaKey;
  }

  @Override
  public BigInteger getModulus()
  {
    return rsaKey.getModulus();
  }

  @Override
  public BigInteger getPublicExponent()
  {
    // The wrapped key exposes its public exponent as getExponent, which this method maps to the
    // interface's getPublicExponent.
    return rsaKey.getExponent();
  }

  @Override
  public String getAlgorithm()
  {
    return rsaKey.getAlgorithm();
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
}
