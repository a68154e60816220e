package oracle.apmaas.repackaged.oracle.security.pki;

import java.security.GeneralSecurityException;

/**
 *
 * This GeneralSecurityException is thrown when there is any error
 * in retrieving a secret store.
 *
 */

public class OracleSecretStoreException extends GeneralSecurityException {

	OracleSecretStoreException () {
	    super();
	}

	OracleSecretStoreException(String msg) {
	    super(msg);
	}
	/**
	 * Overridden only to call the superclass; like any Throwable, the cause can be set just once.
	 */
	@Override
	public Throwable initCause(Throwable rootcause){
    return super.initCause(rootcause);
   }

	
}
