package oracle.apmaas.repackaged.oracle.security.pki.ssl;

import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

class Entry {
	private final X509Certificate[] certificateChain;
	private final PrivateKey privateKey;

	Entry(Certificate[] certificates, PrivateKey privateKey) {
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
