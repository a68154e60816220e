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
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * J10: the sample servers serve a file over TLS on a loopback port and the sample clients fetch
 * it, each run through its main. Until the OraclePKI KeyStore types exist, a provider of that name
 * hands out the JDK's PKCS12 key store, so the mains find "OraclePKI" and leave it in place.
 */
class ClassFileServerTest {

  @TempDir static Path dir;

  @BeforeAll
  static void stores() throws Exception {
    Security.removeProvider("OraclePKI");
    Security.insertProviderAt(new Provider("OraclePKI", "1", "test") {
      { put("KeyStore.PKCS12", "sun.security.pkcs12.PKCS12KeyStore$DualFormatPKCS12"); }
    }, 1);
    KeyPair kp = KeyPairGenerator.getInstance("RSA").generateKeyPair();
    X500Name name = new X500Name("CN=localhost");
    X509Certificate cert = new JcaX509CertificateConverter().getCertificate(
        new JcaX509v3CertificateBuilder(name, BigInteger.ONE, new Date(System.currentTimeMillis() - 60000),
            new Date(System.currentTimeMillis() + 3600000), name, kp.getPublic())
            .build(new JcaContentSignerBuilder("SHA256withRSA").build(kp.getPrivate())));
    KeyStore keys = KeyStore.getInstance("PKCS12");
    keys.load(null, null);
    keys.setKeyEntry("server", kp.getPrivate(), "pw".toCharArray(), new Certificate[] {cert});
    keys.store(new FileOutputStream(dir.resolve("keys.p12").toFile()), "pw".toCharArray());
    KeyStore trust = KeyStore.getInstance("PKCS12");
    trust.load(null, null);
    trust.setCertificateEntry("ca", cert);
    trust.store(new FileOutputStream(dir.resolve("trust.p12").toFile()), "pw".toCharArray());
    for (String s : new String[] {"keyStore", "trustStore"}) {
      System.setProperty("javax.net.ssl." + s, dir.resolve(s.equals("keyStore") ? "keys.p12" : "trust.p12").toString());
      System.setProperty("javax.net.ssl." + s + "Type", "PKCS12");
      System.setProperty("javax.net.ssl." + s + "Password", "pw");
    }
  }

  @AfterAll
  static void clear() {
    Security.removeProvider("OraclePKI");
    for (String s : new String[] {"keyStore", "trustStore"}) {
      System.clearProperty("javax.net.ssl." + s);
      System.clearProperty("javax.net.ssl." + s + "Type");
      System.clearProperty("javax.net.ssl." + s + "Password");
    }
  }

  @Test
  void serverSendsTheFileToTheClient() throws Exception {
    Path root = Files.createDirectories(dir.resolve("docs"));
    Files.writeString(root.resolve("index.html"), "<p>hello</p>");
    String out = serve(true, root);
    assertTrue(out.contains("HTTP/1.0 200 OK"), out);
    assertTrue(out.contains("Content-Length: 12"), out);
    assertTrue(out.contains("<p>hello</p>"), out);
  }

  @Test
  void missingFileGivesTheErrorLine() throws Exception {
    String out = serve(false, Files.createDirectories(dir.resolve("empty")));
    assertTrue(out.contains("HTTP/1.0 400 File length is zero: index.html"), out);
    assertFalse(out.contains("200 OK"), out);
  }

  /** Runs ClassFileServer and SSLSocketClient, or the 14 versions, for one connection. */
  private static String serve(boolean comSunApi, Path root) throws Exception {
    int port;
    try (ServerSocket probe = new ServerSocket(0)) {
      port = probe.getLocalPort();
    }
    String[] serverArgs = {String.valueOf(port), root.toString(), "1", "TLS"};
    String[] clientArgs = {"localhost", String.valueOf(port)};
    PrintStream stdout = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    try {
      Thread server = new Thread(() -> {
        if (comSunApi) ClassFileServer.main(serverArgs); else ClassFileServer14.main(serverArgs);
      });
      server.start();
      for (int i = 0; i < 100; i++) {
        if (comSunApi) SSLSocketClient.main(clientArgs); else SSLSocketClient14.main(clientArgs);
        if (!buf.toString().contains("ConnectException")) break;
        buf.reset();
        Thread.sleep(100);
      }
      server.join(20000);
      assertFalse(server.isAlive());
      return buf.toString();
    } finally {
      System.setOut(stdout);
    }
  }
}
