/*
 * Round-trips wallets through the package's KeyStore provider, registered as OraclePKI. setUp
 * makes an RSA CA, a user certificate it signs, and a second self-signed certificate, other, under
 * a different name but with the CA's own key; every test shares these static values. wallet()
 * writes a PKCS12 store with the user's key, its two-certificate chain, and other as trusted.
 * assertWallet checks that shape after loading, finding entries by type and by certificate because
 * stored aliases change. The tests cover JDK interoperability, the FIPS property, auto-login SSO
 * forms and the secret store kept inside a wallet.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class OracleKeyStoreSpiTest
{
  private static final char[] PW = "welcome1".toCharArray();
  private static KeyPair caKeys, userKeys;
  private static X509Certificate ca, user, other;

  @BeforeAll
  static void setUp() throws Exception
  {
    // Registering the provider lets later calls ask for it by the name OraclePKI.
    Security.addProvider(new OraclePKIProvider());
    KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
    gen.initialize(1024);
    caKeys = gen.generateKeyPair();
    userKeys = gen.generateKeyPair();
    ca = cert("CN=Test CA", "CN=Test CA", caKeys.getPublic(), caKeys.getPrivate());
    user = cert("CN=user,O=Test", "CN=Test CA", userKeys.getPublic(), caKeys.getPrivate());
    // Same key pair as the CA but a name of its own, so other is a distinct self-signed
    // certificate.
    other = cert("CN=Other CA", "CN=Other CA", caKeys.getPublic(), caKeys.getPrivate());
  }

  private static X509Certificate cert(String subject, String issuer, java.security.PublicKey key, PrivateKey signer)
      throws Exception
  {
    long now = System.currentTimeMillis();
    // The serial is the current time in milliseconds. Validity starts a minute back and ends
    // 86400000 ms (one day) ahead, so the certificate is valid as soon as it is made.
    return new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(new X500Name(issuer),
        BigInteger.valueOf(now), new Date(now - 60000), new Date(now + 86400000L), new X500Name(subject), key)
        .build(new JcaContentSignerBuilder("SHA256withRSA").build(signer)));
  }

  private static byte[] store(KeyStore ks, char[] pw) throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ks.store(out, pw);
    return out.toByteArray();
  }

  private static KeyStore load(String type, String provider, byte[] bytes, char[] pw) throws Exception
  {
    // A null provider leaves the choice to the installed providers, which is how the tests get the
    // JDK's own PKCS12 for comparison.
    KeyStore ks = provider == null ? KeyStore.getInstance(type) : KeyStore.getInstance(type, provider);
    // Null bytes load an empty store, the starting point for building a wallet.
    ks.load(bytes == null ? null : new ByteArrayInputStream(bytes), pw);
    return ks;
  }

  private static byte[] wallet() throws Exception
  {
    KeyStore ks = load("PKCS12", "OraclePKI", null, PW);
    ks.setKeyEntry("me", userKeys.getPrivate(), PW, new Certificate[] { user, ca });
    ks.setCertificateEntry("trusted", other);
    return store(ks, PW);
  }

  /** The key entry holds the user's key and chain, and the other CA is a trusted certificate. */
  private static void assertWallet(KeyStore ks) throws Exception
  {
    // The stored alias may differ from the one given when writing, so the key entry is found by
    // type; if there were several, the last one wins.
    String keyAlias = null;
    for (String alias : Collections.list(ks.aliases()))
      if (ks.isKeyEntry(alias))
        keyAlias = alias;
    assertNotNull(keyAlias);
    assertArrayEquals(userKeys.getPrivate().getEncoded(), ks.getKey(keyAlias, PW).getEncoded());
    Certificate[] chain = ks.getCertificateChain(keyAlias);
    assertEquals(2, chain.length);
    assertArrayEquals(user.getEncoded(), chain[0].getEncoded());
    assertArrayEquals(ca.getEncoded(), chain[1].getEncoded());
    // The trusted certificate is looked up by certificate for the same reason.
    String trusted = ks.getCertificateAlias(other);
    assertTrue(trusted != null && ks.isCertificateEntry(trusted));
  }

  @Test
  void pkcs12StoreAndLoad() throws Exception
  {
    byte[] bytes = wallet();
    KeyStore ks = load("PKCS12", "OraclePKI", bytes, PW);
    assertWallet(ks);
    // After loading, the key entry is under CN=user, and the chain's CA appears as its own trusted
    // entry, CN=Test CA.
    assertTrue(ks.containsAlias("CN=user"));
    assertTrue(ks.isCertificateEntry("CN=Test CA"));

    // A wrong password and empty input each give an IOException whose message is the bundle's text
    // for the given key.
    IOException wrong = assertThrows(IOException.class, () -> load("PKCS12", "OraclePKI", bytes, "wrong pw1".toCharArray()));
    assertEquals(OracleKeyStoreSpi.messages.getString("PKI-02010"), wrong.getMessage());
    IOException empty = assertThrows(IOException.class, () -> load("PKCS12", "OraclePKI", new byte[0], PW));
    assertEquals(OracleKeyStoreSpi.messages.getString("PKI-02002"), empty.getMessage());

    // the JDK reads the key and its chain
    KeyStore jdk = load("PKCS12", null, bytes, PW);
    // isKeyEntry throws a checked exception, which a stream filter cannot pass on, so it is
    // rethrown unchecked.
    String alias = Collections.list(jdk.aliases()).stream().filter(a -> {
      try { return jdk.isKeyEntry(a); } catch (KeyStoreException e) { throw new IllegalStateException(e); }
    }).findFirst().get();
    assertArrayEquals(userKeys.getPrivate().getEncoded(), jdk.getKey(alias, PW).getEncoded());
    assertArrayEquals(ca.getEncoded(), jdk.getCertificateChain(alias)[1].getEncoded());

    // changed, stored and loaded again: the deleted trusted certificate stays gone, a chain's issuer
    // comes back as trusted
    ks.deleteEntry("CN=Test CA");
    // The other certificate's alias is found by certificate, since it is no longer the name given
    // in wallet().
    ks.deleteEntry(ks.getCertificateAlias(other));
    ks = load("PKCS12", "OraclePKI", store(ks, PW), PW);
    // Of three aliases, two are deleted, leaving only CN=user. Reloading brings the count back to
    // two, with other absent.
    assertEquals(Set.of("CN=user", "CN=Test CA"), new HashSet<>(Collections.list(ks.aliases())));
  }

  @Test
  void selfSignedKeyCertificateAlsoTrusted() throws Exception
  {
    KeyStore ks = load("PKCS12", "OraclePKI", null, PW);
    // One certificate is stored both as a key entry and as a trusted entry.
    ks.setKeyEntry("ca", caKeys.getPrivate(), PW, new Certificate[] { ca });
    ks.setCertificateEntry("trusted", ca);
    ks = load("PKCS12", "OraclePKI", store(ks, PW), PW);
    Set<Boolean> keyOrTrusted = new HashSet<>();
    for (String alias : Collections.list(ks.aliases()))
      {
        assertArrayEquals(ca.getEncoded(), ks.getCertificate(alias).getEncoded());
        keyOrTrusted.add(ks.isKeyEntry(alias));
      }
    // Both survive as separate entries, one key entry and one certificate entry, each holding the
    // CA certificate.
    assertEquals(2, ks.size());
    assertEquals(Set.of(true, false), keyOrTrusted);
  }

  @Test
  void readsJdkWrittenPkcs12() throws Exception
  {
    // The JDK writes this store under its own aliases, mine and theirs. assertWallet finds entries
    // by type, so the names do not matter.
    KeyStore jdk = load("PKCS12", null, null, PW);
    jdk.setKeyEntry("mine", userKeys.getPrivate(), PW, new Certificate[] { user, ca });
    jdk.setCertificateEntry("theirs", other);
    assertWallet(load("PKCS12", "OraclePKI", store(jdk, PW), PW));
  }

  @Test
  void fipsModeWritesTheSameFormat() throws Exception
  {
    // The property is set only while writing and is cleared in finally so later tests run without
    // it. Loading once with it and once without it checks that both settings read the same bytes.
    System.setProperty("FIPS_140_2_MODE", "true");
    byte[] bytes;
    try
      {
        bytes = wallet();
        assertWallet(load("PKCS12", "OraclePKI", bytes, PW));
      }
    finally
      {
        System.clearProperty("FIPS_140_2_MODE");
      }
    assertWallet(load("PKCS12", "OraclePKI", bytes, PW));
  }

  @Test
  void keyMustPairWithItsCertificate() throws Exception
  {
    KeyStore ks = load("PKCS12", "OraclePKI", null, PW);
    // The CA's private key does not match the public key in user, the chain's first certificate.
    assertThrows(KeyStoreException.class,
                 () -> ks.setKeyEntry("bad", caKeys.getPrivate(), PW, new Certificate[] { user, ca }));
  }

  @Test
  void ssoOpensWithoutPassword() throws Exception
  {
    ByteArrayOutputStream sso = new ByteArrayOutputStream();
    // Converts the PKCS12 bytes into an auto-login SSO wallet, which then loads with a null
    // password.
    OracleSSOKeyStoreSpi.rewriteWallet(new ByteArrayInputStream(wallet()), PW, sso, PW, WalletCodec.TYPE_SSO, false);
    KeyStore ks = load("SSO", "OraclePKI", sso.toByteArray(), null);
    assertWallet(ks);
    // stored again through the KeyStore, it keeps its own password
    assertWallet(load("SSO", "OraclePKI", store(ks, null), null));
  }

  @Test
  void localSsoOpensOnlyForItsHostAndUser() throws Exception
  {
    ByteArrayOutputStream sso = new ByteArrayOutputStream();
    // The local form is tied to the current user: changing user.name makes loading fail. The old
    // value is restored in finally so other tests see the real user.
    OracleSSOKeyStoreSpi.rewriteWallet(new ByteArrayInputStream(wallet()), PW, sso, PW, WalletCodec.TYPE_LSSO, false);
    assertWallet(load("SSO", "OraclePKI", sso.toByteArray(), null));
    String user = System.getProperty("user.name");
    System.setProperty("user.name", user + "x");
    try
      {
        assertThrows(IOException.class, () -> load("SSO", "OraclePKI", sso.toByteArray(), null));
      }
    finally
      {
        System.setProperty("user.name", user);
      }
  }

  @Test
  void secretStoreSurvivesStoreAndLoad() throws Exception
  {
    byte[] bytes = wallet();
    OracleSecretStore store = new OracleSecretStore();
    store.load(new ByteArrayInputStream(bytes), PW);
    store.setSecret("kept", "s1".toCharArray());
    store.setSecret("gone", "s2".toCharArray());
    store.deleteSecret("gone");
    store.createCredential("db1".toCharArray(), "scott".toCharArray(), "tiger".toCharArray());
    store.createCredential("db2".toCharArray(), "bob".toCharArray(), "pw".toCharArray());
    // A second credential for db1 is refused.
    assertThrows(OracleSecretStoreException.class,
                 () -> store.createCredential("db1".toCharArray(), "x".toCharArray(), "y".toCharArray()));
    store.modifyCredential("db1".toCharArray(), "scott".toCharArray(), "lion".toCharArray());
    store.deleteCredential("db2".toCharArray());
    // Deleting db2 a second time fails.
    assertThrows(OracleSecretStoreException.class, () -> store.deleteCredential("db2".toCharArray()));
    store.listCredential();

    OracleSecretStore again = new OracleSecretStore();
    // setStoreInWallet takes the original wallet bytes and returns them with the secrets written
    // in, and a fresh store loads the result.
    again.load(new ByteArrayInputStream(store.setStoreInWallet(new ByteArrayInputStream(bytes), PW)), PW);
    // db1's credential is stored under three aliases ending in 1. The deleted db2 credential and
    // the gone secret leave nothing behind.
    assertEquals(List.of("kept", "oracle.security.client.connect_string1", "oracle.security.client.password1",
                         "oracle.security.client.username1"), Collections.list(again.internalAliases()));
    assertEquals("s1", new String(again.getSecret("kept")));
    // The modified password survived, not the first one.
    assertEquals("lion", new String(again.getSecret("oracle.security.client.password1")));
    assertFalse(again.containsAlias("gone"));
    assertThrows(OracleSecretStoreException.class, () -> again.getSecret("gone"));

    // in an auto-login wallet
    ByteArrayOutputStream sso = new ByteArrayOutputStream();
    OracleSSOKeyStoreSpi.rewriteWallet(new ByteArrayInputStream(bytes), PW, sso, PW, WalletCodec.TYPE_SSO, false);
    OracleSecretStore auto = new OracleSecretStore();
    // The SSO wallet opens with a null password, and setStoreInWallet also writes back into it
    // without one.
    auto.load(new ByteArrayInputStream(sso.toByteArray()), null);
    auto.setSecret("auto", "s3".toCharArray());
    byte[] ssoBytes = auto.setStoreInWallet(new ByteArrayInputStream(sso.toByteArray()), null);
    auto.load(new ByteArrayInputStream(ssoBytes), null);
    assertEquals("s3", new String(auto.getSecret("auto")));
    // The key, chain and trusted certificate survive alongside the new secret.
    assertWallet(load("SSO", "OraclePKI", ssoBytes, null));
  }
}
