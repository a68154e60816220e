/*
 * Checks the OraclePKI provider's OracleX509 trust and key managers over real TLS exchanges on
 * loopback ports. certificates() makes one CA, an unrelated CA, and a server and a client
 * certificate issued by the CA; the server's certificate names the file dp.crl as its CRL
 * distribution point. Helpers build wallets that pass through a PKCS#12 write and read, CRLs and
 * CRL directories, and SSL contexts whose trust managers see oracle.jsse.crl properties only while
 * they are made. fetch serves index.html once through ClassFileServer14 with the server's wallet
 * and returns the answer or the refusal. The tests vary the client's trust and its CRL source, and
 * they upload a wallet over LDAPS.
 */
package oracle.apmaas.repackaged.oracle.security.pki.ssl;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509KeyManager;
import javax.net.ssl.X509TrustManager;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.X509;
import oracle.apmaas.repackaged.oracle.security.pki.OracleCRL;
import oracle.apmaas.repackaged.oracle.security.pki.OracleLDAP;
import oracle.apmaas.repackaged.oracle.security.pki.OraclePKIProvider;
import oracle.apmaas.repackaged.oracle.security.pki.OraclePKIX509CrlFileStore;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.CRLReason;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.cert.X509v2CRLBuilder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.DirectoryStandIn;

/**
 * SSL contexts built from OraclePKI wallets through the OracleX509 trust and key
 * manager factories; ClassFileServer14 serves a file on a loopback port to a client fetching it, and
 * the client's trust manager checks the server's certificate against its wallet and the CRLs, which
 * OracleCRL.uploadCRL may have put in the directory stand-in on free loopback ports. A wallet with an
 * SSL certificate goes to that directory over LDAPS.
 */
class OracleSSLX509ManagersTest {

  /**
   * The password for every wallet and every key entry in this class.
   */
  private static final char[] PW = "welcome1".toCharArray();
  private static final String DIR_USER = "cn=pkiuser," + DirectoryStandIn.CONTEXT;
  @TempDir static Path dir;
  /**
   * Made once in certificates() and shared by all tests; the server certificate has serial 2 and
   * the client certificate serial 3, the numbers that the CRLs below list.
   */
  private static KeyPair caKeys, serverKeys, clientKeys, otherKeys;
  private static X509Certificate ca, other, server, client;
  /**
   * dpCrl is the file named in the server certificate's distribution point, and tests write or
   * delete it to control what that point gives.
   */
  private static Path dpCrl, docs;

  @BeforeAll
  static void certificates() throws Exception {
    if (Security.getProvider("OraclePKI") == null) {
      Security.addProvider(new OraclePKIProvider());
    }
    KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
    gen.initialize(2048);
    caKeys = gen.generateKeyPair();
    serverKeys = gen.generateKeyPair();
    clientKeys = gen.generateKeyPair();
    otherKeys = gen.generateKeyPair();
    dpCrl = dir.resolve("dp.crl");
    // Test CA and Other CA are both self-signed with serial 1, and only the server certificate
    // carries a distribution point.
    ca = cert("CN=Test CA", 1, "CN=Test CA", caKeys.getPublic(), caKeys.getPrivate(), null);
    other = cert("CN=Other CA", 1, "CN=Other CA", otherKeys.getPublic(), otherKeys.getPrivate(), null);
    server = cert("CN=localhost", 2, "CN=Test CA", serverKeys.getPublic(), caKeys.getPrivate(), dpCrl.toUri().toString());
    client = cert("CN=client", 3, "CN=Test CA", clientKeys.getPublic(), caKeys.getPrivate(), null);
    docs = Files.createDirectories(dir.resolve("docs"));
    Files.writeString(docs.resolve("index.html"), "<p>hello</p>");
  }

  /** A CA certificate when subject equals issuer, else an end entity one, with a CRL distribution point if given. */
  private static X509Certificate cert(String subject, long serial, String issuer, PublicKey key, PrivateKey signer,
      String dp) throws Exception {
    long now = System.currentTimeMillis();
    X509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(new X500Name(issuer), BigInteger.valueOf(serial),
        new Date(now - 60000), new Date(now + 3600000), new X500Name(subject), key);
    // Equal subject and issuer mark the CA case: critical basic constraints with the CA flag, and
    // key usage for signing certificates and CRLs.
    if (subject.equals(issuer)) {
      b.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
      b.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.keyCertSign | KeyUsage.cRLSign));
    }
    if (dp != null) {
      // The distribution point is a single URI, here a file: URI from Path.toUri.
      b.addExtension(Extension.cRLDistributionPoints, false, new CRLDistPoint(new DistributionPoint[] {
          new DistributionPoint(new DistributionPointName(new GeneralNames(
              new GeneralName(GeneralName.uniformResourceIdentifier, dp))), null, null)}));
    }
    return new JcaX509CertificateConverter().getCertificate(b.build(new JcaContentSignerBuilder("SHA256withRSA").build(signer)));
  }

  /** A DER CRL of the test CA, signed with the given key, listing the given serials. */
  private static byte[] crl(PrivateKey signer, long... revoked) throws Exception {
    long now = System.currentTimeMillis();
    // The issuer is always CN=Test CA, whatever key signs the CRL; signed with otherKeys, it
    // becomes the forged CRL of crlInTheFileStoreDecides.
    X509v2CRLBuilder b = new X509v2CRLBuilder(new X500Name("CN=Test CA"), new Date(now - 60000));
    // nextUpdate lies an hour ahead, so a CRL made here does not expire during the run.
    b.setNextUpdate(new Date(now + 3600000));
    for (long serial : revoked) {
      // Each listed serial is revoked as of a minute ago for key compromise; with no serials the
      // CRL revokes nothing.
      b.addCRLEntry(BigInteger.valueOf(serial), new Date(now - 60000), CRLReason.keyCompromise);
    }
    return b.build(new JcaContentSignerBuilder("SHA256withRSA").build(signer)).getEncoded();
  }

  /** A directory for oracle.jsse.crl.FileLocation holding the CRL under its issuer-hash name, or empty. */
  private static String crlStore(String name, byte[] crl) throws Exception {
    Path d = Files.createDirectories(dir.resolve(name));
    if (crl != null) {
      // The file is named by hashName of the Test CA's subject; with a null CRL the directory
      // stays empty.
      Files.write(d.resolve(OraclePKIX509CrlFileStore.hashName(new X509(ca.getEncoded()).getSubject())), crl);
    }
    return d.toString();
  }

  /** An OraclePKI wallet, written and read again, with an optional key and chain and trusted certificates. */
  private static KeyStore wallet(KeyPair keys, X509Certificate cert, X509Certificate... trusted) throws Exception {
    // Storing and loading again passes every wallet through the provider's PKCS#12 encoding, so
    // the managers see what a wallet file would give them.
    KeyStore ks = KeyStore.getInstance("PKCS12", "OraclePKI");
    ks.load(null, PW);
    if (keys != null) {
      // The key entry's chain is the leaf followed by the Test CA, even when trusted holds other
      // certificates.
      ks.setKeyEntry("me", keys.getPrivate(), PW, new Certificate[] {cert, ca});
    }
    for (int i = 0; i < trusted.length; i++) {
      // Trusted certificates get the aliases trusted0, trusted1 and so on.
      ks.setCertificateEntry("trusted" + i, trusted[i]);
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ks.store(out, PW);
    KeyStore read = KeyStore.getInstance("PKCS12", "OraclePKI");
    read.load(new ByteArrayInputStream(out.toByteArray()), PW);
    return read;
  }

  /** The wallet as ewallet.p12 in a new directory, which is returned. */
  private static Path save(String name, KeyStore wallet) throws Exception {
    Path d = Files.createDirectories(dir.resolve(name));
    try (OutputStream out = Files.newOutputStream(d.resolve("ewallet.p12"))) {
      wallet.store(out, PW);
    }
    return d;
  }

  /** A context with the OracleX509 managers over the wallet, checking CRLs when crlLocation is given. */
  private static SSLContext context(KeyStore wallet, String crlLocation) throws Exception {
    return crlContext(wallet, "oracle.jsse.crl.FileLocation", crlLocation);
  }

  /** A context with the OracleX509 managers over the wallet, the oracle.jsse.crl properties given (name, value) set while its trust manager is made. */
  private static SSLContext crlContext(KeyStore wallet, String... properties) throws Exception {
    TrustManagerFactory tmf = TrustManagerFactory.getInstance("OracleX509", "OraclePKI");
    // Properties come in name and value pairs, and a null value sets nothing; context(wallet,
    // null) uses this to turn off CRL checking.
    for (int i = 0; i < properties.length; i += 2) {
      if (properties[i + 1] != null) {
        System.setProperty(properties[i], properties[i + 1]);
      }
    }
    try {
      tmf.init(wallet);
    } finally {
      // Every name is cleared after init, whether it was set or not, so no property leaks into the
      // next context.
      for (int i = 0; i < properties.length; i += 2) {
        System.clearProperty(properties[i]);
      }
    }
    KeyManagerFactory kmf = KeyManagerFactory.getInstance("OracleX509", "OraclePKI");
    // The same wallet feeds the key manager, so a wallet without a key entry makes a client with
    // no certificate to send.
    kmf.init(wallet, PW);
    SSLContext context = SSLContext.getInstance("TLS");
    // A null SecureRandom leaves the platform default in place.
    context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
    return context;
  }

  /**
   * Has ClassFileServer14 serve index.html once over TLS with the server's wallet and fetches it
   * with the client's context: the answer, or "refused: " and the innermost cause's message.
   */
  private static String fetch(boolean needClientAuth, SSLContext clientContext) throws Exception {
    // The server always uses its own key and chain, with Test CA trusted and no CRL checks, so
    // only the client context differs between tests. The socket listens on the loopback address
    // with a backlog of one and is closed in finally.
    SSLServerSocket ss = (SSLServerSocket) context(wallet(serverKeys, server, ca), null).getServerSocketFactory()
        .createServerSocket(0, 1, InetAddress.getLoopbackAddress());
    ss.setNeedClientAuth(needClientAuth);
    new ClassFileServer14(ss, docs.toString(), 1).start();
    try (SSLSocket s = (SSLSocket) clientContext.getSocketFactory().createSocket(InetAddress.getLoopbackAddress(), ss.getLocalPort())) {
      // A 20-second read timeout keeps a stalled exchange from hanging the test.
      s.setSoTimeout(20000);
      OutputStream out = s.getOutputStream();
      out.write("GET /index.html HTTP/1.0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
      out.flush();
      // The reply is read to the end of the stream, so the whole HTTP answer comes back as one
      // string.
      return new String(s.getInputStream().readAllBytes(), StandardCharsets.US_ASCII);
    } catch (IOException e) {
      // Walks down to the innermost cause, whose message the tests search for codes such as
      // PKI-07005 and PKI-07007.
      Throwable t = e;
      while (t.getCause() != null) {
        t = t.getCause();
      }
      return "refused: " + t.getMessage();
    } finally {
      ss.close();
    }
  }

  @Test
  void fileIsServedWhenEachSideTrustsTheOthersCa() throws Exception {
    String out = fetch(true, context(wallet(clientKeys, client, ca), null));
    assertTrue(out.startsWith("HTTP/1.0 200 OK"), out);
    assertTrue(out.endsWith("<p>hello</p>"), out);
  }

  @Test
  void peersOutsideTheWalletsTrustAreRefused() throws Exception {
    // The client trusts only Other CA, so the server's chain from Test CA is refused with
    // PKI-07005.
    String out = fetch(false, context(wallet(null, null, other), null));
    assertTrue(out.contains("PKI-07005"), out);
    // a chain of three whose first certificate's issuer is neither trusted nor sent
    TrustManagerFactory tmf = TrustManagerFactory.getInstance("OracleX509", "OraclePKI");
    tmf.init(wallet(null, null, other));
    // None of server, client and other is Test CA, so the issuer of the first certificate is
    // neither trusted nor present in the chain.
    X509Certificate[] chain = {server, client, other};
    CertificateException e = assertThrows(CertificateException.class,
        () -> ((X509TrustManager) tmf.getTrustManagers()[0]).checkServerTrusted(chain, "RSA"));
    assertTrue(e.getMessage().contains("PKI-07005"), e.getMessage());
  }

  @Test
  void clientWithoutKeyIsRefusedWhereAuthenticationIsRequired() throws Exception {
    // Without a key entry the client has no certificate to present, and the server, which requires
    // one, ends the exchange.
    String out = fetch(true, context(wallet(null, null, ca), null));
    assertTrue(out.startsWith("refused: "), out);
  }

  @Test
  void clientKeyIsChosenWhenTheServerNamesNoAuthorities() throws Exception {
    KeyManagerFactory kmf = KeyManagerFactory.getInstance("OracleX509", "OraclePKI");
    kmf.init(wallet(clientKeys, client, ca), PW);
    X509KeyManager km = (X509KeyManager) kmf.getKeyManagers()[0];
    // An empty issuer list must still lead to the client's RSA key, whose chain starts with the
    // client certificate.
    String alias = km.chooseClientAlias(new String[] {"RSA"}, new Principal[0], null);
    assertEquals(client, km.getCertificateChain(alias)[0]);
  }

  @Test
  void crlInTheFileStoreDecides() throws Exception {
    // Deleting dpCrl first leaves the file store as the only source of CRLs.
    Files.deleteIfExists(dpCrl);
    // This CRL revokes serial 2, the server, which gives PKI-07007; the next one revokes only 3,
    // the client, and lets the server through.
    String out = fetch(false, context(wallet(null, null, ca), crlStore("revoking", crl(caKeys.getPrivate(), 2))));
    assertTrue(out.contains("PKI-07007"), out);
    out = fetch(false, context(wallet(null, null, ca), crlStore("current", crl(caKeys.getPrivate(), 3))));
    assertTrue(out.startsWith("HTTP/1.0 200 OK"), out);
    // a CRL not signed by the issuer is passed over, and without a CRL the peer is refused
    out = fetch(false, context(wallet(null, null, ca), crlStore("forged", crl(otherKeys.getPrivate()))));
    assertTrue(out.contains("Unable to find CRL for peer"), out);
  }

  @Test
  void crlAtTheCertificatesDistributionPointDecides() throws Exception {
    // With an empty store set, CRL checking is on and the distribution point file is the only
    // source.
    String empty = crlStore("empty", null);
    Files.write(dpCrl, crl(caKeys.getPrivate(), 2));
    assertTrue(fetch(false, context(wallet(null, null, ca), empty)).contains("PKI-07007"));
    Files.write(dpCrl, crl(caKeys.getPrivate(), 3));
    String out = fetch(false, context(wallet(null, null, ca), empty));
    assertTrue(out.startsWith("HTTP/1.0 200 OK"), out);
  }

  @Test
  void crlOnceFoundIsKeptUntilItsNextUpdate() throws Exception {
    Files.write(dpCrl, crl(caKeys.getPrivate(), 3));
    // One client context serves both fetches, and its empty file store means the first CRL comes
    // from the distribution point.
    SSLContext client = context(wallet(null, null, ca), crlStore("cached", null));
    assertTrue(fetch(false, client).startsWith("HTTP/1.0 200 OK"));
    // The file now revokes the server, yet the second fetch still succeeds on the CRL read the
    // first time, whose nextUpdate is an hour away.
    Files.write(dpCrl, crl(caKeys.getPrivate(), 2));
    String out = fetch(false, client);
    assertTrue(out.startsWith("HTTP/1.0 200 OK"), out);
  }

  /** The directory stand-in on free loopback ports, serving LDAPS with the server's wallet. */
  private static InMemoryDirectoryServer directory() throws Exception {
    // Each call saves the server's wallet afresh under ldaps, and that wallet serves the LDAPS
    // listener.
    return DirectoryStandIn.start("localhost", 0, DIR_USER, "userpass", 0,
        save("ldaps", wallet(serverKeys, server, ca)).resolve("ewallet.p12").toString(), PW);
  }

  @Test
  void crlUploadedToTheDirectoryDecides() throws Exception {
    Files.deleteIfExists(dpCrl);
    InMemoryDirectoryServer directory = directory();
    try {
      // uploadCRL checks the CRL with the CA wallet and reaches LDAPS through it
      String caWallet = save("ca", wallet(null, null, ca)).toString();
      // These properties give uploadCRL the CA wallet for its LDAPS connection, and they are
      // cleared in finally.
      System.setProperty("oracle.ldap.wltloc", caWallet + "/ewallet.p12");
      System.setProperty("oracle.ldap.wltpass", new String(PW));
      String ldaps = String.valueOf(directory.getListenPort("LDAPS"));
      // Points the client's trust manager at the directory's plain LDAP port for its CRLs.
      String[] properties = {"oracle.jsse.crl.LdapHostname", "localhost",
          "oracle.jsse.crl.LdapPort", String.valueOf(directory.getListenPort("LDAP"))};
      // the first upload creates the CA's entry, the second replaces its CRL
      for (long revoked : new long[] {3, 2}) {
        String pem = "-----BEGIN X509 CRL-----\n"
            + Base64.getMimeEncoder().encodeToString(crl(caKeys.getPrivate(), revoked)) + "\n-----END X509 CRL-----\n";
        OracleCRL.uploadCRL(caWallet, PW, false, new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII)),
            "localhost", ldaps, DIR_USER, "userpass".toCharArray(), false);
        // countEntriesBelow counts the base entry too. The container plus the CA's one entry make
        // 2 after each upload, so the second upload replaced the CRL rather than adding an entry.
        assertEquals(2, directory.countEntriesBelow(DirectoryStandIn.CRL_CONTAINER));
        String out = fetch(false, crlContext(wallet(null, null, ca), properties));
        // The first round revokes 3, the client, and the server is served; the second revokes 2,
        // and the server is refused with PKI-07007.
        assertTrue(revoked == 3 ? out.startsWith("HTTP/1.0 200 OK") : out.contains("PKI-07007"), out);
      }
    } finally {
      System.clearProperty("oracle.ldap.wltloc");
      System.clearProperty("oracle.ldap.wltpass");
      directory.shutDown(true);
    }
  }

  @Test
  void walletWithAnSslCertificateIsUploadedOverLdapsAsItsSubject() throws Exception {
    InMemoryDirectoryServer directory = directory();
    try {
      // subject CN=pkiuser, CN=OracleContext: the directory's user; the DN passed in is not used
      X509Certificate user = cert("CN=OracleContext,CN=pkiuser", 4, "CN=Test CA", clientKeys.getPublic(), caKeys.getPrivate(), null);
      // The upload goes over LDAPS, and the download afterwards uses the plain LDAP port with the
      // directory user's DN.
      OracleLDAP.uploadWallet("ldaps://localhost:" + directory.getListenPort("LDAPS"), "pkiuser", "cn=nobody",
          "userpass".toCharArray(), save("user", wallet(clientKeys, user, ca)).toString(), PW);
      KeyStore down = KeyStore.getInstance("PKCS12", "OraclePKI");
      down.load(new ByteArrayInputStream(OracleLDAP.downloadWallet("ldap://localhost:" + directory.getListenPort("LDAP"),
          "pkiuser", DIR_USER, "userpass".toCharArray())), PW);
      // The downloaded wallet still holds the key entry for the user's certificate.
      assertTrue(down.isKeyEntry(down.getCertificateAlias(user)));
    } finally {
      System.clearProperty("oracle.ldap.wltloc");
      System.clearProperty("oracle.ldap.wltpass");
      directory.shutDown(true);
    }
  }
}
