/*
 * A GeneralSecurityException subclass whose only constructor takes a message.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import java.security.GeneralSecurityException;

public class ShortBufferException extends GeneralSecurityException
{
    public ShortBufferException(final String msg) {
        super(msg);
    }
}
