/*
 * Checks a peer's certificate chain for revocation against certificate revocation lists (CRLs).
 * The constructor collects the key store's trusted certificate entries and builds an ordered list
 * of CRL sources: an optional file location, an optional LDAP host, and a distribution-point store
 * added last. checkRevocation finds the signer of the leaf certificate, first among the trusted
 * certificates and then in the chain itself. It takes a CRL from the shared cache, or from the
 * first store whose CRL verifies against the signer's public key, and caches it. It then rejects
 * the leaf if the CRL lists its serial number.
 */
package oracle.apmaas.repackaged.oracle.security.pki.ssl;

import java.io.File;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.apmaas.repackaged.oracle.security.crypto.cert.CRL;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.X509;
import oracle.apmaas.repackaged.oracle.security.pki.OraclePKIX509CertImpl;
import oracle.apmaas.repackaged.oracle.security.pki.OraclePKIX509CrlDPStore;
import oracle.apmaas.repackaged.oracle.security.pki.OraclePKIX509CrlFileStore;
import oracle.apmaas.repackaged.oracle.security.pki.OraclePKIX509CrlLdapStore;
import oracle.apmaas.repackaged.oracle.security.pki.OraclePKIX509CrlStore;

final class OracleSSLX509CrlTrustManagerImpl implements OracleSSLX509TrustManager {
	/**
	 * Trusted certificates held as OraclePKIX509CertImpl objects; findTrustedCertificate casts
	 * every element to that type, so nothing else may be added.
	 */
	Vector trustedCerts;
	/**
	 * CRL sources in the order checkRevocation tries them: file, then LDAP, then distribution
	 * points; assigned once, at the end of construction.
	 */
	OraclePKIX509CrlStore[] crlStores;
	/**
	 * Looked up before any store is queried; a CRL taken from a store is put here only after its
	 * signature has verified.
	 */
	OracleSSLCrlCache crlCache;
	/**
	 * Supplies the localized text for the revoked-certificate exception; filled by the static
	 * initializer.
	 */
	static ResourceBundle messages;

	OracleSSLX509CrlTrustManagerImpl(KeyStore keyStore, String crlFileLocation, String ldapHost, int ldapPort) throws KeyStoreException {
		this.trustedCerts = new Vector();
		this.crlStores = null;
		this.crlCache = null;
		Enumeration aliases = keyStore.aliases();
		X509 x509;
		String alias;
		Vector stores;
		while (aliases.hasMoreElements()) {
			alias = (String) aliases.nextElement();
			// Only plain certificate entries count as trusted; key entries, with their own chains,
			// are ignored here.
			if (keyStore.isCertificateEntry(alias)) {
				if ((keyStore.getCertificate(alias) instanceof OraclePKIX509CertImpl)) {
					this.trustedCerts.add(keyStore.getCertificate(alias));
					OracleSSLDebug.log("OracleSSLX509TrustManager: added trusted cert at alias " + alias);
				}
				// Each X509Certificate entry is re-parsed from its DER encoding into the package's
				// X509 type; an entry that fails to parse is logged and skipped instead of
				// aborting construction.
				if ((keyStore.getCertificate(alias) instanceof X509Certificate))
					try {
						x509 = new X509(((X509Certificate) keyStore.getCertificate(alias)).getEncoded());
						this.trustedCerts.addElement(new OraclePKIX509CertImpl(x509));
						OracleSSLDebug.log("OracleSSLX509TrustManager: added trusted cert at alias " + alias);
					} catch (Exception e) {
						OracleSSLDebug.log("OracleX509CrlTrustManagaer: Invalid cert at alias " + alias);
					}
			}
		}
		stores = new Vector();
		// An empty string counts as absent, so the factory's default of "" leaves out the file
		// store.
		if ((crlFileLocation != null) && (!crlFileLocation.equals(""))) {
			OracleSSLDebug.log("OracleSSLX509TrustManager: Adding CRL File location " + crlFileLocation);
			try {
				stores.addElement(new OraclePKIX509CrlFileStore(new File(crlFileLocation)));
			} catch (IOException e) {
				// An unusable location fails construction with an unchecked exception, not the
				// declared KeyStoreException.
				throw new IllegalArgumentException(crlFileLocation + " is not a valid location.");
			}
		}
		if ((ldapHost != null) && (!ldapHost.equals(""))) {
			OracleSSLDebug.log("OracleSSLX509TrustManager: Adding CRL Ldap location " + ldapHost + ":" + ldapPort);
			try {
				stores.addElement(new OraclePKIX509CrlLdapStore(ldapHost, ldapPort));
			} catch (IOException e) {
				throw new IllegalArgumentException(ldapHost + ":" + ldapPort + " is not a valid location.");
			}
		}
		// CRL distribution points from the certificates are always consulted
		stores.addElement(new OraclePKIX509CrlDPStore());
		OracleSSLDebug.log("OracleSSLX509TrustManager: using " + stores.size() + " CRL Stores");
		// Example: with only a file location configured, the array holds two stores, the file
		// store at index 0 and the distribution-point store at index 1.
		this.crlStores = ((OraclePKIX509CrlStore[]) stores.toArray(new OraclePKIX509CrlStore[stores.size()]));
		OracleSSLDebug.log("OracleSSLX509TrustManager: Created");
		this.crlCache = new OracleSSLCrlCache();
	}

	@Override
	public final void checkRevocation(X509Certificate[] chain) throws CertificateException {
		CRL crl = null;
		OraclePKIX509CertImpl signer = null;
		OraclePKIX509CertImpl peerCert;
		try {
			// The chain must hold at least one certificate; only chain[0], the peer's own
			// certificate, is checked for revocation.
			peerCert = new OraclePKIX509CertImpl(new X509(chain[0].getEncoded()));
			OracleSSLDebug.log("OracleSSLX509TrustManager: Checking revocation status of " + peerCert.getSubjectDN());
			OracleSSLDebug.log("OracleSSLX509TrustManager: looking for signer");
			// The signer is matched by distinguished name alone, comparing the peer's issuer with
			// each trusted certificate's subject; no signature is checked at this point.
			signer = findTrustedCertificate(peerCert);
			// fall back to the issuer within the presented chain
			if (signer == null)
				for (int i = 0; i < chain.length; i++) {
					OracleSSLDebug.log("OracleSSLX509TrustManager: Is it : " + chain[i].getSubjectDN() + " ? " + peerCert.getIssuerDN().equals(chain[i].getSubjectDN()));
					// The loop starts at index 0, so a certificate whose issuer equals its own
					// subject is taken as its own signer.
					if (peerCert.getIssuerDN().equals(chain[i].getSubjectDN())) {
						X509 issuerX509 = new X509(chain[i].getEncoded());
						signer = new OraclePKIX509CertImpl(issuerX509);
						break;
					}
				}
		} catch (IOException e) {
			// Only parsing failures land here; a CertificateEncodingException from getEncoded is
			// already a CertificateException and passes through unchanged.
			throw new CertificateException("Invalid certificate in chain");
		}
		if (signer == null) {
			throw new CertificateException("Unable to find signer of peer");
		}
		OracleSSLDebug.log("OracleSSLX509TrustManager: Looking for CRL");
		crl = this.crlCache.getCrl(peerCert);
		// A cached CRL is reused only while verifyDate accepts it; otherwise the stores are
		// queried in order until one yields a CRL that verifies.
		if ((crl == null) || (!crl.verifyDate())) {
			for (int j = 0; j < this.crlStores.length; j++) {
				try {
					CRL candidate = this.crlStores[j].getCrlFor(peerCert);
					// The signer's key must be set before verify, since verification checks the
					// CRL signature with it.
					candidate.setPublicKey(signer.getX509().getPublicKey());
					OracleSSLDebug.log("OracleSSLX509TrustManager: found candidate CRL in store " + j);
					if (candidate.verify()) {
						crl = candidate;
						break;
					}
				} catch (Exception e) {
					// Any exception, including one from a store that has no CRL for this
					// certificate, only moves the search on to the next store.
					OracleSSLDebug.log("OracleSSLX509TrustManager: no valid crl in crl store " + j);
					OracleSSLDebug.log("OracleSSLX509TrustManager: " + e.toString());
				}
			}

			if (crl == null) {
				throw new CertificateException("Unable to find CRL for peer");
			}
			// Caching happens only on this path, so a CRL reused from the cache is not stored
			// again.
			this.crlCache.storeCrl(crl);
		}
		OracleSSLDebug.log("OracleSSLX509TrustManager: found CRL");
		// Revocation is decided by the leaf's serial number alone; the message comes from the
		// PKI-07007 key of the bundle.
		if (crl.isRevoked(peerCert.getSerialNumber()))
			throw new CertificateException(messages.getString("PKI-07007"));
	}

	/**
	 * Linear scan that returns the first trusted certificate whose subject DN equals the given
	 * certificate's issuer DN, or null when none does.
	 */
	private final OraclePKIX509CertImpl findTrustedCertificate(X509Certificate certificate) {
		OracleSSLDebug.log("OracleX509TrustManager: Looking for trusted certificate: " + certificate.getSubjectDN());
		for (int i = 0; i < this.trustedCerts.size(); i++) {
			OraclePKIX509CertImpl trusted = (OraclePKIX509CertImpl) this.trustedCerts.elementAt(i);
			OracleSSLDebug.log("OracleX509TrustManager: Is it : " + trusted + " ? " + certificate.getIssuerDN().equals(trusted.getSubjectDN()));
			if (certificate.getIssuerDN().equals(trusted.getSubjectDN()))
				return trusted;
		}
		return null;
	}

	@Override
	public final void checkTrusted(X509Certificate[] chain) throws CertificateException, CertificateExpiredException, CertificateNotYetValidException {
		// Only revocation is checked; in the factory this manager runs after the certificate trust
		// manager, which sees the chain first.
		checkRevocation(chain);
	}

	@Override
	public final X509Certificate[] getTrustedCertificates() {
		// Copies the list into a new array sized to the current count.
		return (X509Certificate[]) this.trustedCerts.toArray(new X509Certificate[this.trustedCerts.size()]);
	}

	static {
		// Loaded once at class initialization; a missing bundle makes the class unusable.
		messages = ResourceBundle.getBundle("oracle.apmaas.repackaged.oracle.security.pki.resources.OraclePKIMsg");
	}
}
