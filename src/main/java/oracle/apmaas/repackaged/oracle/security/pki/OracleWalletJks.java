/*
 * Keeps a Java KeyStore of type "jks" as serialized bytes in memory and builds the wallet
 * operations on it: creating or opening a store, adding RSA key entries with self-signed
 * certificates, importing signed certificates and chains, exporting PEM text, and listing or
 * deleting entries. Most operations follow one cycle: getKeyStore parses walletBytes with the
 * current password into a fresh KeyStore, the method reads or changes that object, and setKeyStore
 * serializes it back into walletBytes under the same password. A wallet must first be filled by
 * create, open or setWalletArray, because until then walletBytes is null and getKeyStore returns
 * an unloaded store. A pending certificate request is held as a key entry whose certificate has
 * equal issuer and subject DNs, which is how the getCertReq methods tell requests apart from
 * issued user certificates.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.security.auth.x500.X500Principal;

import oracle.apmaas.repackaged.oracle.security.crypto.cert.CertificateRequest;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.X500Name;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.X509;
import oracle.apmaas.repackaged.oracle.security.crypto.core.RSAPrivateKey;
import oracle.apmaas.repackaged.oracle.security.crypto.core.RSAPublicKey;
import oracle.apmaas.repackaged.oracle.security.pki.textui.OraclePKIGenFunc;

/**
 * Relies on the parent's useKeyStore, keyUsageNames and orderChain. All state lives in the three
 * instance fields, and every key entry is protected with the same password as the store.
 */
public class OracleWalletJks extends OracleWallet
{
  private String alias = null;
  /**
   * Serialized JKS form of the wallet and its only lasting copy. Because every getKeyStore call
   * parses it again, changes made to a KeyStore object count only after setKeyStore writes them
   * back here.
   */
  private byte[] walletBytes = null;
  /**
   * Serves both as the store password and as the protection password of every key entry, so
   * getKey, setKeyEntry and store all receive this one array. It can be null when open or
   * setWalletArray are given a null password.
   */
  private char[] password = null;
  /**
   * Loaded once when the class initializes, so a missing bundle makes class initialization fail.
   * Error texts are looked up by keys such as PKI-01002.
   */
  static ResourceBundle messages = ResourceBundle.getBundle("oracle.apmaas.repackaged.oracle.security.pki.resources.OraclePKIMsg");

  /**
   * Starts with no wallet bytes, so create, open or setWalletArray must run before any entry
   * operation.
   */
  public OracleWalletJks()
  {
    reset();
  }

  /**
   * Starts an empty store protected by password. The array is copied, so the caller may clear its
   * own array afterwards.
   */
  public void create(char[] password) throws IOException {
    // reset runs before validation, so a rejected password still leaves the object with no wallet
    // bytes and no password.
    reset();
    if (!isValidPassword(password))
    {
      throw new IOException(messages.getString("PKI-01002"));
    }

    if (password != null) {
      this.password = new char[password.length];
      System.arraycopy(password, 0, this.password, 0, password.length);
    }

    this.walletBytes = null;

    // walletBytes is null here, so getKeyStore returns an unloaded instance, which load(null, ...)
    // turns into an empty store. That store is given to the parent and then serialized, so
    // walletBytes ends up holding a valid store with no entries.
    KeyStore ks = getKeyStore();
    try {
      ks.load(null, this.password);
      super.useKeyStore(ks);
      setKeyStore(ks);
    } catch (Exception e) {
      throw ((IOException)new IOException("Could not create empty jks store.").initCause(e));
    }
  }

  /**
   * Treats walletResource as a file path and loads it as JKS with the given password. The loaded
   * store is then passed through setKeyStore, so walletBytes holds the re-serialized store.
   */
  public synchronized void open(String walletResource, char[] password) throws IOException
  {
    reset();

    // The password is copied before the path is checked, so a null path still leaves the copied
    // password set after reset.
    if (password != null) {
      this.password = new char[password.length];
      System.arraycopy(password, 0, this.password, 0, password.length);
    }

    if (walletResource == null)
    {
      throw new IOException("wrl not specified.");
    }

    KeyStore ks = getKeyStore();
    // A missing file throws FileNotFoundException here, before the try, so it is not wrapped in
    // the PKI-03005 text.
    FileInputStream fis = new FileInputStream(walletResource);
    try
    {
      ks.load(fis, this.password);
      setKeyStore(ks);
    }
    catch (Exception e) {
      throw ((IOException)new IOException(messages.getString("PKI-03005")).initCause(e));
    }
    finally {
      fis.close();
    }
  }

  /**
   * Returns a new KeyStore on each call. When bytes are present, it is loaded from them with the
   * current password; otherwise it is returned unloaded, and its entry methods throw
   * KeyStoreException until load is called. Any load failure, such as a wrong password or corrupt
   * bytes, becomes an IOException with the PKI-03005 text.
   */
  public KeyStore getKeyStore() throws IOException
  {
    ByteArrayInputStream bai = null;
    KeyStore ks = null;
    try {
      ks = KeyStore.getInstance("jks");
      if (this.walletBytes != null) {
        bai = new ByteArrayInputStream(this.walletBytes);
        ks.load(bai, this.password);
      }
    }
    catch (Exception e) {
      throw ((IOException)new IOException(messages.getString("PKI-03005")).initCause(e));
    }

    return ks;
  }

  /**
   * Replaces walletBytes with ks serialized under this.password. The field must already hold the
   * password that the next getKeyStore will load with, which is why changePassword sets it before
   * calling this.
   */
  public void setKeyStore(KeyStore ks) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException
  {
    if (ks == null) {
      throw new IOException("KeyStore should not be null.");
    }
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    ks.store(baos, this.password);
    this.walletBytes = baos.toByteArray();
  }

  /**
   * Writes the held bytes to the path as they are, replacing any existing file. Nothing is
   * serialized again, so only changes already passed through setKeyStore are saved.
   */
  public synchronized void saveAs(String walletResource)
    throws IOException
  {
    if (walletResource == null)
    {
      throw new IOException("wrl not specified.");
    }

    FileOutputStream f = new FileOutputStream(walletResource);
    try {
      f.write(this.walletBytes);
    }
    finally {
      f.close();
    }
  }

  /**
   * Only tests whether a file exists at the path; its content is not checked to be a JKS store.
   */
  public boolean exists(String walletResource)
    throws IOException
  {
    if (walletResource == null)
    {
      throw new IOException("wrl not specified.");
    }

    File file = new File(walletResource);
    return file.exists();
  }

  /**
   * Re-protects each key entry with the new password and then the whole store. Trusted certificate
   * entries carry no password, so the isKeyEntry test skips them.
   */
  public void changePassword(char[] password)
    throws IOException
  {
    if (password == null) {
      throw new IOException("Password cannot be null string.");
    }

    if (!isValidPassword(password)) {
      throw new IOException(messages.getString("PKI-01002"));
    }

    KeyStore ks = getKeyStore();
    try
    {
      Enumeration e = ks.aliases();

      while (e.hasMoreElements()) {
        String alias = (String)e.nextElement();
        if (!ks.isKeyEntry(alias)) {
          continue;
        }
        // The key is read with the old password, which is still in this.password at this point.
        Key key = ks.getKey(alias, this.password);
        Certificate[] cert = ks.getCertificateChain(alias);
        // The stored chain is written back unchanged; only the entry's protection password
        // changes.
        ks.setKeyEntry(alias, key, password, cert);
      }
    }
    catch (Exception e) {
      throw ((IOException)new IOException().initCause(e));
    }

    try
    {
      // The new password is stored before setKeyStore, so the store is serialized under the new
      // password. The caller's array is copied, so clearing it afterwards does not change it.
      this.password = password.clone();
      setKeyStore(ks);
    } catch (Exception e) {
      throw ((IOException)new IOException().initCause(e));
    }
  }

  /**
   * autologin has no effect; the stream reads the currently held serialized store.
   */
  public InputStream getWalletArray(boolean autologin)
    throws IOException
  {
    return new ByteArrayInputStream(this.walletBytes);
  }

  /**
   * Returns the held array itself, so writing into it changes the wallet this object works on.
   */
  public byte[] getWalletArrayB(boolean autologin) throws IOException
  {
    return this.walletBytes;
  }

  /**
   * Replaces the whole wallet with a serialized JKS read from the stream; the password must be the
   * one that store was written with.
   */
  public void setWalletArray(InputStream ssoPkcsStream, char[] password)
    throws IOException
  {
    reset();

    if (ssoPkcsStream == null)
    {
      throw new IOException("InputStream is null");
    }
    if (password != null) {
      this.password = new char[password.length];
      System.arraycopy(password, 0, this.password, 0, password.length);
    }

    // The stream is read to its end, however little of it is available at once.
    this.walletBytes = ssoPkcsStream.readAllBytes();

    // getKeyStore already parses the new bytes with the new password, so a malformed stream or a
    // wrong password fails there with the PKI-03005 text, and walletBytes keeps the bytes that
    // were read.
    KeyStore ks = getKeyStore();
    try
    {
      ks.load(new ByteArrayInputStream(this.walletBytes), this.password);
    } catch (Exception e) {
      throw ((IOException)new IOException("Create jks store failed.").initCause(e));
    }
  }

  /**
   * Wraps the array in a ByteArrayInputStream, whose constructor throws NullPointerException for a
   * null array before the null-stream check is reached.
   */
  public void setWalletArray(byte[] walletBytes, char[] password)
    throws IOException
  {
    setWalletArray(new ByteArrayInputStream(walletBytes), password);
  }

  /**
   * Records a new certificate request as a key entry: a fresh RSA key pair with a certificate
   * whose subject and issuer are both the given subject. requestExtensions is not read. The entry
   * uses the store password, and the store is serialized again at the end.
   */
  public void addCertRequest(X500Principal subject, int numbits, OracleCertExtension requestExtensions, String requestLabel)
    throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException
  {
    // Only these five key sizes are accepted; any other value, such as 3072, fails with PKI-07008.
    if ((numbits != 512) && (numbits != 768) && (numbits != 1024) && (numbits != 2048) && (numbits != 4096))
    {
      throw new IOException(messages.getString("PKI-07008"));
    }

    KeyStore ks = getKeyStore();
    try {
      // This IOException is not a KeyStoreException, so it passes the catch below and reaches the
      // caller with PKI-04008 followed by the label.
      if (ks.containsAlias(requestLabel)) {
        throw new IOException(messages.getString("PKI-04008") + requestLabel);
      }
    } catch (KeyStoreException e) {
      throw ((IOException)new IOException().initCause(e));
    }
    KeyPairGenerator rkpg = null;
    try {
      rkpg = KeyPairGenerator.getInstance("RSA");
    } catch (NoSuchAlgorithmException e) {
      throw ((IOException)new IOException(e.getLocalizedMessage()).initCause(e));
    }

    rkpg.initialize(numbits);
    KeyPair keyPair = rkpg.generateKeyPair();
    PublicKey rsaPublicKey = keyPair.getPublic();
    PrivateKey rsaPrivateKey = keyPair.getPrivate();
    // The JDK keys are rebuilt from their encodings as the library's RSA key types, which the X509
    // constructor takes.
    RSAPrivateKey x509RSAPrivateKey = new RSAPrivateKey(rsaPrivateKey.getEncoded());
    RSAPublicKey x509RSAPublicKey = new RSAPublicKey(rsaPublicKey.getEncoded());

    X500Name name = new X500Name(subject.toString());
    X509 x509 = null;
    // Both the serial number and the value passed in the months position are constants, so every
    // request certificate made here has serial 7.
    BigInteger serialNumber = new BigInteger("7");
    int months = 3650;
    try {
      X509 x = new X509(name, x509RSAPublicKey, name, x509RSAPrivateKey, serialNumber, months);
      CertificateFactory cf = CertificateFactory.getInstance("X.509");
      // The library certificate's encoding is parsed by the JDK factory, so the key entry holds a
      // standard X509Certificate.
      X509Certificate x509cert = (X509Certificate)cf.generateCertificate(new ByteArrayInputStream(x.getEncoded()));

      Certificate[] certArray = new Certificate[1];
      certArray[0] = x509cert;

      KeySpec specPkcs8 = new PKCS8EncodedKeySpec(x509RSAPrivateKey.getEncoded());

      KeyFactory factory = KeyFactory.getInstance("RSA");
      // The private key is likewise turned back into a JDK key from its PKCS#8 encoding so that
      // KeyStore.setKeyEntry can store it.
      PrivateKey privKey = factory.generatePrivate(new PKCS8EncodedKeySpec(x509RSAPrivateKey.getEncoded()));

      ks.setKeyEntry(requestLabel, privKey, this.password, certArray);
      setKeyStore(ks);
    }
    catch (Exception e) {
      throw ((IOException)new IOException().initCause(e));
    }
  }

  /**
   * Passes null dates; these are used only when months is 0, and for any other value months sets
   * the validity.
   */
  public void createSelfSigned(X500Principal subject, int numbits, int months, BigInteger serialNumber, OracleCertExtension requestExtensions, String requestLabel)
    throws IOException
  {
    createSelfSignedCert(subject, numbits, months, null, null, serialNumber, requestExtensions, requestLabel);
  }

  /**
   * Follows the same steps as addCertRequest, except that the serial number and validity come from
   * the caller and any failure after key generation carries the PKI-03005 text.
   */
  private void createSelfSignedCert(X500Principal subject, int numbits, int months, Date notBefore, Date notAfter, BigInteger serialNumber, OracleCertExtension requestExtensions, String requestLabel)
    throws IOException
  {
    if ((numbits != 512) && (numbits != 768) && (numbits != 1024) && (numbits != 2048) && (numbits != 4096))
    {
      throw new IOException(messages.getString("PKI-07008"));
    }

    KeyStore ks = getKeyStore();
    try {
      if (ks.containsAlias(requestLabel)) {
        throw new IOException(messages.getString("PKI-04008") + requestLabel);
      }
    } catch (KeyStoreException e) {
      throw ((IOException)new IOException().initCause(e));
    }
    KeyPairGenerator rkpg = null;
    try {
      rkpg = KeyPairGenerator.getInstance("RSA");
    } catch (NoSuchAlgorithmException e) {
      throw ((IOException)new IOException(e.getLocalizedMessage()).initCause(e));
    }

    rkpg.initialize(numbits);
    KeyPair keyPair = rkpg.generateKeyPair();
    PublicKey rsaPublicKey = keyPair.getPublic();
    PrivateKey rsaPrivateKey = keyPair.getPrivate();
    RSAPrivateKey x509RSAPrivateKey = new RSAPrivateKey(rsaPrivateKey.getEncoded());
    RSAPublicKey x509RSAPublicKey = new RSAPublicKey(rsaPublicKey.getEncoded());

    X500Name name = new X500Name(subject.toString());
    X509 x509 = null;
    try
    {
      // A months value of 0 selects the constructor that takes explicit notBefore and notAfter
      // dates; any other value is passed to X509 as months.
      if (months == 0) {
        x509 = new X509(name, x509RSAPublicKey, name, x509RSAPrivateKey, serialNumber, notBefore, notAfter);
      }
      else {
        x509 = new X509(name, x509RSAPublicKey, name, x509RSAPrivateKey, serialNumber, months);
      }CertificateFactory cf = CertificateFactory.getInstance("X.509");
      X509Certificate x509cert = (X509Certificate)cf.generateCertificate(new ByteArrayInputStream(x509.getEncoded()));

      Certificate[] certArray = new Certificate[1];
      certArray[0] = x509cert;

      KeySpec specPkcs8 = new PKCS8EncodedKeySpec(x509RSAPrivateKey.getEncoded());

      KeyFactory factory = KeyFactory.getInstance("RSA");
      PrivateKey privKey = factory.generatePrivate(new PKCS8EncodedKeySpec(x509RSAPrivateKey.getEncoded()));

      ks.setKeyEntry(requestLabel, privKey, this.password, certArray);
      setKeyStore(ks);
    }
    catch (Exception e) {
      throw ((IOException)new IOException(messages.getString("PKI-03005")).initCause(e));
    }
  }

  /**
   * Builds PEM-style request text from an existing key entry. It takes the public key from the
   * entry's certificate, reads the private key with the store password, and uses that
   * certificate's subject DN. It throws PKI-04017 when alias names no key entry.
   */
  public String exportCertReqB64(String alias)
    throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException
  {
    if (alias == null)
    {
      throw new IOException("alias not specified.");
    }

    PrivateKey key = null;
    String certReqB64 = null;

    KeyStore ks = getKeyStore();
    if (!ks.isKeyEntry(alias)) {
      throw new IOException(messages.getString("PKI-04017"));
    }
    X509Certificate cert = (X509Certificate)ks.getCertificate(alias);
    java.security.interfaces.RSAPublicKey rsaPubKey = (java.security.interfaces.RSAPublicKey)cert.getPublicKey();
    key = (PrivateKey)ks.getKey(alias, this.password);
    // Both keys are converted to the library types that KeyPair and CertificateRequest take.
    RSAPublicKey rsaPublicKey = new RSAPublicKey(rsaPubKey.getEncoded());
    RSAPrivateKey rsaPrivateKey = new RSAPrivateKey(key.getEncoded());
    oracle.apmaas.repackaged.oracle.security.crypto.core.KeyPair kp = new oracle.apmaas.repackaged.oracle.security.crypto.core.KeyPair(rsaPublicKey, rsaPrivateKey);
    X500Name subject = new X500Name(cert.getSubjectDN().toString());

    CertificateRequest cr = new CertificateRequest(subject, kp);

    Base64.Encoder b64enc = Base64.getMimeEncoder(76, new byte[] { '\n' });
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    cr.output(baos);
    // Each 76-character line ends with a line break, so the END line starts on its own line.
    certReqB64 = "-----BEGIN NEW CERTIFICATE REQUEST-----\n" + b64enc.encodeToString(baos.toByteArray()) + "\n" + "-----END NEW CERTIFICATE REQUEST-----";

    return certReqB64;
  }

  /**
   * Imports the certificates in bais. With trustedCert they become a trusted entry under alias;
   * otherwise they become the chain of the existing key entry alias, whose private key must match
   * the end certificate. The password argument is not read, since the store password is used
   * throughout.
   */
  public void importCert(InputStream bais, boolean trustedCert, String alias, String password)
    throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException
  {
    KeyStore ks = getKeyStore();

    // Parses each certificate found in the stream into the library's certificate objects.
    OraclePKIX509CertImpl[] cChain = OraclePKIGenFunc.readCertsAt(bais);
    if (trustedCert) {
      if (ks.containsAlias(alias)) {
        throw new IOException("A trusted certificate entry with alias='" + alias + "' already exists in keystore.");
      }

      for (int i = 0; i < cChain.length; i++) {
        ks.setCertificateEntry(alias, (X509Certificate)CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(cChain[i].getX509().getEncoded())));
      }

    }
    else if (cChain.length > 1) {
      OraclePKIX509CertImpl[] cChainReordered = null;
      cChainReordered = orderChain(cChain);
      // The loop fills certArray in reverse order: for reordered certificates A, B, C it becomes
      // C, B, A, and certArray[0] is the one checked against the private key.
      Certificate[] certArray = new Certificate[cChainReordered.length];
      int j = cChainReordered.length - 1;
      int i = 0;
      while (j > -1) {
        CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
        ByteArrayInputStream instream = new ByteArrayInputStream(cChainReordered[j].getEncoded());
        X509Certificate cert = (X509Certificate)certFactory.generateCertificate(instream);
        certArray[i] = cert;
        j--; i++;
      }

      RSAPrivateCrtKey rsaPrivateKey = null;

      try
      {
        // A non-RSA key or a wrong password makes the cast or getKey fail, which is reported as
        // "getKey failed."; an unknown alias yields null and leads to PKI-04009.
        rsaPrivateKey = (RSAPrivateCrtKey)ks.getKey(alias, this.password);
      } catch (Exception e) {
        IOException ioe = new IOException("getKey failed.");
        ioe.initCause(e);
        throw ioe;
      }
      if (rsaPrivateKey != null)
      {
        java.security.interfaces.RSAPublicKey tradCertRSAPublicKey = (java.security.interfaces.RSAPublicKey)certArray[0].getPublicKey();

        // The certificate belongs to this key only if both the modulus and the public exponent are
        // equal; a mismatch throws PKI-04018 before anything is stored.
        if ((!rsaPrivateKey.getPublicExponent().equals(tradCertRSAPublicKey.getPublicExponent())) || (!rsaPrivateKey.getModulus().equals(tradCertRSAPublicKey.getModulus())))
        {
          throw new IOException(messages.getString("PKI-04018"));
        }

      }
      else
      {
        throw new IOException(messages.getString("PKI-04009") + alias);
      }

      // Stores the same private key with the new chain, replacing the entry's previous
      // certificate, for example the self-signed request certificate.
      ks.setKeyEntry(alias, rsaPrivateKey, this.password, certArray);
    }
    else
    {
      try
      {
        // Handles a single certificate: the rest of its chain is completed from the wallet's
        // trusted certificate entries by buildChain. An empty list also reaches this branch and
        // fails at cChain[0] inside the try.
        if ((alias == null) || (!ks.isKeyEntry(alias))) {
          throw new IOException("Entry specified by alias is not a key entry");
        }

        RSAPrivateCrtKey rsaPrivateKey = (RSAPrivateCrtKey)ks.getKey(alias, this.password);

        X509Certificate tradCert = (X509Certificate)CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(cChain[0].getEncoded()));

        java.security.interfaces.RSAPublicKey tradCertRSAPublicKey = (java.security.interfaces.RSAPublicKey)tradCert.getPublicKey();

        if ((!rsaPrivateKey.getPublicExponent().equals(tradCertRSAPublicKey.getPublicExponent())) || (!rsaPrivateKey.getModulus().equals(tradCertRSAPublicKey.getModulus())))
        {
          throw new IOException(messages.getString("PKI-04018"));
        }

        // Only trusted certificate entries are offered as issuers; the certificates of other key
        // entries are not considered.
        Enumeration e = ks.aliases();
        Vector trustedCertificates = new Vector(ks.size());
        while (e.hasMoreElements()) {
          String entryAlias = (String)e.nextElement();
          if (ks.isCertificateEntry(entryAlias)) {
            trustedCertificates.addElement(ks.getCertificate(entryAlias));
          }
        }

        X509Certificate[] certificateChain = buildChain(trustedCertificates, tradCert);

        ks.setKeyEntry(alias, rsaPrivateKey, this.password, certificateChain);
      }
      catch (Exception e)
      {
        // Every failure in this branch is rewrapped with the original localized message.
        IOException ioe = new IOException(e.getLocalizedMessage());
        ioe.initCause(e);
        throw ioe;
      }

    }

    // Reached only when the chosen branch finishes without throwing, so a failed import leaves
    // walletBytes as it was.
    setKeyStore(ks);
  }

  /**
   * Walks issuer links from userCert: each round appends the first candidate whose subject DN
   * equals the issuer DN of the last chain element, and removes it from the Vector. The caller's
   * Vector is therefore changed, no certificate is used twice, and the loop must end. For a user
   * certificate issued by CA1, and CA1 issued by a self-issued root, the result is user, CA1,
   * root.
   */
  X509Certificate[] buildChain(Vector certificates, X509Certificate userCert) throws IOException
  {
    Vector certChain = new Vector(certificates.size() + 1);
    boolean match_found = false;
    int count = 0;
    certChain.addElement(userCert);
    do
    {
      match_found = false;
      for (int x = 0; x < certificates.size(); x++) {
        if (((X509Certificate)certificates.get(x)).getSubjectDN().equals(((X509Certificate)certChain.lastElement()).getIssuerDN()))
        {
          match_found = true;
          certChain.addElement(certificates.get(x));
          certificates.remove(x);
          break;
        }
      }
    }
    while (match_found);

    X509Certificate lastCert = (X509Certificate)certChain.lastElement();
    // The chain counts as complete only when it ends in a certificate whose issuer equals its
    // subject; otherwise IOException is thrown.
    if (!lastCert.getSubjectX500Principal().equals(lastCert.getIssuerX500Principal()))
    {
      throw new IOException("Could not make chain for user cert.");
    }

    X509Certificate[] certificateChain = new X509Certificate[certChain.size()];
    for (int x = 0; x < certificateChain.length; x++) {
      certificateChain[x] = ((X509Certificate)certChain.get(x));
    }
    return certificateChain;
  }

  /**
   * Returns the certificate of key entry alias as PEM text with 76-character base64 lines, or null
   * when the entry holds no certificate. Trusted certificate entries are refused.
   */
  public String exportCertB64(String alias) throws IOException, KeyStoreException, CertificateEncodingException {
    X509Certificate cert = null;
    String certB64 = null;
    KeyStore ks = getKeyStore();
    if (!ks.isKeyEntry(alias)) {
      throw new IOException("Entry specified by alias is not a key entry");
    }
    cert = (X509Certificate)ks.getCertificate(alias);

    if (cert != null) {
      Base64.Encoder b64enc = Base64.getMimeEncoder(76, new byte[] { '\n' });
      byte[] certBytes = cert.getEncoded();
      certB64 = "-----BEGIN CERTIFICATE-----\n" + b64enc.encodeToString(certBytes) + "\n" + "-----END CERTIFICATE-----";
    }

    return certB64;
  }

  /**
   * Collects the subject of each key entry whose certificate has equal issuer and subject DNs,
   * which this class treats as a pending request. Once importCert stores a CA-issued chain for an
   * entry, that entry drops out. listType is not read, and the order follows ks.aliases().
   */
  public X500Principal[] getCertReqDNs(int listType) throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException
  {
    Vector v = new Vector();
    KeyStore ks = getKeyStore();
    Enumeration e = null;
    e = ks.aliases();
    while (e.hasMoreElements()) {
      String alias = (String)e.nextElement();
      if (ks.isKeyEntry(alias))
      {
        X509Certificate c = (X509Certificate)ks.getCertificate(alias);
        if (!c.getIssuerDN().equals(c.getSubjectDN())) {
          continue;
        }
        // Rebuilds the subject as an X500Principal from its DN string.
        X500Principal subjectPrinc = new X500Principal(c.getSubjectDN().toString());

        v.add(subjectPrinc);
      }
    }
    X500Principal[] certReqSubjects = new X500Principal[v.size()];
    int i = 0;
    Enumeration en = v.elements();
    while (en.hasMoreElements()) {
      X500Principal subject = (X500Principal)en.nextElement();
      certReqSubjects[i] = subject;
      i++;
    }

    return certReqSubjects;
  }

  /**
   * This overload always throws; the one-argument form does the counting.
   */
  public int getCertReqCount(int type, boolean autoLoginOnly) throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException
  {
    throw new IOException("Not implemented.");
  }

  /**
   * Uses the same test as getCertReqDNs, so for an unchanged wallet the count equals the length of
   * that array and of getCertReqAliases.
   */
  public int getCertReqCount(int type) throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException
  {
    KeyStore ks = getKeyStore();
    Enumeration e = null;
    e = ks.aliases();
    int count = 0;
    while (e.hasMoreElements()) {
      String alias = (String)e.nextElement();
      if (ks.isKeyEntry(alias))
      {
        X509Certificate c = (X509Certificate)ks.getCertificate(alias);
        if (!c.getIssuerDN().equals(c.getSubjectDN())) {
          continue;
        }
        count++;
      }
    }

    return count;
  }

  /**
   * Applies the same filter and alias order as getCertReqDNs, so position i in both results names
   * the same request.
   */
  public String[] getCertReqAliases(int type) throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException
  {
    Vector v = new Vector();
    KeyStore ks = getKeyStore();
    Enumeration e = null;
    e = ks.aliases();
    while (e.hasMoreElements()) {
      String alias = (String)e.nextElement();
      if (ks.isKeyEntry(alias))
      {
        X509Certificate c = (X509Certificate)ks.getCertificate(alias);
        if (!c.getIssuerDN().equals(c.getSubjectDN())) {
          continue;
        }
        v.add(alias);
      }
    }
    String[] aliases = new String[v.size()];
    int i = 0;
    Enumeration en = v.elements();
    while (en.hasMoreElements()) {
      aliases[i] = ((String)en.nextElement());
      i++;
    }

    return aliases;
  }

  /**
   * Each element is a two-item list holding the subject DN string first and the alias second.
   */
  public ArrayList getCertReqDNalias(int type) throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException
  {
    ArrayList reqs = new ArrayList();
    KeyStore ks = getKeyStore();
    Enumeration e = null;
    X509Certificate c = null;
    e = ks.aliases();
    while (e.hasMoreElements()) {
      String alias = (String)e.nextElement();
      if (ks.isKeyEntry(alias))
      {
        ArrayList req = new ArrayList();
        c = (X509Certificate)ks.getCertificate(alias);
        if (!c.getIssuerDN().equals(c.getSubjectDN())) {
          continue;
        }
        req.add(c.getSubjectDN().toString());
        req.add(alias);

        reqs.add(req);
      }
    }
    return reqs;
  }

  /**
   * Looks up the index-th request in alias enumeration order. count goes up only for the
   * self-signed key entries passed over, so index follows getCertReqAliases. If there is no match,
   * an array of four nulls is returned.
   */
  public String[] getCertReqInfo(int type, int index) throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException
  {
    // The slots hold the subject DN, the modulus size in bits, the key algorithm name and the
    // alias.
    String[] info = new String[4];
    KeyStore ks = getKeyStore();
    X509Certificate c = null;
    Enumeration e = null;
    e = ks.aliases();
    int count = 0;
    while (e.hasMoreElements()) {
      String alias = (String)e.nextElement();
      if (!ks.isKeyEntry(alias)) {
        continue;
      }
      c = (X509Certificate)ks.getCertificate(alias);
      // Example: with aliases a (self-issued), b (CA-issued) and c (self-issued) and index 1, a
      // compares 1 against 0 and count becomes 1, b is skipped without counting, and c matches
      // with 1 against 1.
      if ((!c.getIssuerDN().equals(c.getSubjectDN())) || (index != count++)) {
        continue;
      }
      info[0] = c.getSubjectDN().toString();
      java.security.interfaces.RSAPublicKey rsaPubKey = (java.security.interfaces.RSAPublicKey)c.getPublicKey();
      info[1] = new Integer(rsaPubKey.getModulus().bitLength()).toString();
      info[2] = new String(c.getPublicKey().getAlgorithm());
      info[3] = new String(alias);
      break;
    }

    return info;
  }

  /**
   * Finds the entry by alias without the self-issued test, so it also answers for key entries that
   * hold CA-issued certificates; a non-key alias gets three nulls.
   */
  public String[] getCertReqInfo(int type, String alias) throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException
  {
    String[] info = new String[3];
    KeyStore ks = getKeyStore();
    X509Certificate c = null;
    if (!ks.isKeyEntry(alias)) {
      return info;
    }
    c = (X509Certificate)ks.getCertificate(alias);
    info[0] = c.getSubjectDN().toString();
    java.security.interfaces.RSAPublicKey rsaPubKey = (java.security.interfaces.RSAPublicKey)c.getPublicKey();
    info[1] = new Integer(rsaPubKey.getModulus().bitLength()).toString();
    info[2] = new String(c.getPublicKey().getAlgorithm());
    return info;
  }

  /**
   * Describes the certificate of key entry alias in twelve slots: subject, issuer, version, hex
   * serial, notBefore and notAfter in seconds, modulus bits, key usage names, signature algorithm,
   * MD5 and SHA digests, and a null last slot. A non-key alias gets all nulls.
   */
  public String[] getCertInfo(int type, String alias) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException
  {
    String[] info = new String[12];
    Vector certVec = new Vector();
    KeyStore ks = getKeyStore();
    X509Certificate cert = null;
    if (!ks.isKeyEntry(alias)) {
      return info;
    }
    cert = (X509Certificate)ks.getCertificate(alias);

    // Re-parses the JDK certificate into the library's X509, so that OraclePKIX509CertImpl can
    // supply the key usage and the digests.
    X509 x509 = new X509(cert.getEncoded());
    OraclePKIX509CertImpl cImpl = new OraclePKIX509CertImpl(x509);

    info[0] = cImpl.getSubjectDN().toString();

    info[1] = cImpl.getIssuerDN().toString();

    info[2] = Integer.toString(cImpl.getVersion());

    // Written in base 16; for example, serial 255 becomes "ff" and the request serial 7 stays "7".
    info[3] = cImpl.getSerialNumber().toString(16);

    // Milliseconds are divided by 1000 and narrowed to int; for example, 1500000000000 ms gives
    // "1500000000".
    info[4] = Integer.toString((int)(cImpl.getNotBefore().getTime() / 1000L));

    info[5] = Integer.toString((int)(cImpl.getNotAfter().getTime() / 1000L));

    java.security.interfaces.RSAPublicKey rsaPubKey = (java.security.interfaces.RSAPublicKey)cImpl.getPublicKey();
    info[6] = new Integer(rsaPubKey.getModulus().bitLength()).toString();

    info[7] = super.keyUsageNames(cImpl.getKeyUsage());
    info[8] = cImpl.getSigAlgName();
    info[9] = cImpl.getMD5Digest();
    info[10] = cImpl.getSHADigest();
    info[11] = null;
    return info;
  }

  /**
   * Uses the same layout as getCertInfo but for a trusted certificate entry, with the key usage
   * slot left null; any other alias gets all nulls.
   */
  public String[] getTrustpointInfo(int type, String alias) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException
  {
    String[] info = new String[12];
    Vector certVec = new Vector();
    KeyStore ks = getKeyStore();
    X509Certificate cert = null;
    if (!ks.isCertificateEntry(alias)) {
      return info;
    }
    cert = (X509Certificate)ks.getCertificate(alias);

    X509 x509 = new X509(cert.getEncoded());
    OraclePKIX509CertImpl cImpl = new OraclePKIX509CertImpl(x509);

    info[0] = cImpl.getSubjectDN().toString();

    info[1] = cImpl.getIssuerDN().toString();

    info[2] = Integer.toString(cImpl.getVersion());

    info[3] = cImpl.getSerialNumber().toString(16);

    info[4] = Integer.toString((int)(cImpl.getNotBefore().getTime() / 1000L));

    info[5] = Integer.toString((int)(cImpl.getNotAfter().getTime() / 1000L));

    java.security.interfaces.RSAPublicKey rsaPubKey = (java.security.interfaces.RSAPublicKey)cImpl.getPublicKey();
    info[6] = new Integer(rsaPubKey.getModulus().bitLength()).toString();

    info[7] = null;
    info[8] = cImpl.getSigAlgName();
    info[9] = cImpl.getMD5Digest();
    info[10] = cImpl.getSHADigest();
    info[11] = null;
    return info;
  }

  /**
   * Deletes only a trusted certificate entry and fails for key entries and unknown aliases; the
   * store is then serialized again.
   */
  public void removeTrustpoint(String alias) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException
  {
    KeyStore ks = getKeyStore();
    if (!ks.isCertificateEntry(alias)) {
      throw new IOException("Entry with input alias is not trusted cert.");
    }
    ks.deleteEntry(alias);
    setKeyStore(ks);
  }

  /**
   * Deletes the trusted certificate entries found while walking the aliases, keeps the key
   * entries, and serializes once at the end.
   */
  public void removeTrustpoints() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException
  {
    KeyStore ks = getKeyStore();
    Enumeration e = null;

    for (e = ks.aliases(); e.hasMoreElements(); ) {
      String alias = (String)e.nextElement();
      if (!ks.isCertificateEntry(alias)) {
        continue;
      }
      ks.deleteEntry(alias);
    }

    setKeyStore(ks);
  }

  /**
   * Accepts any key entry, whether its certificate is self-issued or CA-issued; deleteCertReq
   * below applies the same check.
   */
  public void deleteCert(String alias) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException
  {
    KeyStore ks = getKeyStore();
    if (!ks.isKeyEntry(alias)) {
      throw new IOException("Entry with input alias is not user cert.");
    }
    ks.deleteEntry(alias);
    setKeyStore(ks);
  }

  public void deleteCertReq(String alias) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException, UnrecoverableKeyException
  {
    KeyStore ks = getKeyStore();
    if (!ks.isKeyEntry(alias)) {
      throw new IOException("Entry with input alias is not user cert.");
    }
    ks.deleteEntry(alias);
    setKeyStore(ks);
  }

  /**
   * The aliases come from a freshly parsed KeyStore, so later changes to the wallet do not appear
   * in this enumeration.
   */
  public Enumeration listAliases() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException
  {
    return getKeyStore().aliases();
  }

  /**
   * This and each later public method throw an IOException with no message for this JKS wallet,
   * except getWalletPersonas.
   */
  public void createSSO()
    throws IOException
  {
    throw new IOException();
  }

  public synchronized void saveSSO() throws IOException {
    throw new IOException();
  }

  public void saveLSSO()
    throws IOException
  {
    throw new IOException();
  }

  public synchronized OracleSecretStore getSecretStore()
    throws IOException, OracleSecretStoreException
  {
    throw new IOException();
  }

  public synchronized void setSecretStore(OracleSecretStore sec_store)
    throws IOException, OracleSecretStoreException
  {
    throw new IOException();
  }

  public boolean isAutoLoginOnly()
    throws IOException
  {
    throw new IOException();
  }

  /**
   * Returns null rather than an empty enumeration, so callers must check for null.
   */
  public Enumeration getWalletPersonas() {
    return null;
  }

  public void Pkcs11AddCertReq(String lib, String pass, String tlbl, String clbl, int numbits, String label)
    throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException, Exception
  {
    throw new IOException();
  }

  public boolean containsPkcs11Info()
    throws IOException, NoSuchAlgorithmException, CertificateException
  {
    throw new IOException();
  }

  public String[] getPkcs11Info()
    throws IOException, NoSuchAlgorithmException, CertificateException
  {
    throw new IOException();
  }

  public void addP11CertLbl(String certLabel)
    throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException
  {
    throw new IOException();
  }

  public void addP11Lib(String pkcs11path)
    throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException
  {
    throw new IOException();
  }

  public void addP11TokenLabel(String tokenLabel)
    throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException
  {
    throw new IOException();
  }

  public void addP11TokenPwd(String tokenPwd)
    throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException
  {
    throw new IOException();
  }

  public X509Certificate getSSLCert(boolean autoLoginOnly) throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException
  {
    throw new IOException();
  }

  public String getSSLCertAlias(boolean autoLoginOnly) throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException
  {
    throw new IOException();
  }

  public String trustpointNeededB64(String certReqAlias, String p11CertAlias, boolean autologin)
    throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException
  {
    throw new IOException();
  }

  public boolean isTrustedCertUsedInChain(X500Principal subjectName)
    throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException
  {
    throw new IOException();
  }

  /**
   * Clears the password, alias and wallet bytes. create, open and setWalletArray call it first, so
   * nothing from an earlier wallet carries into the new one.
   */
  private void reset()
  {
    this.password = null;
    this.alias = null;
    this.walletBytes = null;
  }
}
