/*
 * Builds the trust managers from a key store plus CRL settings read from system properties. The
 * certificate trust manager is always present; the CRL trust manager is appended after it when a
 * CRL file location or LDAP host is set. Both are wrapped in a single X509TrustManager adapter,
 * which runs them in that order.
 */
package oracle.apmaas.repackaged.oracle.security.pki.ssl;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;

import javax.net.ssl.ManagerFactoryParameters;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactorySpi;

public class OracleSSLX509TrustManagerFactory14 extends TrustManagerFactorySpi {
	TrustManager[] trustManagers;

	@Override
	protected void engineInit(KeyStore ks) throws KeyStoreException {
		OracleSSLDebug.log("OracleSSLCrlX509TrustManagerFactory14: init");
		String crlFileLocation = System.getProperty("oracle.jsse.crl.FileLocation", "");
		String ldapHostname = System.getProperty("oracle.jsse.crl.LdapHostname", "");
		// The port is parsed even when no LDAP host is set, so a non-numeric value throws
		// NumberFormatException before any manager is built.
		int ldapPort = Integer.parseInt(System.getProperty("oracle.jsse.crl.LdapPort", "389"));
		// CRL checking is only added when a CRL location is configured
		if ((crlFileLocation.equals("")) && (ldapHostname.equals(""))) {
			OracleSSLX509TrustManager[] managers = { new OracleSSLX509CertTrustManagerImpl(ks) };
			this.trustManagers = new TrustManager[] { new OracleSSLX509TrustManager14(managers) };
		} else {
			OracleSSLX509TrustManager[] managers = { new OracleSSLX509CertTrustManagerImpl(ks), new OracleSSLX509CrlTrustManagerImpl(ks, crlFileLocation, ldapHostname, ldapPort) };
			this.trustManagers = new TrustManager[] { new OracleSSLX509TrustManager14(managers) };
		}
	}

	@Override
	protected void engineInit(ManagerFactoryParameters spec) throws InvalidAlgorithmParameterException {
		throw new InvalidAlgorithmParameterException();
	}

	@Override
	protected TrustManager[] engineGetTrustManagers() {
		// Null until engineInit(KeyStore) has run.
		return this.trustManagers;
	}
}
