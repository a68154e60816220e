/*
 * Service-provider factory that gives JSSE a single key manager wrapping the supplied key store.
 * Parameter-based initialization is unsupported and throws on every call.
 */
package oracle.apmaas.repackaged.oracle.security.pki.ssl;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactorySpi;
import javax.net.ssl.ManagerFactoryParameters;

public class OracleSSLX509KeyManagerFactory14 extends KeyManagerFactorySpi {
	KeyManager[] keyManagers;

	@Override
	protected void engineInit(KeyStore keyStore, char[] password) throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
		this.keyManagers = new KeyManager[] { new OracleSSLX509KeyManager14(keyStore, password) };
	}

	@Override
	protected void engineInit(ManagerFactoryParameters spec) throws InvalidAlgorithmParameterException {
		throw new InvalidAlgorithmParameterException();
	}

	@Override
	protected KeyManager[] engineGetKeyManagers() {
		// Null until engineInit(KeyStore, char[]) has run; the stored array itself is returned,
		// not a copy.
		return this.keyManagers;
	}
}
