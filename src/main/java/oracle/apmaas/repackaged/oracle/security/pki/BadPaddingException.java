/*
 * Checked security exception signalling that decrypted data failed a padding check, created with
 * or without a message.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import java.security.GeneralSecurityException;

public class BadPaddingException extends GeneralSecurityException
{
    public BadPaddingException() {
    }
    
    public BadPaddingException(final String msg) {
        super(msg);
    }
}
