/*
 * Builds JKS wallets in memory through OracleWalletJks and checks them with this package's
 * certificate classes. makeCa creates, once for all tests, a self-signed CA whose private key
 * signs each certificate the tests issue. pem() turns an X509 into Base64 text so it can be fed to
 * importCert as a stream. Besides the full round trip, the tests check how pending requests are
 * counted and indexed, reading a wallet from a stream that arrives in parts, and that
 * changePassword keeps its own copy of the password.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.SequenceInputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.util.Arrays;

import javax.security.auth.x500.X500Principal;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.apmaas.repackaged.oracle.security.crypto.cert.CertificateRequest;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.X500Name;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.X509;
import oracle.apmaas.repackaged.oracle.security.pki.internal.OraclePKIX509CertHelper;
import oracle.apmaas.repackaged.oracle.security.pki.internal.OraclePKIX509CertReqHelper;

/**
 * A JKS wallet through OracleWalletJks: a self-signed certificate, a request exported in
 * Base64 and answered by a CA made here, the CA imported as trusted, saved and opened again.
 */
class OracleWalletJksTest
{
  @TempDir Path dir;

  /** The CA that answers the wallets' requests. */
  static KeyPair caKeys;
  static X500Name caName;
  static X509 ca;

  @BeforeAll
  static void makeCa() throws Exception
  {
    KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
    rsa.initialize(1024);
    caKeys = rsa.generateKeyPair();
    caName = new X500Name("CN=Test CA,O=Test");
    ca = new X509(caName, caKeys.getPublic(), caName, caKeys.getPrivate(), BigInteger.ONE, 12);
  }

  @Test
  void requestExportImportSaveAndOpen() throws Exception
  {
    char[] pw = "welcome1".toCharArray();
    OracleWalletJks wallet = new OracleWalletJks();
    // A five-character password is refused before the wallet exists.
    assertThrows(IOException.class, () -> wallet.create("short".toCharArray()));
    wallet.create(pw);
    wallet.createSelfSigned(new X500Principal("CN=self,O=Test"), 1024, 12, BigInteger.TEN, null, "self");
    wallet.addCertRequest(new X500Principal("CN=user,O=Test"), 1024, null, "req");

    // The exported Base64 request parses, its signature checks out, and its subject is the one
    // requested.
    CertificateRequest req = OraclePKIX509CertReqHelper.readB64CertReqFrom(new StringReader(wallet.exportCertReqB64("req")));
    assertTrue(req.verify());
    assertEquals(new X500Principal("CN=user,O=Test"), new X500Principal(req.getSubject().toString()));

    // The CA signs the request's public key under serial 2.
    X509 user = new X509(req.getSubject(), req.getPublicKey(), caName, caKeys.getPrivate(), BigInteger.TWO, 12);
    // The CA goes in first as trusted. The count of 2 shows that both the self-signed entry and
    // the request still count as requests.
    wallet.importCert(new ByteArrayInputStream(pem(ca).getBytes()), true, "ca", null);
    assertEquals(2, wallet.getCertReqCount(0));
    wallet.importCert(new ByteArrayInputStream(pem(user).getBytes()), false, "req", null);
    // Because the CA is present, the imported user certificate gets a chain of two: itself and the
    // CA.
    assertEquals(2, wallet.getKeyStore().getCertificateChain("req").length);
    // Only self is left waiting, since the request entry no longer counts once its certificate is
    // in.
    assertEquals(Arrays.asList("self"), Arrays.asList(wallet.getCertReqAliases(0)));
    // The CA reissues the self entry's public key under serial 10. The PEM below holds the CA
    // first, then that certificate.
    X509 self = new X509(new X500Name("CN=self,O=Test"), wallet.getKeyStore().getCertificate("self").getPublicKey(),
        caName, caKeys.getPrivate(), BigInteger.TEN, 12);
    wallet.importCert(new ByteArrayInputStream((pem(ca) + "\n" + pem(self)).getBytes()), false, "self", null);
    assertEquals(2, wallet.getKeyStore().getCertificateChain("self").length);
    // With its chain imported, self stops counting, leaving no requests.
    assertEquals(0, wallet.getCertReqCount(0));

    String file = dir.resolve("wallet.jks").toString();
    wallet.saveAs(file);
    OracleWalletJks again = new OracleWalletJks();
    again.open(file, pw);
    KeyStore ks = again.getKeyStore();
    assertTrue(ks.isKeyEntry("self") && ks.isKeyEntry("req") && ks.isCertificateEntry("ca"));
    // A wrong password fails with a message that starts with the code PKI-03005.
    IOException e = assertThrows(IOException.class, () -> new OracleWalletJks().open(file, "wrongpw1".toCharArray()));
    assertTrue(e.getMessage().startsWith("PKI-03005"), e.getMessage());
  }

  // a user certificate passed over before a request does not shift the request's index
  @Test
  void certReqInfoIndexCountsOnlyRequests() throws Exception
  {
    OracleWalletJks wallet = new OracleWalletJks();
    wallet.create("welcome1".toCharArray());
    wallet.addCertRequest(new X500Principal("CN=one,O=Test"), 1024, null, "one");
    wallet.addCertRequest(new X500Principal("CN=two,O=Test"), 1024, null, "two");
    // listAliases returns one alias first, and a certificate for it is imported so that it is no
    // longer a request.
    String first = (String)wallet.listAliases().nextElement();
    CertificateRequest req = OraclePKIX509CertReqHelper.readB64CertReqFrom(new StringReader(wallet.exportCertReqB64(first)));
    X509 user = new X509(req.getSubject(), req.getPublicKey(), caName, caKeys.getPrivate(), BigInteger.TWO, 12);
    wallet.importCert(new ByteArrayInputStream((pem(ca) + "\n" + pem(user)).getBytes()), false, first, null);

    // Element 3 of the info for request 0 must name the same alias as the first request alias,
    // whichever of the two remains.
    assertEquals(wallet.getCertReqAliases(0)[0], wallet.getCertReqInfo(0, 0)[3]);
  }

  // a stream that hands the wallet over in parts, each reported available only in turn
  @Test
  void setWalletArrayReadsWholeStream() throws Exception
  {
    OracleWalletJks wallet = new OracleWalletJks();
    wallet.create("welcome1".toCharArray());
    wallet.addCertRequest(new X500Principal("CN=one,O=Test"), 1024, null, "one");
    byte[] b = wallet.getWalletArrayB(false);
    OracleWalletJks again = new OracleWalletJks();
    // SequenceInputStream reports available() only for its current part, here the first 100 bytes,
    // so setWalletArray must keep reading to the end.
    again.setWalletArray(new SequenceInputStream(new ByteArrayInputStream(b, 0, 100), new ByteArrayInputStream(b, 100, b.length - 100)),
        "welcome1".toCharArray());
    assertTrue(again.getKeyStore().isKeyEntry("one"));
  }

  // the caller clears its array after changing the password, as is usual for secrets
  @Test
  void changePasswordKeepsItsOwnCopy() throws Exception
  {
    OracleWalletJks wallet = new OracleWalletJks();
    wallet.create("welcome1".toCharArray());
    wallet.addCertRequest(new X500Principal("CN=one,O=Test"), 1024, null, "one");
    char[] pw = "newpass9".toCharArray();
    wallet.changePassword(pw);
    // Clearing the caller's array must not affect the wallet, so exporting afterwards still yields
    // a PEM request.
    Arrays.fill(pw, '\0');
    assertTrue(wallet.exportCertReqB64("one").startsWith("-----BEGIN NEW CERTIFICATE REQUEST-----"));
  }

  /**
   * Writes cert as Base64 text through the package's helper.
   */
  private static String pem(X509 cert) throws Exception
  {
    StringWriter w = new StringWriter();
    OraclePKIX509CertHelper.writeB64X509CertTo(w, cert);
    return w.toString();
  }
}
