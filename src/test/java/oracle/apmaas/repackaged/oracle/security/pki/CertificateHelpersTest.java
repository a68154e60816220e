/*
 * Builds a small PKI once per class with BouncyCastle: a self-signed RSA CA, an RSA leaf, an EC
 * leaf and a CRL revoking the RSA leaf's serial. It then checks that the project's readers,
 * writers, CRL stores and bag-based entries agree with it. makeCertificates fills the static key
 * pairs and DER arrays before any test runs, and the tests only read them afterward. cert and pem
 * produce extra inputs, and certBags gives identity entries a mix of certificates to choose from.
 * The FIPS test restores the system property it sets, and the descriptor test is skipped where
 * /proc is absent.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateCrtKey;
import java.util.Base64;
import java.util.Date;
import java.util.HexFormat;
import java.util.Vector;

import javax.security.auth.x500.X500Principal;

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
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import oracle.apmaas.repackaged.oracle.security.crypto.asn1.ASN1OctetString;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.CertificateRequest;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.PKCS12CertBag;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.PKCS12KeyBag;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.PKCS12SecretBag;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.PKCS12ShroudedKeyBag;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.X509;
import oracle.apmaas.repackaged.oracle.security.pki.internal.OraclePKIX509CertHelper;
import oracle.apmaas.repackaged.oracle.security.pki.internal.OraclePKIX509CertReqHelper;

/**
 * Certificates, a request and a CRL made here with BouncyCastle, read through the project's
 * helpers and OraclePKIX509CertImpl; the identity entry pairing of keys with certificates.
 */
class CertificateHelpersTest
{
  /**
   * otherKeys matches no certificate, so it exercises an identity entry that finds no partner.
   */
  static KeyPair caKeys, leafKeys, otherKeys, ecKeys;
  static byte[] ca, leaf, ecLeaf, crl;

  /**
   * Runs once before all tests. Each RSA key is 2048 bits and the EC key is on a 256 bit curve.
   */
  @BeforeAll
  static void makeCertificates() throws Exception
  {
    KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
    rsa.initialize(2048);
    caKeys = rsa.generateKeyPair();
    leafKeys = rsa.generateKeyPair();
    otherKeys = rsa.generateKeyPair();
    KeyPairGenerator ec = KeyPairGenerator.getInstance("EC");
    ec.initialize(256);
    ecKeys = ec.generateKeyPair();

    // Self-signed, because subject equals issuer and cert always signs with the CA private key.
    // BasicConstraints(1) marks a CA allowing one intermediate level, and its serial is 1.
    ca = cert("CN=Test CA, O=Example", "CN=Test CA, O=Example", caKeys.getPublic(), 1,
      new BasicConstraints(1), KeyUsage.keyCertSign | KeyUsage.cRLSign, null);
    // Serial 2 is the one the CRL below revokes. The leaf is not a CA, and it has digitalSignature
    // and keyEncipherment usage.
    leaf = cert("CN=leaf, O=Example", "CN=Test CA, O=Example", leafKeys.getPublic(), 2,
      new BasicConstraints(false), KeyUsage.digitalSignature | KeyUsage.keyEncipherment, null);
    // An EC public key signed by the RSA CA, with no extensions because bc is null and usage is 0.
    ecLeaf = cert("CN=ec leaf, O=Example", "CN=Test CA, O=Example", ecKeys.getPublic(), 3, null, 0, null);

    Date now = new Date();
    // The issuer must equal the CA's subject so stores match the CRL to the leaf. The CRL was
    // issued a minute ago and its next update is due in an hour.
    X509v2CRLBuilder builder = new X509v2CRLBuilder(new X500Name("CN=Test CA,O=Example"), new Date(now.getTime() - 60000));
    builder.setNextUpdate(new Date(now.getTime() + 3600000));
    builder.addCRLEntry(BigInteger.valueOf(2), now, CRLReason.keyCompromise);
    crl = builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(caKeys.getPrivate())).getEncoded();
  }

  /**
   * Certificates are valid from one minute ago, to tolerate clock skew, until 86400000 ms (one
   * day) ahead. Passing null or 0 leaves out the matching extension.
   */
  static byte[] cert(String subject, String issuer, PublicKey key, int serial, BasicConstraints bc, int usage, String crlUri)
    throws Exception
  {
    Date now = new Date();
    JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(new X500Principal(issuer),
      BigInteger.valueOf(serial), new Date(now.getTime() - 60000), new Date(now.getTime() + 86400000L),
      new X500Principal(subject), key);
    if (bc != null) {
      builder.addExtension(Extension.basicConstraints, true, bc);
    }
    if (usage != 0) {
      builder.addExtension(Extension.keyUsage, true, new KeyUsage(usage));
    }
    if (crlUri != null) {
      GeneralNames names = new GeneralNames(new GeneralName(GeneralName.uniformResourceIdentifier, crlUri));
      builder.addExtension(Extension.cRLDistributionPoints, false,
        new CRLDistPoint(new DistributionPoint[] { new DistributionPoint(new DistributionPointName(names), null, null) }));
    }
    return builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(caKeys.getPrivate())).getEncoded();
  }

  static String pem(String label, byte[] der)
  {
    // The MIME encoder wraps base64 at 64 characters per line with bare \n, giving readers shorter
    // lines than the 76 the writers produce.
    return "-----BEGIN " + label + "-----\n" + Base64.getMimeEncoder(64, new byte[] { '\n' }).encodeToString(der)
      + "\n-----END " + label + "-----\n";
  }

  static OraclePKIX509CertImpl impl(byte[] der) throws IOException
  {
    return new OraclePKIX509CertImpl(new X509(der));
  }

  @Test
  void readsCertificatesAndWritesThemBackAsPem() throws Exception
  {
    Vector certs = OraclePKIX509CertHelper.readB64X509CertsFrom(
      new StringReader("Chain\n" + pem("CERTIFICATE", leaf) + pem("CERTIFICATE", ca)));
    assertEquals(2, certs.size());
    OraclePKIX509CertImpl leafCert = new OraclePKIX509CertImpl((X509)certs.get(0));
    OraclePKIX509CertImpl caCert = new OraclePKIX509CertImpl((X509)certs.get(1));

    assertTrue(leafCert.getSubjectDN().equals(new X500Principal("CN=leaf, O=Example")));
    assertTrue(leafCert.getIssuerDN().equals(caCert.getSubjectDN()));
    assertEquals(BigInteger.valueOf(2), leafCert.getSerialNumber());
    assertEquals("SHA256withRSA", leafCert.getSigAlgName());
    // -1 is the X509Certificate convention for a non-CA, and the CA reports its path length of 1.
    assertEquals(-1, leafCert.getBasicConstraints());
    assertEquals(1, caCert.getBasicConstraints());
    boolean[] usage = leafCert.getKeyUsage();
    // Key usage bits follow the X.509 order: 0 is digitalSignature, 2 is keyEncipherment and 5 is
    // keyCertSign, matching the usage cert was given.
    assertTrue(usage[0] && usage[2] && !usage[5]);
    assertTrue(OraclePKIX509CertUsage.isCertChainValidFor(new Certificate[] { leafCert, caCert }, OraclePKIX509CertUsage.SSL));
    assertFalse(OraclePKIX509CertUsage.isCertValidFor(caCert, OraclePKIX509CertUsage.SSL));
    assertTrue(OraclePKIX509CertUsage.isCertValidFor(caCert, OraclePKIX509CertUsage.CA_SIGNING));

    X509Certificate jdk = (X509Certificate)CertificateFactory.getInstance("X.509")
      .generateCertificate(new ByteArrayInputStream(leaf));
    assertEquals(jdk.getPublicKey(), leafCert.getPublicKey());
    assertArrayEquals(jdk.getExtensionValue("2.5.29.15"), leafCert.getExtensionValue("2.5.29.15"));
    assertEquals(jdk.getCriticalExtensionOIDs(), leafCert.getCriticalExtensionOIDs());

    StringWriter out = new StringWriter();
    OraclePKIX509CertHelper.writeB64X509CertTo(out, leafCert.getX509());
    String[] lines = out.toString().split("\n");
    assertEquals("-----BEGIN CERTIFICATE-----", lines[0]);
    assertEquals("-----END CERTIFICATE-----", lines[lines.length - 1]);
    // The loop checks every base64 line except the last one, which may be shorter than 76.
    for (int i = 1; i < lines.length - 2; i++) {
      assertEquals(76, lines[i].length());
    }
    assertArrayEquals(leaf, OraclePKIX509CertHelper.readB64X509CertFrom(new StringReader(out.toString())).getEncoded());
  }

  @Test
  void readsAnIndentedPemWhosePaddingIsWrapped() throws Exception
  {
    byte[] der = leaf;
    // Longer CNs are tried until the DER length mod 3 is 1, because only then does base64 end in
    // two '=' characters; for example, 1000 bytes gives 1000 mod 3 = 1. If leaf already qualifies,
    // it is used as is.
    for (String cn = "x"; der.length % 3 != 1; cn += "x") {
      der = cert("CN=" + cn, "CN=Test CA, O=Example", leafKeys.getPublic(), 5, null, 0, null);
    }
    String b64 = Base64.getEncoder().encodeToString(der);
    // Moves the final '=' onto its own indented line, so both readers must join padding split
    // across indented lines.
    String text = "-----BEGIN CERTIFICATE-----\n  " + b64.substring(0, b64.length() - 1) + "\n  =\n-----END CERTIFICATE-----\n";
    assertArrayEquals(der, ((X509)OraclePKIX509CertHelper.readB64X509CertsFrom(new StringReader(text)).get(0)).getEncoded());
    assertArrayEquals(der, OraclePKIX509CertHelper.readB64X509CertFrom(new StringReader(text)).getEncoded());
  }

  @Test
  void digestsAgreeWithAndWithoutFipsMode() throws Exception
  {
    OraclePKIX509CertImpl cert = impl(leaf);
    HexFormat hex = HexFormat.ofDelimiter(":").withUpperCase();
    String sha = hex.formatHex(MessageDigest.getInstance("SHA-1").digest(leaf));
    String md5 = hex.formatHex(MessageDigest.getInstance("MD5").digest(leaf));
    assertEquals(sha, cert.getSHADigest());
    assertEquals(md5, cert.getMD5Digest());
    // The digests are uppercase colon-separated hex and must be the same with FIPS_140_2_MODE set.
    // The finally block clears it so later tests see the default.
    System.setProperty("FIPS_140_2_MODE", "true");
    try {
      assertEquals(sha, cert.getSHADigest());
      assertEquals(md5, cert.getMD5Digest());
    }
    finally {
      System.clearProperty("FIPS_140_2_MODE");
    }
  }

  @Test
  void readsAndWritesCertificateRequests() throws Exception
  {
    // The request is signed with the leaf's own private key, so verify checks that signature
    // against the embedded public key.
    byte[] der = new JcaPKCS10CertificationRequestBuilder(new X500Principal("CN=req, O=Example"), leafKeys.getPublic())
      .build(new JcaContentSignerBuilder("SHA256withRSA").build(leafKeys.getPrivate())).getEncoded();
    CertificateRequest req = OraclePKIX509CertReqHelper.readB64CertReqFrom(
      new StringReader(pem("NEW CERTIFICATE REQUEST", der)));
    assertTrue(req.verify());

    StringWriter out = new StringWriter();
    OraclePKIX509CertReqHelper.writeB64X509CertReqTo(out, req);
    String text = out.toString();
    assertTrue(text.startsWith("-----BEGIN NEW CERTIFICATE REQUEST-----\n"));
    assertTrue(text.endsWith("\n-----END NEW CERTIFICATE REQUEST-----"));
    assertEquals(76, text.split("\n")[1].length());
    java.io.ByteArrayOutputStream again = new java.io.ByteArrayOutputStream();
    OraclePKIX509CertReqHelper.readB64CertReqFrom(new StringReader(text)).output(again);
    assertArrayEquals(der, again.toByteArray());
    // A CERTIFICATE label must be rejected by the request reader even though the body is a valid
    // request.
    assertThrows(IOException.class, () -> OraclePKIX509CertReqHelper.readB64CertReqFrom(new StringReader(pem("CERTIFICATE", der))));
  }

  @Test
  void fileStoreFindsTheIssuersCrl(@TempDir Path dir) throws Exception
  {
    OraclePKIX509CertImpl leafCert = impl(leaf);
    OraclePKIX509CrlFileStore store = new OraclePKIX509CrlFileStore(dir.toFile());
    // An empty directory has no file for the issuer, so the lookup throws.
    assertThrows(IOException.class, () -> store.getCrlFor(leafCert));

    String name = OraclePKIX509CrlFileStore.hashName(leafCert.getX509().getIssuer());
    // The store file name is eight lowercase hex digits of the issuer name hash followed by ".rN".
    assertTrue(name.matches("[0-9a-f]{8}\\.rN"));
    // Text ahead of the PEM block and a later plain DER overwrite must both load the same CRL,
    // which shows serial 2 as revoked.
    Files.writeString(dir.resolve(name), "CRL of Test CA\n" + pem("X509 CRL", crl));
    assertTrue(store.getCrlFor(leafCert).isRevoked(BigInteger.valueOf(2)));

    Files.write(dir.resolve(name), crl);
    assertTrue(store.getCrlFor(leafCert).isRevoked(BigInteger.valueOf(2)));
  }

  @Test
  void fileStoreClosesThePemCrlFile(@TempDir Path dir) throws Exception
  {
    Path fds = Path.of("/proc/self/fd");
    // The test is skipped where /proc/self/fd does not exist, since the open descriptor check
    // relies on it.
    assumeTrue(Files.isDirectory(fds));
    OraclePKIX509CertImpl leafCert = impl(leaf);
    Path file = Files.writeString(dir.resolve(OraclePKIX509CrlFileStore.hashName(leafCert.getX509().getIssuer())),
      pem("X509 CRL", crl)).toRealPath();
    new OraclePKIX509CrlFileStore(dir.toFile()).getCrlFor(leafCert);
    assertFalse(OpenFiles.holds(file), "a descriptor is left open on the CRL file");
  }

  @Test
  void distributionPointStoreLoadsTheCrlFromTheCertificate(@TempDir Path dir) throws Exception
  {
    File file = dir.resolve("ca.crl").toFile();
    Files.write(file.toPath(), crl);
    // The distribution point is the file: URI of the CRL written above. Serial 4 is not revoked
    // itself, and isRevoked(2) checks the loaded CRL.
    byte[] withDp = cert("CN=dp, O=Example", "CN=Test CA, O=Example", leafKeys.getPublic(), 4, null, 0,
      file.toURI().toString());
    OraclePKIX509CrlDPStore store = new OraclePKIX509CrlDPStore();
    assertTrue(store.getCrlFor(impl(withDp)).isRevoked(BigInteger.valueOf(2)));
    // A certificate without a distribution point, or one whose CRL file has been deleted, yields
    // null rather than an exception.
    assertNull(store.getCrlFor(impl(leaf)));
    file.delete();
    assertNull(store.getCrlFor(impl(withDp)));
  }

  static Vector<PKCS12CertBag> certBags(byte[] id) throws IOException
  {
    Vector<PKCS12CertBag> bags = new Vector<>();
    for (byte[] der : new byte[][] { ca, ecLeaf, leaf }) {
      PKCS12CertBag bag = new PKCS12CertBag(new X509(der));
      // The CA gets a different local key ID while both leaves share id. The entries below must
      // therefore choose between the two leaves by key, not by ID alone.
      bag.setLocalKeyID(der == ca ? OracleLocalKeyId.createType6Id(1, 9) : id);
      bags.add(bag);
    }
    return bags;
  }

  @Test
  void identityEntryPairsKeyWithItsCertificate() throws Exception
  {
    byte[] id = OracleLocalKeyId.createType6Id(1, 2);

    PKCS12ShroudedKeyBag rsaBag = new PKCS12ShroudedKeyBag(leafKeys.getPrivate());
    rsaBag.setLocalKeyID(id);
    OracleKSIdentityEntry rsa = new OracleKSIdentityEntry(rsaBag, certBags(id), new Vector());
    Certificate[] chain = rsa.getCertificateChain();
    // The chain holds the RSA leaf and then the CA; the EC leaf with the same ID is left out.
    assertEquals(2, chain.length);
    assertArrayEquals(leaf, chain[0].getEncoded());
    assertArrayEquals(ca, chain[1].getEncoded());
    assertEquals("CN=leaf", rsa.getAlias());
    // Comparing private exponents shows that the stored key is the leaf key itself.
    assertEquals(((RSAPrivateCrtKey)leafKeys.getPrivate()).getPrivateExponent(),
      ((OraclePKIRSAPrivateKey)rsa.getKey()).getPrivateExponent());

    PKCS12KeyBag ecBag = new PKCS12KeyBag(ecKeys.getPrivate());
    ecBag.setLocalKeyID(id);
    OracleKSIdentityEntry ec = new OracleKSIdentityEntry(ecBag, certBags(id), new Vector());
    assertArrayEquals(ecLeaf, ec.getCertificate().getEncoded());
    assertInstanceOf(OraclePKIECPrivateKey.class, ec.getKey());

    PKCS12KeyBag otherBag = new PKCS12KeyBag(otherKeys.getPrivate());
    otherBag.setLocalKeyID(id);
    OracleKSIdentityEntry other = new OracleKSIdentityEntry(otherBag, certBags(id), new Vector());
    // A key matching no certificate yields a null certificate and an empty alias.
    assertNull(other.getCertificate());
    assertEquals("", other.getAlias());
  }

  @Test
  void secretStoreEntryRoundTripsThroughItsBag() throws Exception
  {
    PKCS12SecretBag bag = new PKCS12SecretBag();
    new OracleSSEntry("oracle.security.client.password1", "s3cret".toCharArray()).writeToBag(bag);
    OracleSSEntry read = new OracleSSEntry(bag);
    assertEquals("oracle.security.client.password1", read.getAlias());
    assertArrayEquals("s3cret".toCharArray(), read.getSecret());

    // Replacing the secret value with the single byte 1 must make reading the bag fail with
    // OracleSecretStoreException.
    bag.setSecretValue(new ASN1OctetString(new byte[] { 1 }));
    assertThrows(OracleSecretStoreException.class, () -> new OracleSSEntry(bag));
  }
}
