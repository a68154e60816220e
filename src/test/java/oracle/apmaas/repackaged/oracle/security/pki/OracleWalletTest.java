/*
 * Tests OracleWallet against a temporary directory, mostly by writing wallets and reading them
 * back. A wallet is made in memory with a secret under db.password, saved as ewallet.p12 with an
 * auto-login cwallet.sso beside it, and then reopened with the password, with a null password, or
 * after one of the files is deleted. The helper walletWithSecret builds the wallet, and secretOf
 * opens the location in a new object, so every check reads what was written to disk. Other tests
 * sign PKCS#10 requests with a CA key held in the wallet, order certificate chains, delete both
 * wallet files, and check that a held write lock on the directory makes saveAs wait.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;

import oracle.apmaas.repackaged.oracle.security.crypto.cert.CertificateRequest;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.X500Name;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.X509;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OracleWalletTest
{
  /**
   * The password for every wallet in this class; each saved wallet can be reopened with it.
   */
  private static final char[] PW = "welcome1".toCharArray();

  /**
   * Each test gets a fresh directory, so the ewallet.p12 and cwallet.sso files of one test never
   * meet those of another.
   */
  @TempDir Path dir;

  /**
   * Builds an unsaved wallet holding one secret, db.password. After the change the store goes back
   * through setSecretStore, and each test here does the same before it saves.
   */
  private OracleWallet walletWithSecret(String secret) throws Exception
  {
    OracleWallet wallet = new OracleWallet();
    wallet.create(PW);
    OracleSecretStore secrets = wallet.getSecretStore();
    secrets.setSecret("db.password", secret.toCharArray());
    wallet.setSecretStore(secrets);
    return wallet;
  }

  /**
   * Opens the location in a new wallet object, so the value comes from the files and not from a
   * wallet still in memory; a null password reads the auto-login file.
   */
  private String secretOf(String location, char[] password) throws Exception
  {
    OracleWallet wallet = new OracleWallet();
    wallet.open(location, password);
    return new String(wallet.getSecretStore().getSecret("db.password"));
  }

  @Test
  void readmeExampleSavesWithAutoLoginAndOpensWithoutPassword() throws Exception
  {
    String location = dir.toString();
    OracleWallet wallet = walletWithSecret("s3cret");
    // saveAs writes ewallet.p12 into the directory and saveSSO adds cwallet.sso beside it; the
    // open with null just below relies on that second file.
    wallet.saveAs(location);
    wallet.saveSSO();

    OracleWallet autoLogin = new OracleWallet();
    autoLogin.open(location, null);
    assertEquals("s3cret", new String(autoLogin.getSecretStore().getSecret("db.password")));
    // While ewallet.p12 is still present, the wallet opened through auto-login is not marked
    // auto-login only; compare this with the case after the file is deleted below.
    assertFalse(autoLogin.isAutoLoginOnly());
    assertEquals("s3cret", secretOf(location, PW));
  }

  @Test
  void passwordsAndAutoLoginOnlyWallets() throws Exception
  {
    // create refuses both of these passwords with an IOException.
    assertThrows(IOException.class, () -> new OracleWallet().create("short1".toCharArray()));
    assertThrows(IOException.class, () -> new OracleWallet().create("lettersonly".toCharArray()));

    String location = dir.toString();
    OracleWallet wallet = walletWithSecret("s3cret");
    wallet.saveAs(location);
    wallet.saveSSO();
    IOException wrong = assertThrows(IOException.class,
        () -> new OracleWallet().open(location, "wrongpass1".toCharArray()));
    // A wrong password gives an IOException whose message begins with the code PKI-02002.
    assertTrue(wrong.getMessage().startsWith("PKI-02002"));

    // Once ewallet.p12 is deleted only cwallet.sso is left: opening with the password fails, while
    // a null password still opens the wallet and marks it auto-login only.
    Files.delete(dir.resolve("ewallet.p12"));
    assertThrows(IOException.class, () -> new OracleWallet().open(location, PW));
    OracleWallet autoLoginOnly = new OracleWallet();
    autoLoginOnly.open(location, null);
    assertTrue(autoLoginOnly.isAutoLoginOnly());
    assertEquals("s3cret", new String(autoLoginOnly.getSecretStore().getSecret("db.password")));
    // A wallet opened only through its auto-login file cannot be saved; save fails with the code
    // PKI-02008.
    IOException readOnly = assertThrows(IOException.class, autoLoginOnly::save);
    assertTrue(readOnly.getMessage().startsWith("PKI-02008"));
  }

  @Test
  void localAutoLoginKeepsItsTypeWhenTheWalletIsSavedAgain() throws Exception
  {
    String location = dir.toString();
    OracleWallet wallet = walletWithSecret("first");
    wallet.saveAs(location);
    // saveLSSO writes a cwallet.sso whose type header ssoType reads back as TYPE_LSSO.
    wallet.saveLSSO();
    assertEquals(WalletCodec.TYPE_LSSO, ssoType());
    assertEquals("first", secretOf(location, null));

    OracleWallet opened = new OracleWallet();
    opened.open(location, PW);
    OracleSecretStore secrets = opened.getSecretStore();
    secrets.setSecret("db.password", "second".toCharArray());
    opened.setSecretStore(secrets);
    // Saving the reopened wallet rewrites cwallet.sso as well: the checks below find the new
    // secret through both files, and the type is still TYPE_LSSO.
    opened.save();
    assertEquals(WalletCodec.TYPE_LSSO, ssoType());
    assertEquals("second", secretOf(location, null));
    assertEquals("second", secretOf(location, PW));
  }

  /**
   * Reads the type header of the cwallet.sso in the test directory with WalletCodec;
   * try-with-resources closes the stream before the value is compared.
   */
  private int ssoType() throws IOException
  {
    try (FileInputStream in = new FileInputStream(dir.resolve("cwallet.sso").toFile()))
    {
      return new WalletCodec().readWalletType(in);
    }
  }

  @Test
  void deleteRemovesBothWalletFiles() throws Exception
  {
    OracleWallet wallet = walletWithSecret("s3cret");
    wallet.saveAs(dir.toString());
    wallet.createSSO();
    File p12 = dir.resolve("ewallet.p12").toFile(), sso = dir.resolve("cwallet.sso").toFile();
    assertTrue(p12.exists() && sso.exists());
    wallet.delete(dir.toString());
    assertFalse(p12.exists() || sso.exists());
  }

  @Test
  void createCertSignsTheRequestWithTheWalletsCaKey() throws Exception
  {
    KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
    gen.initialize(1024);
    KeyPair caKeys = gen.generateKeyPair(), userKeys = gen.generateKeyPair();
    X500Name caName = new X500Name("CN=Test CA,O=Test");
    // The CA certificate is self-signed, with caName as both issuer and subject, and is converted
    // to a JCA certificate so it can go into the wallet's key store.
    X509Certificate ca = javaCert(new X509(caName, caKeys.getPublic(), caName, caKeys.getPrivate(),
                                           BigInteger.ONE, 12).getEncoded());
    OracleWallet wallet = new OracleWallet();
    wallet.create(PW);
    // The key entry under alias ca gives the wallet the signing key that createCert uses below;
    // getSSLCert(false) then returns this certificate.
    wallet.getKeyStore().setKeyEntry("ca", caKeys.getPrivate(), PW, new Certificate[] { ca });
    assertEquals(ca, wallet.getSSLCert(false));
    KeyStore p12 = KeyStore.getInstance("PKCS12", new OraclePKIProvider());
    // getWalletArray(false) yields PKCS#12 bytes that load with the same password; the alias
    // inside is not fixed, so the first one is taken.
    p12.load(wallet.getWalletArray(false), PW);
    String alias = p12.aliases().nextElement();
    assertTrue(p12.isKeyEntry(alias));
    assertEquals(ca, p12.getCertificate(alias));

    byte[] request = requestOf(userKeys);
    Date from = new Date(1700000000000L), until = new Date(1800000000000L);
    // This sha1 setting shows up in the issued certificate as SHA1withRSA.
    wallet.setCertSignAlgorithm("sha1");
    // createCert reads the request from the stream and returns the DER certificate as a stream;
    // the validity comes from the two dates and the serial is 4711.
    X509Certificate issued = javaCert(wallet.createCert(new ByteArrayInputStream(request),
                                                        from, until, BigInteger.valueOf(4711)).readAllBytes());
    issued.verify(caKeys.getPublic());
    assertEquals(ca.getSubjectX500Principal(), issued.getIssuerX500Principal());
    assertEquals(userKeys.getPublic(), issued.getPublicKey());
    assertEquals(BigInteger.valueOf(4711), issued.getSerialNumber());
    assertEquals(from, issued.getNotBefore());
    assertEquals(until, issued.getNotAfter());
    assertEquals("SHA1withRSA", issued.getSigAlgName());

    OraclePKIX509CertImpl root = new OraclePKIX509CertImpl(new X509(ca.getEncoded()));
    OraclePKIX509CertImpl leaf = new OraclePKIX509CertImpl(new X509(issued.getEncoded()));
    // orderChain puts the root before the leaf whatever order it is given, and it refuses a chain
    // of only the leaf with an IOException.
    assertArrayEquals(new OraclePKIX509CertImpl[] { root, leaf }, wallet.orderChain(new OraclePKIX509CertImpl[] { leaf, root }));
    assertThrows(IOException.class, () -> wallet.orderChain(new OraclePKIX509CertImpl[] { leaf }));

    // The overload that takes a day count sets the validity itself: 30 days is 30 × 86400000 =
    // 2592000000 ms between notBefore and notAfter, checked to within 3600000 ms, one hour.
    X509Certificate monthLong = javaCert(wallet.createCert(new ByteArrayInputStream(request), 30)
                                         .readAllBytes());
    assertEquals(30 * 86400000L, monthLong.getNotAfter().getTime() - monthLong.getNotBefore().getTime(), 3600000L);
  }

  @Test
  void createCertSignsAnEcRequest() throws Exception
  {
    KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA"), ec = KeyPairGenerator.getInstance("EC");
    rsa.initialize(1024);
    ec.initialize(256);
    // The CA keeps an RSA key while the user's key is EC, so the CA signs a key of an algorithm
    // other than its own.
    KeyPair caKeys = rsa.generateKeyPair(), userKeys = ec.generateKeyPair();
    X500Name caName = new X500Name("CN=Test CA,O=Test");
    OracleWallet wallet = new OracleWallet();
    wallet.create(PW);
    wallet.getKeyStore().setKeyEntry("ca", caKeys.getPrivate(), PW, new Certificate[] {
        javaCert(new X509(caName, caKeys.getPublic(), caName, caKeys.getPrivate(), BigInteger.ONE, 12).getEncoded()) });
    X509Certificate issued = javaCert(wallet.createCert(new ByteArrayInputStream(requestOf(userKeys)), 30)
                                      .readAllBytes());
    issued.verify(caKeys.getPublic());
    assertEquals(userKeys.getPublic(), issued.getPublicKey());
  }

  @Test
  void saveOfAWalletOpenedByItsFileKeepsTheAutoLoginFile() throws Exception
  {
    OracleWallet wallet = walletWithSecret("first");
    wallet.saveAs(dir.toString());
    wallet.saveSSO();

    OracleWallet opened = new OracleWallet();
    // The wallet is opened by the path of ewallet.p12 rather than by its directory; after save,
    // the auto-login file must still give the new secret.
    opened.open(dir.resolve("ewallet.p12").toString(), PW);
    OracleSecretStore secrets = opened.getSecretStore();
    secrets.setSecret("db.password", "second".toCharArray());
    opened.setSecretStore(secrets);
    opened.save();
    assertEquals("second", secretOf(dir.toString(), null));
    assertEquals("second", secretOf(dir.toString(), PW));
  }

  /** A PKCS#10 request for CN=user,O=Test with the keys. */
  private static byte[] requestOf(KeyPair keys) throws IOException
  {
    ByteArrayOutputStream request = new ByteArrayOutputStream();
    // The JCA key pair is wrapped as the library's core KeyPair, which CertificateRequest takes;
    // output writes the encoded request into the buffer.
    new CertificateRequest(new X500Name("CN=user,O=Test"),
        new oracle.apmaas.repackaged.oracle.security.crypto.core.KeyPair(keys.getPublic(), keys.getPrivate()))
        .output(request);
    return request.toByteArray();
  }

  /**
   * Parses DER bytes with the platform's X.509 CertificateFactory, so the assertions compare
   * standard X509Certificate objects.
   */
  private static X509Certificate javaCert(byte[] encoded) throws Exception
  {
    return (X509Certificate)CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(encoded));
  }

  @Test
  void writersOfOneLocationInThisProcessTakeTurns() throws Exception
  {
    OracleWallet wallet = walletWithSecret("s3cret");
    // The lock is taken on the canonical path of the directory, while saveAs is given the plain
    // path and still blocks, so both reach the same lock.
    String directory = dir.toFile().getCanonicalPath();
    ReentrantReadWriteLockProvider.lockForWrite(directory);
    Thread writer = new Thread(() -> {
      // A Runnable cannot throw IOException, so the exception is rethrown unchecked; the thread
      // then ends and the checks below fail.
      try { wallet.saveAs(dir.toString()); } catch (IOException e) { throw new RuntimeException(e); }
    });
    writer.start();
    // After half a second of waiting, the writer must still be alive and ewallet.p12 not yet
    // written, because this thread holds the lock.
    writer.join(500);
    assertTrue(writer.isAlive(), "the second writer waits for the first");
    assertFalse(dir.resolve("ewallet.p12").toFile().exists());
    ReentrantReadWriteLockProvider.unlockForWrite(directory);
    // Once the lock is released, the writer gets its turn and must finish within ten seconds.
    writer.join(10000);
    assertFalse(writer.isAlive());
    assertEquals("s3cret", secretOf(dir.toString(), PW));
    // The lock was already released once, so a second unlockForWrite from this thread is refused
    // with IllegalMonitorStateException.
    assertThrows(IllegalMonitorStateException.class, () -> ReentrantReadWriteLockProvider.unlockForWrite(directory));
  }
}
