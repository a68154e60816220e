/*
 * Runs the sample TLS file servers and clients through their main methods, ClassFileServer with
 * SSLSocketClient and the 14 versions of each, and captures what they print. wallet() builds one
 * OraclePKI PKCS#12 wallet for the class and points the javax.net.ssl key and trust store
 * properties at it, along with two test properties that select the OracleX509 managers; clear()
 * removes them all afterwards. Each test calls serve, which picks a port, starts the server
 * thread, retries the client until it connects, and returns the captured output for the
 * assertions.
 */
package oracle.apmaas.repackaged.oracle.security.pki.ssl;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;
import oracle.apmaas.repackaged.oracle.security.pki.OpenFiles;
import oracle.apmaas.repackaged.oracle.security.pki.OraclePKIProvider;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The sample servers serve a file over TLS on a loopback port and the sample clients fetch
 * it, each run through its main, with an OraclePKI wallet and the OracleX509 managers as the
 * README's start commands have them.
 */
class ClassFileServerTest {

  /**
   * Property names, matched by index to the values set in wallet(), and all cleared in clear().
   */
  private static final String[] PROPERTIES = {"javax.net.ssl.keyStore", "javax.net.ssl.keyStoreType",
      "javax.net.ssl.keyStorePassword", "javax.net.ssl.trustStore", "javax.net.ssl.trustStoreType",
      "javax.net.ssl.trustStorePassword", "test.trustmanager.algorithm", "test.keymanager.algorithm"};

  @TempDir static Path dir;

  @BeforeAll
  static void wallet() throws Exception {
    if (Security.getProvider("OraclePKI") == null) {
      Security.addProvider(new OraclePKIProvider());
    }
    KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
    KeyPair caKeys = gen.generateKeyPair();
    KeyPair kp = gen.generateKeyPair();
    X509Certificate ca = cert("CN=Test CA", caKeys.getPublic(), caKeys.getPrivate());
    X509Certificate cert = cert("CN=localhost", kp.getPublic(), caKeys.getPrivate());
    KeyStore wallet = KeyStore.getInstance("PKCS12", "OraclePKI");
    wallet.load(null, "welcome1".toCharArray());
    // The server entry carries the full chain, leaf then CA. The CA also goes in as a trusted
    // entry, so the same file serves as the trust store.
    wallet.setKeyEntry("server", kp.getPrivate(), "welcome1".toCharArray(), new Certificate[] {cert, ca});
    wallet.setCertificateEntry("ca", ca);
    String file = dir.resolve("ewallet.p12").toString();
    try (FileOutputStream out = new FileOutputStream(file)) {
      wallet.store(out, "welcome1".toCharArray());
    }
    // The same wallet file, type and password serve as both the key store and the trust store.
    String[] values = {file, "PKCS12", "welcome1", file, "PKCS12", "welcome1", "OracleX509", "OracleX509"};
    for (int i = 0; i < PROPERTIES.length; i++) {
      System.setProperty(PROPERTIES[i], values[i]);
    }
  }

  private static X509Certificate cert(String subject, PublicKey key, PrivateKey caKey) throws Exception {
    long now = System.currentTimeMillis();
    // Every certificate names CN=Test CA as issuer and is signed with the CA key, so the CA's own
    // certificate is self-signed. Masking the hash with 0x7fffffff clears the sign bit, so the
    // serial is never negative, and the validity runs from a minute ago to an hour ahead.
    return new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(new X500Name("CN=Test CA"),
        BigInteger.valueOf(subject.hashCode() & 0x7fffffff), new Date(now - 60000), new Date(now + 3600000), new X500Name(subject), key)
        .build(new JcaContentSignerBuilder("SHA256withRSA").build(caKey)));
  }

  @AfterAll
  static void clear() {
    for (String p : PROPERTIES) {
      System.clearProperty(p);
    }
  }

  @Test
  void serverSendsTheFileToTheClient() throws Exception {
    Path root = Files.createDirectories(dir.resolve("docs"));
    Files.writeString(root.resolve("index.html"), "<p>hello</p>");
    String out = serve(true, root);
    assertTrue(out.contains("HTTP/1.0 200 OK"), out);
    // <p>hello</p> is 12 characters, hence the length in the header.
    assertTrue(out.contains("Content-Length: 12"), out);
    assertTrue(out.contains("<p>hello</p>"), out);
  }

  @Test
  void missingFileGivesTheErrorLine() throws Exception {
    String out = serve(false, Files.createDirectories(dir.resolve("empty")));
    // An empty root directory gives this status line instead of a 200 response.
    assertTrue(out.contains("HTTP/1.0 400 File length is zero: index.html"), out);
    assertFalse(out.contains("200 OK"), out);
  }

  @Test
  void servedFileIsClosedAgain() throws Exception {
    Path root = Files.createDirectories(dir.resolve("closed"));
    Path file = Files.writeString(root.resolve("index.html"), "<p>hello</p>").toRealPath();
    // Each server variant must have closed index.html by the time serve returns.
    for (boolean comSunApi : new boolean[] {true, false}) {
      assertTrue(serve(comSunApi, root).contains("<p>hello</p>"));
      assertFalse(OpenFiles.holds(file), comSunApi ? "ClassFileServer" : "ClassFileServer14");
    }
  }

  /** Runs ClassFileServer and SSLSocketClient, or the 14 versions, for one connection. */
  private static String serve(boolean comSunApi, Path root) throws Exception {
    int port;
    // Binding port 0 and closing the socket again yields a free port number for the server to use.
    try (ServerSocket probe = new ServerSocket(0)) {
      port = probe.getLocalPort();
    }
    String[] serverArgs = {String.valueOf(port), root.toString(), "1", "TLS"};
    String[] clientArgs = {"localhost", String.valueOf(port)};
    PrintStream stdout = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    // The samples print to System.out, so output is captured here and the old stream is restored
    // in finally, even when something throws.
    System.setOut(new PrintStream(buf, true));
    try {
      Thread server = new Thread(() -> {
        if (comSunApi) ClassFileServer.main(serverArgs); else ClassFileServer14.main(serverArgs);
      });
      server.start();
      // The server thread may not be listening yet, so a run whose output mentions
      // ConnectException is discarded and retried after 100 ms, up to 100 times.
      for (int i = 0; i < 100; i++) {
        if (comSunApi) SSLSocketClient.main(clientArgs); else SSLSocketClient14.main(clientArgs);
        if (!buf.toString().contains("ConnectException")) break;
        buf.reset();
        Thread.sleep(100);
      }
      // The server thread must have ended within 20 seconds, or the test fails.
      server.join(20000);
      assertFalse(server.isAlive());
      return buf.toString();
    } finally {
      System.setOut(stdout);
    }
  }
}
