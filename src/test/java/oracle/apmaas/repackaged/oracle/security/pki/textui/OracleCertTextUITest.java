/*
 * Runs OracleCertTextUI.command the way a command line would, with stdout captured, and checks the
 * display and create subcommands, the failure codes and the certificate reader
 * OraclePKIGenFunc.readCertsAt. makeCa runs once before any test. It leaves in the shared temp
 * folder a self-signed CA certificate, a leaf certificate signed by that CA, and a PKCS12 wallet
 * under ca/ that holds the CA key. Each test writes its own inputs there, calls run, then reads
 * the static rc that run has just set.
 */
package oracle.apmaas.repackaged.oracle.security.pki.textui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.PrintStream;
import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSAbsentContent;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.apmaas.repackaged.oracle.security.crypto.cert.CertificateRequest;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.X500Name;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.X509;
import oracle.apmaas.repackaged.oracle.security.crypto.core.RSAPrivateKey;
import oracle.apmaas.repackaged.oracle.security.crypto.core.RSAPublicKey;
import oracle.apmaas.repackaged.oracle.security.pki.OraclePKIProvider;
import oracle.apmaas.repackaged.oracle.security.pki.OraclePKIX509CertImpl;
import oracle.apmaas.repackaged.oracle.security.pki.internal.OraclePKIX509CertHelper;
import oracle.apmaas.repackaged.oracle.security.pki.internal.OraclePKIX509CertReqHelper;

/**
 * The cert command, run through command() as main runs it, on certificates, a request and a
 * CA wallet made here; the reading and serial-file rules of OraclePKIGenFunc it rests on.
 */
class OracleCertTextUITest
{
  /**
   * Static, so every test shares it; makeCa's wallet and each test's files sit side by side in it.
   */
  @TempDir static Path dir;
  static KeyPair caKeys, userKeys;
  static X509 ca, leaf;
  /**
   * Return code of the latest command call; read it only right after run, because the next call
   * overwrites it.
   */
  static int rc;

  @BeforeAll
  static void makeCa() throws Exception
  {
    // Registered first because the PKCS12 keystore below is requested by the provider name
    // OraclePKI, and that request fails if the provider is not installed.
    Security.addProvider(new OraclePKIProvider());
    KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
    rsa.initialize(1024);
    caKeys = rsa.generateKeyPair();
    userKeys = rsa.generateKeyPair();
    X500Name caName = new X500Name("CN=Test CA,O=Test");
    // Subject and issuer are the same name and the CA signs with its own private key, which gives
    // a self-signed root with serial 1; the leaf below gets serial 2.
    ca = new X509(caName, caKeys.getPublic(), caName, caKeys.getPrivate(), BigInteger.ONE, 12);
    leaf = new X509(new X500Name("CN=leaf,O=Test"), userKeys.getPublic(), caName, caKeys.getPrivate(),
        BigInteger.TWO, 12);
    KeyStore ks = KeyStore.getInstance("PKCS12", "OraclePKI");
    // Loading from null starts an empty keystore, which setKeyEntry then fills.
    ks.load(null, "welcome1".toCharArray());
    // The CA certificate goes in as a JDK Certificate parsed from its DER bytes; the entry and the
    // file share the password welcome1, which create later passes as -pwd.
    ks.setKeyEntry("ca", caKeys.getPrivate(), "welcome1".toCharArray(), new Certificate[] {
        CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(ca.getEncoded())) });
    Files.createDirectories(dir.resolve("ca"));
    // The wallet file is written as ewallet.p12 inside the ca folder, and create is given that
    // folder, not the file.
    try (FileOutputStream out = new FileOutputStream(dir.resolve("ca/ewallet.p12").toFile())) {
      ks.store(out, "welcome1".toCharArray());
    }
  }

  private static String run(String... args)
  {
    PrintStream stdout = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    try {
      rc = OracleCertTextUI.command(args);
    } finally {
      // Restored in finally so that a command which throws does not leave later tests printing
      // into this buffer.
      System.setOut(stdout);
    }
    return buf.toString();
  }

  private static String pem(X509... certs) throws Exception
  {
    StringWriter w = new StringWriter();
    for (X509 c : certs) {
      OraclePKIX509CertHelper.writeB64X509CertTo(w, c);
      // The newline keeps consecutive PEM blocks apart when several certificates go into one file.
      w.write("\n");
    }
    return w.toString();
  }

  @Test
  void displayPrintsTheSubject() throws Exception
  {
    Path file = Files.writeString(dir.resolve("leaf.pem"), pem(leaf));
    String out = run("display", "-cert", file.toString(), "-summary");
    assertEquals(0, rc, out);
    // With -summary the output opens on the subject line, and the CA name must also appear, as the
    // leaf's issuer.
    assertTrue(out.startsWith("Subject:        CN=leaf"), out);
    assertTrue(out.contains("CN=Test CA"), out);
  }

  @Test
  void createSignsWithTheCaAndTakesTheNextSerial() throws Exception
  {
    Path req = dir.resolve("user.req");
    try (FileWriter w = new FileWriter(req.toFile())) {
      // The request carries the user's key pair, rebuilt in the library's own key types from the
      // encoded bytes of the JDK keys.
      OraclePKIX509CertReqHelper.writeB64X509CertReqTo(w, new CertificateRequest(new X500Name("CN=user,O=Test"),
          new oracle.apmaas.repackaged.oracle.security.crypto.core.KeyPair(
              new RSAPublicKey(userKeys.getPublic().getEncoded()), new RSAPrivateKey(userKeys.getPrivate().getEncoded()))));
    }
    Path serial = dir.resolve("serial");
    // Both runs share one serial file, which does not exist before the first run: run 1 must issue
    // serial 1 and leave 1 in the file, then run 2 reads 1, issues serial 2 and stores 2.
    for (int n = 1; n <= 2; n++) {
      Path cert = dir.resolve("user" + n + ".crt");
      String out = run("create", "-wallet", dir.resolve("ca").toString(), "-request", req.toString(),
          "-cert", cert.toString(), "-serial_file", serial.toString(), "-validity", "30", "-pwd", "welcome1");
      assertEquals(0, rc, out);
      OraclePKIX509CertImpl c = OraclePKIGenFunc.readCertsAt(cert.toString())[0];
      // Verifying through the JDK parser with the CA public key shows that the wallet's key signed
      // the certificate.
      CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(c.getEncoded()))
          .verify(caKeys.getPublic());
      assertEquals(BigInteger.valueOf(n), c.getSerialNumber());
      assertTrue(c.getSubjectDN().toString().startsWith("CN=user"), c.getSubjectDN().toString());
      // The issued certificate must carry the key from the request, not a newly made one.
      assertArrayEquals(userKeys.getPublic().getEncoded(), c.getPublicKey().getEncoded());
      assertEquals(String.valueOf(n), Files.readString(serial).trim());
    }
  }

  @Test
  void unknownSubcommandAndMissingFileFail()
  {
    assertTrue(run("show").startsWith("Invalid command: show"));
    assertEquals(-1, rc);
    String missing = dir.resolve("none.pem").toString();
    // The missing-file message is compared whole, after trim drops the line end.
    assertEquals("File not found at " + missing, run("display", "-cert", missing).trim());
    assertEquals(-1, rc);
  }

  @Test
  void readsPemBlocksDerAndPkcs7Chains() throws Exception
  {
    // Two concatenated PEM blocks come back in file order, so the CA is the second.
    OraclePKIX509CertImpl[] two = OraclePKIGenFunc.readCertsAt(new ByteArrayInputStream(pem(leaf, ca).getBytes()));
    assertEquals(2, two.length);
    assertArrayEquals(ca.getEncoded(), two[1].getEncoded());
    // Raw DER with no PEM armour is read too.
    assertArrayEquals(leaf.getEncoded(), OraclePKIGenFunc.readCertsAt(new ByteArrayInputStream(leaf.getEncoded()))[0].getEncoded());
    CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
    gen.addCertificates(new JcaCertStore(Arrays.asList(new X509CertificateHolder(leaf.getEncoded()),
        new X509CertificateHolder(ca.getEncoded()))));
    // A PKCS#7 SignedData with no signers and no content, only the two certificates, must also
    // yield both.
    byte[] p7 = gen.generate(new CMSAbsentContent()).getEncoded();
    assertEquals(2, OraclePKIGenFunc.readCertsAt(new ByteArrayInputStream(p7)).length);
  }
}
