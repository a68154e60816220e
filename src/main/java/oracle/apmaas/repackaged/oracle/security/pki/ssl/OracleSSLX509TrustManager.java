/*
 * Contract shared by the certificate and CRL checkers that the JSSE adapter runs in turn; a
 * checker rejects a chain by throwing CertificateException.
 */
package oracle.apmaas.repackaged.oracle.security.pki.ssl;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

interface OracleSSLX509TrustManager {
	void checkRevocation(X509Certificate[] chain) throws CertificateException;

	void checkTrusted(X509Certificate[] chain) throws CertificateException;

	X509Certificate[] getTrustedCertificates();
}
