/*
 * Command-line client that opens an SSL connection to a host and port, sends a simple HTTP GET and
 * prints the reply. It puts two security providers at the front of the provider list and loads the
 * trust store, plus an optional key store, named by the standard javax.net.ssl system properties.
 * It then builds trust and key managers from factories whose algorithms test properties can
 * override, and initializes an SSLContext with them. The handshake is started before the request
 * is written, so trust failures show up before any data is sent.
 */
package oracle.apmaas.repackaged.oracle.security.pki.ssl;

import com.sun.net.ssl.KeyManager;
import com.sun.net.ssl.KeyManagerFactory;
import com.sun.net.ssl.SSLContext;
import com.sun.net.ssl.TrustManager;
import com.sun.net.ssl.TrustManagerFactory;
import com.sun.net.ssl.internal.ssl.Provider;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.security.KeyStore;
import java.security.Security;

import javax.net.ssl.SSLSocket;

import oracle.apmaas.repackaged.oracle.security.pki.OraclePKIProvider;

public class SSLSocketClient {

	public static void main(String[] args) throws Exception {
		try {
			// System.exit ends the JVM, so the code below runs only when both host and port are
			// given.
			if (args.length < 2) {
				System.out.println("java SSLSocketClient [host] [port]");
				System.exit(0);
			}
			// Position 1 puts this provider ahead of all others, so lookups that name no provider
			// find its factories first; existing providers shift down one place.
			Security.insertProviderAt(new OraclePKIProvider(), 1);
			Security.insertProviderAt(new Provider(), 2);
			// The trust store type and path have no defaults here; if either property is unset,
			// the lookup or the file open fails and the catch below prints the error.
			KeyStore trustStore = KeyStore.getInstance(System.getProperty("javax.net.ssl.trustStoreType"), "OraclePKI");
			trustStore.load(new FileInputStream(System.getProperty("javax.net.ssl.trustStore")),
					System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray());

			String trustAlgorithm = System.getProperty("test.trustmanager.algorithm", TrustManagerFactory.getDefaultAlgorithm());
			System.out.println("Using TrustManagerFactory =" + trustAlgorithm);

			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(trustAlgorithm);
			trustManagerFactory.init(trustStore);

			TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
			KeyManager[] keyManagers = null;
			// Client keys are loaded only when a key store path is set; otherwise the null key
			// managers leave the context with no client credentials.
			if (System.getProperty("javax.net.ssl.keyStore") != null) {
				KeyStore keyStore = KeyStore.getInstance(System.getProperty("javax.net.ssl.keyStoreType"), "OraclePKI");

				keyStore.load(new FileInputStream(System.getProperty("javax.net.ssl.keyStore")),
						System.getProperty("javax.net.ssl.keyStorePassword", "").toCharArray());

				String keyAlgorithm = System.getProperty("test.keymanager.algorithm", KeyManagerFactory.getDefaultAlgorithm());
				System.out.println("Using KeyManagerFactory = " + keyAlgorithm);

				KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(keyAlgorithm);
				// The same password property unlocks both the store and the keys inside it.
				keyManagerFactory.init(keyStore, System.getProperty("javax.net.ssl.keyStorePassword", "").toCharArray());
				keyManagers = keyManagerFactory.getKeyManagers();
			}

			SSLContext sslContext = SSLContext.getInstance("SSL");

			// A null SecureRandom lets the context use its default source of randomness.
			sslContext.init(keyManagers, trustManagers, null);

			SSLSocket socket = (SSLSocket) sslContext.getSocketFactory().createSocket(args[0], Integer.parseInt(args[1]));

			// Forces the handshake now, so certificate checks run here rather than on the first
			// write.
			socket.startHandshake();

			PrintWriter writer = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())));
			writer.println("GET /index.html HTTP/1.1");
			writer.println();
			writer.flush();

			// PrintWriter suppresses I/O errors, so checkError is the only sign that the write or
			// flush failed.
			if (writer.checkError()) {
				System.out.println("SSLSocketClient:  java.io.PrintWriter error");
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));

			String line;
			// Reads until the server closes the connection or the stream ends.
			while ((line = reader.readLine()) != null) {
				System.out.println(line);
			}

			reader.close();
			writer.close();
			socket.close();
		} catch (Exception e) {
			// Any failure, including a certificate rejected during the handshake, is printed to
			// standard output instead of propagating.
			System.out.println("Exception caught:");
			e.printStackTrace(System.out);
		}
	}
}
