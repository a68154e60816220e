// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.core;

/**
 * A public key of this library (RSAPublicKey, ECPublicKey).
 */
public interface PublicKey extends java.security.PublicKey
{
}
