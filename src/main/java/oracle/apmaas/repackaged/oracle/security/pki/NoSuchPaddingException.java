package oracle.apmaas.repackaged.oracle.security.pki;

import java.security.GeneralSecurityException;

/**
 * This exception is thrown when a particular padding mechanism is requested
 * but is not available in the environment.
 *
 */
public class NoSuchPaddingException extends GeneralSecurityException {

    /**
     * Constructs a NoSuchPaddingException with no detail message. 
     * A detail message is a String that describes this particular 
     * exception.
     */
    public NoSuchPaddingException() {
        // Because this extends GeneralSecurityException, callers that catch that broader checked
        // type also catch this one.
        super();
    }

    /**
     * Constructs a NoSuchPaddingException with the specified detail 
     * message. A detail message is a String that describes this 
     * particular exception.
     *
     * @param msg the detail message.
     */
    public NoSuchPaddingException(String msg) {
        super(msg);
    }
}
