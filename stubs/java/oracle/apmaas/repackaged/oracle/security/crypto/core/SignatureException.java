// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.core;

import java.security.GeneralSecurityException;

/**
 * A signature could not be made or read.
 */
public class SignatureException extends GeneralSecurityException
{
}
