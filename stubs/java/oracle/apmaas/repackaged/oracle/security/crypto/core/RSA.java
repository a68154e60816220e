// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.core;

import java.math.BigInteger;

/**
 * The raw RSA operation (no padding) with the key last set: x^e mod n for a public key, x^d mod n
 * for a private key. An input at or above the modulus is reduced by it.
 */
public class RSA
{
  private BigInteger modulus;
  private BigInteger exponent;

  public void setKey(java.security.interfaces.RSAPublicKey publicKey)
  {
    modulus = publicKey.getModulus();
    exponent = publicKey.getPublicExponent();
  }

  public void setKey(java.security.interfaces.RSAPrivateKey privateKey)
  {
    modulus = privateKey.getModulus();
    exponent = privateKey.getPrivateExponent();
  }

  public BigInteger performOp(BigInteger input)
  {
    if (modulus == null) {
      throw new IllegalStateException("No RSA key set");
    }
    return input.modPow(exponent, modulus);
  }
}
