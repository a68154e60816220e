/*
 * Presents a list of package trust checkers as one standard X509TrustManager. Client and server
 * chains are handled the same way: each checker's checkTrusted runs in array order, and the first
 * exception rejects the chain. The authType argument is ignored.
 */
package oracle.apmaas.repackaged.oracle.security.pki.ssl;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

final class OracleSSLX509TrustManager14 implements X509TrustManager {
	private OracleSSLX509TrustManager[] trustManagers;

	OracleSSLX509TrustManager14(OracleSSLX509TrustManager[] trustManagers) {
		this.trustManagers = trustManagers;
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		for (int i = 0; i < this.trustManagers.length; i++) {
			OracleSSLDebug.log("OracleX509TrustManager14: checking trust manager " + i);
			this.trustManagers[i].checkTrusted(chain);
		}
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		for (int i = 0; i < this.trustManagers.length; i++) {
			OracleSSLDebug.log("OracleX509TrustManager14: checking trust manager " + i);
			this.trustManagers[i].checkTrusted(chain);
		}
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		// Accepted issuers come only from the first checker, so the array must not be empty; the
		// factory always puts the certificate trust manager first.
		return this.trustManagers[0].getTrustedCertificates();
	}
}
