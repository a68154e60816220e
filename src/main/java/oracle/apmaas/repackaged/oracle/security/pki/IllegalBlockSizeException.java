/*
 * Checked GeneralSecurityException, with an optional message, declared by Cipher's wrap and
 * doFinal methods.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import java.security.GeneralSecurityException;

public class IllegalBlockSizeException
  extends GeneralSecurityException
{
  public IllegalBlockSizeException() {}
  
  public IllegalBlockSizeException(String msg)
  {
    super(msg);
  }
}
