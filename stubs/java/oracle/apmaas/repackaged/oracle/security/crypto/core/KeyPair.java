// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.core;

import java.security.PrivateKey;

/**
 * A public key and its private key.
 */
public class KeyPair
{
  private final java.security.PublicKey publicKey;
  private final PrivateKey privateKey;

  public KeyPair(java.security.PublicKey publicKey, PrivateKey privateKey)
  {
    this.publicKey = publicKey;
    this.privateKey = privateKey;
  }

  public java.security.PublicKey getPublic()
  {
    return publicKey;
  }

  public PrivateKey getPrivate()
  {
    return privateKey;
  }
}
