/*
 * Adapts the package key manager, which handles one key type per call, to the standard
 * X509KeyManager interface used during SSL handshakes; each method forwards to a delegate built
 * from the key store and password, and the Socket argument goes unused.
 */
package oracle.apmaas.repackaged.oracle.security.pki.ssl;

import java.net.Socket;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509KeyManager;

public final class OracleSSLX509KeyManager14 implements X509KeyManager {
	/**
	 * Holds the filtered alias-to-key index that every lookup reads.
	 */
	OracleSSLX509KeyManagerImpl delegate;

	public OracleSSLX509KeyManager14(KeyStore keyStore, char[] password) throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
		this.delegate = new OracleSSLX509KeyManagerImpl(keyStore, password);
	}

	@Override
	public final String chooseClientAlias(String[] keyTypes, Principal[] issuers, Socket socket) {
		// Key types are tried in the caller's order and the first type with any matching alias
		// wins; for example, {"EC", "RSA"} with only an RSA key returns that RSA alias. Null means
		// no type matched.
		for (int i = 0; i < keyTypes.length; i++) {
			String alias = this.delegate.chooseClientAlias(keyTypes[i], issuers);
			if (alias != null) {
				return alias;
			}
		}
		return null;
	}

	@Override
	public final String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
		return this.delegate.chooseServerAlias(keyType, issuers);
	}

	@Override
	public final X509Certificate[] getCertificateChain(String alias) {
		return this.delegate.getCertificateChain(alias);
	}

	@Override
	public final PrivateKey getPrivateKey(String alias) {
		return this.delegate.getPrivateKey(alias);
	}

	@Override
	public final String[] getClientAliases(String keyType, Principal[] issuers) {
		return this.delegate.getClientAliases(keyType, issuers);
	}

	@Override
	public final String[] getServerAliases(String keyType, Principal[] issuers) {
		return this.delegate.getServerAliases(keyType, issuers);
	}
}
