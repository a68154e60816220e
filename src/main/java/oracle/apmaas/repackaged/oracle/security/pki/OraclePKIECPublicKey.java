/*
 * Presents an internal elliptic-curve public key through the standard ECPublicKey interface so
 * code using the JCA interfaces can take it; each method forwards directly to the wrapped key.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import java.security.interfaces.ECPublicKey;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;

class OraclePKIECPublicKey implements ECPublicKey
{
  /**
   * Final, so an instance stays bound to the one key given at construction.
   */
  private final oracle.apmaas.repackaged.oracle.security.crypto.core.ECPublicKey ecKey;

  OraclePKIECPublicKey(oracle.apmaas.repackaged.oracle.security.crypto.core.ECPublicKey ecKey)
  {
    this.ecKey = ecKey;
  }

  @Override
  public ECPoint getW()
  {
    return ecKey.getW();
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
}
