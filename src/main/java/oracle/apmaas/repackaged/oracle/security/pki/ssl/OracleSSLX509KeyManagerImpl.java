/*
 * Indexes the private-key entries of a key store that are usable for SSL and answers alias, chain
 * and key lookups from that index. The constructor keeps an alias only when it has a certificate
 * chain, a key the password recovers, and a chain that the certificate-usage check accepts for
 * SSL. Alias lookups filter the index by the key's algorithm name and by whether any certificate
 * in the chain was issued by one of the requested issuers; client and server lookups apply the
 * same rule.
 */
package oracle.apmaas.repackaged.oracle.security.pki.ssl;

import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import oracle.apmaas.repackaged.oracle.security.pki.OraclePKIX509CertUsage;

final class OracleSSLX509KeyManagerImpl {
	/**
	 * Alias to Entry; written only by the constructor and read-only afterwards.
	 */
	Map entries;

	public OracleSSLX509KeyManagerImpl(KeyStore keyStore, char[] passWord) throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
		this.entries = new HashMap();
		Enumeration aliases = keyStore.aliases();
		while (aliases.hasMoreElements()) {
			String alias = null;
			try {
				alias = (String) aliases.nextElement();
				if (keyStore.isKeyEntry(alias)) {
					OracleSSLDebug.log("OracleX509KeyManager: Checking alias " + alias);
					Certificate[] certificateChain = keyStore.getCertificateChain(alias);
					// Only ClassCastException is caught below, so an UnrecoverableKeyException
					// from a wrong password fails the whole constructor rather than skipping one
					// alias.
					Key key = keyStore.getKey(alias, passWord);
					if ((certificateChain != null) && (key != null) && (OraclePKIX509CertUsage.isCertChainValidFor(certificateChain, OraclePKIX509CertUsage.SSL)))
						this.entries.put(alias, new Entry(certificateChain, (PrivateKey) key));
				}
			} catch (ClassCastException e) {
				// Reached when a key entry holds a key that is not a PrivateKey, or a chain with a
				// non-X509 certificate; that alias is logged and left out.
				OracleSSLDebug.log("OracleX509KeyManager: Not a Private Key " + e);
			}
		}

		OracleSSLDebug.log("OracleX509KeyManager: Key Manager created with " + this.entries.size() + " key pairs");
	}

	public final String chooseClientAlias(String keyType, Principal[] issuers) {
		OracleSSLDebug.log("OracleX509KeyManager: chooseClientAlias ");
		String[] aliases = getClientAliases(keyType, issuers);
		if (aliases == null)
			return null;
		// The first alias in HashMap iteration order wins, which need not follow the key store's
		// alias order.
		return aliases[0];
	}

	public final String chooseServerAlias(String keyType, Principal[] issuers) {
		OracleSSLDebug.log("OracleX509KeyManager: chooseServerAlias ");
		String[] aliases = getServerAliases(keyType, issuers);
		if (aliases == null)
			return null;
		return aliases[0];
	}

	public final X509Certificate[] getCertificateChain(String alias) {
		OracleSSLDebug.log("OracleX509KeyManager: getCertificateChain " + alias);
		if (!this.entries.containsKey(alias))
			return null;
		// The stored array itself is returned, so callers share it with the index.
		return ((Entry) this.entries.get(alias)).getCertificateChain();
	}

	public final PrivateKey getPrivateKey(String alias) {
		if (!this.entries.containsKey(alias))
			return null;
		return ((Entry) this.entries.get(alias)).getPrivateKey();
	}

	public final String[] getClientAliases(String keyType, Principal[] issuers) {
		// Presized to the entry count, the largest possible number of matches.
		Vector matches = new Vector(this.entries.size());
		for (Map.Entry entry : (Set<Map.Entry>) this.entries.entrySet()) {
			if ((isIssuedByAny(((Entry) entry.getValue()).getCertificateChain(), issuers)) && (hasKeyType(((Entry) entry.getValue()).getPrivateKey(), keyType))) {
				matches.addElement(entry.getKey());
			}
		}

		// Null rather than an empty array; both choose methods rely on this before reading element
		// 0.
		if (matches.size() == 0) {
			return null;
		}
		return (String[]) matches.toArray(new String[matches.size()]);
	}

	public final String[] getServerAliases(String keyType, Principal[] issuers) {
		return getClientAliases(keyType, issuers);
	}

	// a null or empty issuer list accepts any chain
	private static final boolean isIssuedByAny(X509Certificate[] chain, Principal[] issuers) {
		if ((issuers == null) || (issuers.length == 0)) {
			return true;
		}
		for (int i = 0; i < chain.length; i++) {
			for (int j = 0; j < issuers.length; j++) {
				OracleSSLDebug.log("OracleX509KeyManager: check issuer " + issuers[j]);
				// Every certificate in the chain is tried, so a match on an intermediate's issuer
				// also accepts the chain. Example: issuers {CN=Root} accepts a chain whose second
				// certificate was issued by CN=Root, even when the leaf was issued by
				// CN=Intermediate.
				if (chain[i].getIssuerX500Principal().getName().equals(issuers[j].getName())) {
					return true;
				}
			}
		}
		return false;
	}

	private static final boolean hasKeyType(PrivateKey privateKey, String keyType) {
		// Case-insensitive, so keyType "rsa" matches a key whose algorithm is "RSA".
		return keyType.equalsIgnoreCase(privateKey.getAlgorithm());
	}

	static class Entry {
		private final X509Certificate[] certificateChain;
		private final PrivateKey privateKey;

		Entry(Certificate[] certificates, PrivateKey privateKey) {
			// Each element is cast to X509Certificate; a failed cast surfaces as the
			// ClassCastException that the constructor catches.
			this.certificateChain = new X509Certificate[certificates.length];
			for (int i = 0; i < certificates.length; i++) {
				this.certificateChain[i] = ((X509Certificate) certificates[i]);
			}
			this.privateKey = privateKey;
		}

		X509Certificate[] getCertificateChain() {
			return this.certificateChain;
		}

		PrivateKey getPrivateKey() {
			return this.privateKey;
		}
	}
}
