// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.core;

import java.security.GeneralSecurityException;

/**
 * A signature or other check of authenticity failed.
 */
public class AuthenticationException extends GeneralSecurityException
{
  public AuthenticationException(String message)
  {
    super(message);
  }

  public AuthenticationException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
