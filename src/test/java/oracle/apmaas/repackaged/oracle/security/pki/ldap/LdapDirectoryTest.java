/*
 * Runs the library's LDAP code against an in-memory UnboundID directory on loopback ports, started
 * through DirectoryStandIn. start() creates one server for the class, adds a CRL entry and
 * registers the package prefix for ldap: URL handlers. Each test then reads through ldap: URLs,
 * moves wallets up and down with OracleLDAP, uploads a CRL over LDAPS, or binds through
 * ConnectionUtil. connections() counts the server's client-connection threads, so a test can check
 * that an operation closed its connection. The ldaps helper starts one more server and sets the
 * properties that LdapSSLSocketFactory reads; the tests that use it clear those properties and
 * shut the server down in finally.
 */
package oracle.apmaas.repackaged.oracle.security.pki.ldap;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;

import javax.naming.AuthenticationException;
import javax.naming.NamingException;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.sdk.Entry;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509v2CRLBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import oracle.apmaas.repackaged.oracle.security.pki.OracleCRL;
import oracle.apmaas.repackaged.oracle.security.pki.OracleLDAP;
import oracle.apmaas.repackaged.oracle.security.pki.OraclePKIProvider;
import oracle.apmaas.repackaged.oracle.security.pki.OracleSecretStore;
import oracle.apmaas.repackaged.oracle.security.pki.OracleWallet;
import oracle.apmaas.repackaged.oracle.security.pki.OpenFiles;

import standin.DirectoryStandIn;

/**
 * Wallet and CRL upload and download, ldap: URL reads and the directory bind, against the
 * directory stand-in on a free loopback port.
 */
class LdapDirectoryTest {

  /**
   * The DN of the user that start() creates in the directory, and the one that these tests bind
   * as.
   */
  static final String USER = "cn=pkiuser," + DirectoryStandIn.CONTEXT;
  static final String CRL_ENTRY = "cn=TestCA," + DirectoryStandIn.CRL_CONTAINER;
  /**
   * These bytes are stored as the entry's certificaterevocationlist attribute, and the URL test
   * expects them back unchanged.
   */
  static final byte[] CRL = {0x30, (byte) 0x82, 0x01, 0x00, 0x7f, 0x00, (byte) 0xff};
  static final char[] PW = "welcome1".toCharArray();

  /**
   * One server for the whole class, shared by every test that does not start its own.
   */
  static InMemoryDirectoryServer server;
  static String port;

  @BeforeAll
  static void start() throws Exception {
    // Port 0 lets the server pick a free port, which is read back below to build URLs and to match
    // thread names.
    server = DirectoryStandIn.start("localhost", 0, USER, "userpass", -1, null, null);
    port = String.valueOf(server.getListenPort());
    Entry crl = new Entry(CRL_ENTRY);
    crl.addAttribute("objectClass", "top", "orclPKICRL", "cRLDistributionPoint");
    crl.addAttribute("cn", "TestCA");
    crl.addAttribute("certificaterevocationlist", CRL);
    server.add(crl);
    // The JDK looks up a protocol's handler as <prefix>.<protocol>.Handler, so ldap: URLs reach
    // the handler in this ldap package; the property is set before any test builds such a URL.
    System.setProperty("java.protocol.handler.pkgs", "oracle.apmaas.repackaged.oracle.security.pki");
  }

  @AfterAll
  static void stop() {
    server.shutDown(true);
  }

  /** The connections to the stand-in still open once those being closed have gone (waits up to five seconds). */
  static long connections() throws InterruptedException {
    long open = 0;
    Thread[] threads = new Thread[1000];
    for (int i = 0; i < 50; i++) {
      // Thread.enumerate fills the array with live threads and returns how many it wrote, and only
      // the server's client-connection threads on this port are counted. Up to 50 rounds, 100 ms
      // apart, give the five seconds, and the loop stops early at zero.
      open = Arrays.stream(threads, 0, Thread.enumerate(threads))
          .filter(t -> t.getName().startsWith("LDAPListener client connection") && t.getName().endsWith(":" + port)).count();
      if (open == 0) {
        break;
      }
      Thread.sleep(100);
    }
    return open;
  }

  /**
   * A stand-in serving LDAPS on a free port with a self-signed certificate for the host name; the
   * LDAPS socket factory is set to trust it through the wallet ewallet.p12 in dir.
   */
  static InMemoryDirectoryServer ldaps(Path dir, String host) throws Exception {
    // Registers the OraclePKI provider only when it is absent, since KeyStore.getInstance below
    // asks for it by name.
    if (Security.getProvider("OraclePKI") == null) {
      Security.addProvider(new OraclePKIProvider());
    }
    KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
    gen.initialize(2048);
    KeyPair keys = gen.generateKeyPair();
    long now = System.currentTimeMillis();
    // The certificate for CN=host is issued by itself with serial 1 and is valid from a minute ago
    // to an hour ahead. With otherhost as the host it does not match localhost, and the refusal
    // test relies on that.
    Certificate cert = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(
        new X500Name("CN=" + host), BigInteger.ONE, new Date(now - 60000), new Date(now + 3600000),
        new X500Name("CN=" + host), keys.getPublic()).build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())));
    KeyStore wallet = KeyStore.getInstance("PKCS12", "OraclePKI");
    wallet.load(null, PW);
    wallet.setKeyEntry("me", keys.getPrivate(), PW, new Certificate[] {cert});
    Path file = dir.resolve("ewallet.p12");
    try (OutputStream out = Files.newOutputStream(file)) {
      wallet.store(out, PW);
    }
    // LdapSSLSocketFactory reads the wallet location and password from these two properties; the
    // callers clear both in finally.
    System.setProperty(LdapSSLSocketFactory.WALLET_LOCATION, file.toString());
    System.setProperty(LdapSSLSocketFactory.WALLET_PASSWORD, new String(PW));
    // Unlike start(), this call passes 0 and the wallet file, and the tests reach this server
    // through its LDAPS listen port.
    return DirectoryStandIn.start("localhost", 0, USER, "userpass", 0, file.toString(), PW);
  }

  @Test
  void ldapUrlReadsAttributeThroughHandler() throws Exception {
    // An LDAP URL gives the DN, then the attribute, the scope base and the filter after question
    // marks; the handler returns the raw attribute value.
    URL url = new URL("ldap://localhost:" + port + "/" + CRL_ENTRY
        + "?certificaterevocationlist?base?(objectclass=*)");
    try (InputStream in = url.openStream()) {
      assertArrayEquals(CRL, in.readAllBytes());
    }
    // With only the attribute, and no scope or filter, the URL still gives the same bytes.
    URL noFilter = new URL("ldap://localhost:" + port + "/" + CRL_ENTRY + "?certificaterevocationlist");
    try (InputStream in = noFilter.openStream()) {
      assertArrayEquals(CRL, in.readAllBytes());
    }
    // tree is not one of the LDAP URL scopes base, one or sub, and opening the stream fails with
    // an IOException.
    URL bad = new URL("ldap://localhost:" + port + "/" + CRL_ENTRY
        + "?certificaterevocationlist?tree?(objectclass=*)");
    assertThrows(IOException.class, bad::openStream);
    // connecting before reading, and a search of an entry not there, leave no connection open
    URLConnection connection = noFilter.openConnection();
    connection.connect();
    connection.getInputStream().close();
    URL missing = new URL("ldap://localhost:" + port + "/cn=missing," + DirectoryStandIn.CONTEXT + "?cn");
    assertThrows(IOException.class, missing::openStream);
    // The count reaches zero only if both the connect-then-close path and the failed search
    // released their connections.
    assertEquals(0, connections());
  }

  @Test
  void walletUploadedToTheUsersEntryDownloadsAgain(@TempDir Path dir) throws Exception {
    char[] pw = "welcome1".toCharArray();
    OracleWallet wallet = new OracleWallet();
    wallet.create(pw);
    OracleSecretStore secrets = wallet.getSecretStore();
    secrets.setSecret("db.password", "s3cret".toCharArray());
    wallet.setSecretStore(secrets);
    wallet.saveAs(dir.resolve("up").toString());
    String url = "ldap://localhost:" + port;
    // Uploads the saved wallet directory to the directory, binding as USER; the returned true
    // reports success.
    assertTrue(OracleLDAP.uploadWallet(url, "pkiuser", USER, "userpass".toCharArray(),
        dir.resolve("up").toString(), pw));
    assertEquals(0, connections());

    // The downloaded bytes are written as ewallet.p12 into a new directory, so OracleWallet.open
    // can take that directory just like the one saved before.
    Files.write(Files.createDirectories(dir.resolve("down")).resolve("ewallet.p12"),
        OracleLDAP.downloadWallet(url, "pkiuser", USER, "userpass".toCharArray()));
    assertEquals(0, connections());
    OracleWallet down = new OracleWallet();
    down.open(dir.resolve("down").toString(), pw);
    assertEquals("s3cret", new String(down.getSecretStore().getSecret("db.password")));
  }

  @Test
  void crlOfAnIssuerWithoutCommonNameIsStoredUnderItsUnit(@TempDir Path dir) throws Exception {
    InMemoryDirectoryServer directory = ldaps(dir, "localhost");
    try {
      KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
      X509v2CRLBuilder crl = new X509v2CRLBuilder(new X500Name("OU=Unit"), new Date());
      // The DER CRL goes in as PEM text, encoded with MIME Base64 between the BEGIN and END X509
      // CRL lines.
      String pem = "-----BEGIN X509 CRL-----\n" + Base64.getMimeEncoder().encodeToString(
          crl.build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())).getEncoded())
          + "\n-----END X509 CRL-----\n";
      // No wallet and no password are given for the CRL itself; the call binds as USER on the
      // LDAPS port.
      OracleCRL.uploadCRL(null, null, false, new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII)),
          "localhost", String.valueOf(directory.getListenPort("LDAPS")), USER, "userpass".toCharArray(), false);
      // The issuer has only OU=Unit, so the entry is named cn=Unit under the CRL container.
      assertNotNull(directory.getEntry("cn=Unit," + DirectoryStandIn.CRL_CONTAINER));
      // the LDAPS socket factory read the wallet and closed it again
      Path wallet = dir.toRealPath().resolve("ewallet.p12");
      assertFalse(OpenFiles.holds(wallet));
    } finally {
      System.clearProperty(LdapSSLSocketFactory.WALLET_LOCATION);
      System.clearProperty(LdapSSLSocketFactory.WALLET_PASSWORD);
      directory.shutDown(true);
    }
  }

  @Test
  void ldapsRefusesACertificateForAnotherHost(@TempDir Path dir) throws Exception {
    InMemoryDirectoryServer directory = ldaps(dir, "otherhost");
    try {
      // CN=otherhost does not match localhost, so getting the SSL context fails with a
      // NamingException; close runs only if it succeeds.
      assertThrows(NamingException.class, () -> ConnectionUtil.getSSLDirCtx("localhost",
          String.valueOf(directory.getListenPort("LDAPS")), USER, "userpass").close());
    } finally {
      System.clearProperty(LdapSSLSocketFactory.WALLET_LOCATION);
      System.clearProperty(LdapSSLSocketFactory.WALLET_PASSWORD);
      directory.shutDown(true);
    }
  }

  @Test
  void bindNeedsTheRightPassword() throws Exception {
    // The right password binds, and the context is closed at once.
    ConnectionUtil.getDefaultDirCtx("localhost", port, USER, "userpass").close();
    assertThrows(AuthenticationException.class,
        () -> ConnectionUtil.getDefaultDirCtx("localhost", port, USER, "wrongpass"));
  }
}
