/*
 * Keeps three tables in step for a PKCS#12 wallet: entries by alias, certificate request bags by
 * the entry they belong to, and the secret store. engineLoad clears all three, checks the MAC,
 * decrypts the encrypted parts and sorts every bag as key, certificate, request or secret. It then
 * builds identity entries from the key and request bags and makes each certificate bag still
 * listed a trusted entry. engineStore walks the same tables to write every bag again under newly
 * numbered local key ids and fresh salts. The secretStore methods change the secret table in
 * memory only, and writeSecretStore merges it into a wallet read from a stream.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.Vector;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.PBEParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.AuthenticatedSafe;
import org.bouncycastle.asn1.pkcs.ContentInfo;
import org.bouncycastle.asn1.pkcs.EncryptedData;
import org.bouncycastle.asn1.pkcs.MacData;
import org.bouncycastle.asn1.pkcs.PKCS12PBEParams;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.Pfx;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.DigestInfo;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.pkcs.PKCS12PfxPdu;
import org.bouncycastle.pkcs.PKCSException;
import org.bouncycastle.operator.bc.BcDefaultDigestProvider;
import org.bouncycastle.pkcs.bc.BcPKCS12MacCalculatorBuilderProvider;
import org.bouncycastle.pkcs.jcajce.JcePKCSPBEInputDecryptorProviderBuilder;

import oracle.apmaas.repackaged.oracle.security.crypto.asn1.ASN1Sequence;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.PKCS12Bag;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.PKCS12CertBag;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.PKCS12SecretBag;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.PKCS12ShroudedKeyBag;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.X509;

/**
 * <p>
 * The PKCS12 key store: reads and writes a password protected PKCS#12 wallet (ewallet.p12) with
 * identities (a private key and its certificate chain), trusted certificates and the secret
 * store.
 * </p>
 * Keys are written as shrouded key bags in the plain part of the file; certificates, certificate
 * requests and the secret store go in a part encrypted with PKCS#12 PBE (SHA-1, three key triple
 * DES), and an HMAC SHA-1 over both parts checks the password. Files using other PBE schemes or
 * MAC digests are read as well. A key, its certificate and its certificate request are paired by
 * local key ids (see OracleLocalKeyId); aliases are read from the certificate subjects.
 */
public class OracleKeyStoreSpi extends KeyStoreSpi
{
  /**
   * Loaded when the class initialises; every PKI message code used below is looked up here.
   */
  static ResourceBundle messages = ResourceBundle.getBundle
  ("oracle.apmaas.repackaged.oracle.security.pki.resources.OraclePKIMsg");

  /** Secret store aliases of a credential; the credential's number is appended. */
  private static final String CONNECT_STRING = "oracle.security.client.connect_string";
  private static final String USERNAME = "oracle.security.client.username";
  private static final String PASSWORD = "oracle.security.client.password";

  /**
   * This salt size and the iteration count below serve both the PBE of the encrypted part and the
   * MAC key when storing; at load the values stated in the file are used instead.
   */
  private static final int SALT_LENGTH = 8;
  private static final int ITERATIONS = 1024;

  /**
   * Created on first use by decrypt under the class lock and shared by all instances; it is only
   * handed to the decryptor builder.
   */
  private static BouncyCastleProvider provider;

  /** The key store entries by alias. */
  Hashtable entries = new Hashtable();

  /** Certificate request bags written back with the identity entry they belong to. */
  Hashtable requestBags = new Hashtable();

  /** The secret store: OracleSSEntry by alias. */
  Hashtable secretStore = new Hashtable();

  /** Set from FIPS_140_2_MODE at load and store: the JDK's PBE and MAC are used instead of ours. */
  private boolean fipsMode = false;

  public OracleKeyStoreSpi()
  { }

  /**
   * Reads a PKCS#12 wallet with the password and writes it to the output stream with the new
   * password; doCompress does not change the content written.
   */
  public static void rewriteWallet(InputStream in, char[] inPassword, OutputStream out,
                                   char[] outPassword, boolean doCompress)
    throws IOException
  {
    // Load then store: the content is carried across, but salts, MAC and local key ids are new; a
    // GeneralSecurityException is wrapped with its cause kept.
    OracleKeyStoreSpi spi = new OracleKeyStoreSpi();
    try
      {
        spi.engineLoad(in, inPassword);
        spi.engineStore(out, outPassword);
      }
    catch (GeneralSecurityException e)
      {
        throw (IOException)new IOException(e.getMessage()).initCause(e);
      }
  }

  /** An empty key store of the same kind, for writeSecretStore. */
  OracleKeyStoreSpi create()
  {
    return new OracleKeyStoreSpi();
  }

  @Override
  public void engineLoad(InputStream stream, char[] password)
    throws IOException, NoSuchAlgorithmException, CertificateException
  {
    // Runs LoadPermissionCheck before anything is cleared, so if it throws, the store keeps its
    // contents.
    java.security.AccessController.doPrivileged(new LoadPermissionCheck());
    fipsMode = isSet(new FipsModeProperty());

    // Cleared before the null stream check, so load(null, ...) starts an empty store, as KeyStore
    // expects.
    entries.clear();
    requestBags.clear();
    secretStore.clear();
    if (stream == null)
      return;
    // A wallet stream needs a password; null gets the same message as an unreadable file.
    if (password == null)
      throw new IOException(messages.getString("PKI-02002"));

    Vector keybags = new Vector();
    Vector certbags = new Vector();
    Vector reqbags = new Vector();
    try
      {
        Pfx pfx = Pfx.getInstance(ASN1Primitive.fromByteArray(stream.readAllBytes()));
        if (pfx == null)
          throw new IOException(messages.getString("PKI-02002"));
        // The octets of the outer data content, which are the exact bytes the MAC covers; content
        // that is not an octet string fails with IllegalArgumentException and ends as PKI-02002
        // via the catch below.
        byte[] authSafe = ASN1OctetString.getInstance(pfx.getAuthSafe().getContent()).getOctets();
        // The MAC is checked only when the file carries one; a mismatch, from a wrong password or
        // changed bytes, gives PKI-02010.
        if (pfx.getMacData() != null && !macValid(pfx, authSafe, password))
          throw new IOException(messages.getString("PKI-02010"));

        ContentInfo[] parts = AuthenticatedSafe.getInstance(ASN1Primitive.fromByteArray(authSafe)).getContentInfo();
        for (int i = 0; i < parts.length; i++)
          {
            byte[] safeContents;
            // Encrypted parts are decrypted with the wallet password; plain parts are taken as
            // their octets.
            if (PKCSObjectIdentifiers.encryptedData.equals(parts[i].getContentType()))
              safeContents = decrypt(EncryptedData.getInstance(parts[i].getContent()), password);
            else
              safeContents = ASN1OctetString.getInstance(parts[i].getContent()).getOctets();

            for (ASN1Encodable safeBag : org.bouncycastle.asn1.ASN1Sequence.getInstance(safeContents))
              {
                // Each SafeBag is re-encoded as DER and parsed, with the password, by the
                // package's bag classes.
                PKCS12Bag bag = PKCS12Bag.input(new ByteArrayInputStream(
                    safeBag.toASN1Primitive().getEncoded(ASN1Encoding.DER)), password);
                OraclePKIDebug.printDebug("OracleKeyStoreSpi: read " + bag);
                // Sorting: certificate bags go apart; any bag that is not a secret bag goes with
                // the keys; a secret bag whose value is this package's ASN1Sequence is a secret
                // store entry; any other secret bag is taken as a certificate request.
                if (bag instanceof PKCS12CertBag)
                  certbags.addElement(bag);
                else if (!(bag instanceof PKCS12SecretBag))
                  keybags.addElement(bag);
                else if (((PKCS12SecretBag)bag).getSecretValue() instanceof ASN1Sequence)
                  {
                    OracleSSEntry ssEntry = new OracleSSEntry((PKCS12SecretBag)bag);
                    // A later secret with the same alias replaces the earlier one.
                    secretStore.put(ssEntry.getAlias(), ssEntry);
                  }
                else
                  reqbags.addElement(bag);
              }
          }
      }
    catch (IllegalArgumentException | ClassCastException | GeneralSecurityException e)
      {
        // Parse and decryption failures all surface as PKI-02002 with the cause kept.
        throw (IOException)new IOException(messages.getString("PKI-02002")).initCause(e);
      }

    for (int i = 0; i < keybags.size(); i++)
      {
        // Whatever the identity constructor takes out of reqbags counts as this key's request:
        // with reqbags [A, B] and B taken, unmatched is [B]; if several go, only the first is
        // kept.
        Vector unmatched = (Vector)reqbags.clone();
        OracleKSIdentityEntry entry = new OracleKSIdentityEntry((PKCS12Bag)keybags.elementAt(i), certbags, reqbags);
        unmatched.removeAll(reqbags);
        if (!unmatched.isEmpty())
          requestBags.put(entry, unmatched.firstElement());
        // Aliases come from the entries and can clash; uniqueAlias adds a suffix rather than
        // overwrite.
        entries.put(uniqueAlias(entry.getAlias()), entry);
      }
    // Requests without a key of their own
    for (int i = 0; i < reqbags.size(); i++)
      {
        // Requests still in reqbags become identity entries with no key, each keeping its bag for
        // engineStore.
        OracleKSIdentityEntry entry = new OracleKSIdentityEntry((PKCS12Bag)reqbags.elementAt(i), certbags);
        requestBags.put(entry, reqbags.elementAt(i));
        entries.put(uniqueAlias(entry.getAlias()), entry);
      }
    // What no key took is trusted, the issuers of the chains among them
    for (int i = 0; i < certbags.size(); i++)
      {
        // Each certificate bag still listed after the identity entries were built becomes a
        // trusted entry.
        OracleKSTrustedCertEntry entry = new OracleKSTrustedCertEntry((PKCS12CertBag)certbags.elementAt(i));
        entries.put(uniqueAlias(entry.getAlias()), entry);
      }
  }

  /** The alias itself, or with " (n)" added when it is taken. */
  private String uniqueAlias(String alias)
  {
    // Tries the alias, then alias (2), alias (3) and so on: with CN=a and CN=a (2) taken, the
    // result is CN=a (3).
    String unique = alias;
    for (int n = 2; entries.containsKey(unique); n++)
      unique = alias + " (" + n + ")";
    return unique;
  }

  @Override
  public void engineStore(OutputStream stream, char[] password)
    throws IOException, NoSuchAlgorithmException, CertificateException
  {
    // The FIPS setting is read again here, not carried over from load.
    fipsMode = isSet(new FipsModeProperty());
    if (password == null)
      throw new IOException(messages.getString("PKI-02002"));

    // Key bags go to the plain part, all other bags to the part that is encrypted below.
    ByteArrayOutputStream keys = new ByteArrayOutputStream();
    ByteArrayOutputStream others = new ByteArrayOutputStream();
    // Certificates written with a type 3 id: at load no key claims them, so they come back trusted
    Vector written = new Vector();
    // Counter for type 3 ids, shared by chain issuers and trusted entries, so each gets its own
    // number from 1.
    int trusted = 0;
    for (Enumeration e = entries.elements(); e.hasMoreElements(); )
      {
        OracleKSEntry entry = (OracleKSEntry)e.nextElement();
        if (entry instanceof OracleKSIdentityEntry)
          {
            OracleKSIdentityEntry identity = (OracleKSIdentityEntry)entry;
            PKCS12Bag request = (PKCS12Bag)requestBags.get(entry);
            byte[] keyId;
            // With no key bag the id is rebuilt from the request's own id; this relies on the
            // request bag that load stores for such entries.
            if (identity.bag != null)
              {
                identity.bag.output(keys, password);
                keyId = identity.getLocalKeyId();
              }
            else
              keyId = OracleLocalKeyId.createType1Id(OracleLocalKeyId.getSequenceByte(request.getLocalKeyID()),
                                                     OracleLocalKeyId.getSubSequenceByte(request.getLocalKeyID()));
            if (request != null)
              request.output(others, password);
            Certificate[] chain = identity.getCertificateChain();
            for (int i = 0; chain != null && i < chain.length; i++)
              {
                // The leaf is always written; an issuer is written once however many chains share
                // it.
                if (i > 0 && written.contains(chain[i]))
                  continue;
                PKCS12CertBag certBag = new PKCS12CertBag(new X509(chain[i].getEncoded()));
                // The leaf carries the key's id so load pairs it with the key again; issuers get
                // fresh type 3 ids.
                certBag.setLocalKeyID(i == 0 ? keyId : OracleLocalKeyId.createType3Id(0, ++trusted));
                certBag.output(others, password);
                if (i > 0)
                  written.addElement(chain[i]);
              }
          }
      }
    for (Enumeration e = entries.elements(); e.hasMoreElements(); )
      {
        OracleKSEntry entry = (OracleKSEntry)e.nextElement();
        // Trusted certificates already written as an issuer are not written twice.
        if (entry.isCertificateEntry() && !written.contains(entry.getCertificate()))
          {
            PKCS12CertBag certBag = new PKCS12CertBag(new X509(entry.getCertificate().getEncoded()));
            certBag.setLocalKeyID(OracleLocalKeyId.createType3Id(0, ++trusted));
            certBag.output(others, password);
            written.addElement(entry.getCertificate());
          }
      }
    int secrets = 0;
    for (Enumeration e = secretStore.elements(); e.hasMoreElements(); )
      {
        PKCS12SecretBag secretBag = new PKCS12SecretBag();
        ((OracleSSEntry)e.nextElement()).writeToBag(secretBag);
        // Secret bags are numbered 1, 2, ... with type 11 ids; their aliases travel inside the
        // bags.
        secretBag.setLocalKeyID(OracleLocalKeyId.createKeyId(0, ++secrets, OracleLocalKeyId.type11Bytes));
        secretBag.output(others, password);
      }

    try
      {
        // Fresh salts for both the encryption and the MAC each time, so storing the same content
        // twice gives different bytes.
        SecureRandom random = new SecureRandom();
        byte[] salt = new byte[SALT_LENGTH];
        random.nextBytes(salt);
        // The bags gathered in others become one SafeContents and are encrypted; the key part
        // stays unencrypted DER in a data ContentInfo.
        byte[] encrypted = pbe(javax.crypto.Cipher.ENCRYPT_MODE, safeContents(others), password, salt, ITERATIONS);
        // Plain key part first, then the encrypted part, whose algorithm identifier carries the
        // salt and count that load needs to decrypt.
        ContentInfo[] parts = new ContentInfo[] {
            new ContentInfo(PKCSObjectIdentifiers.data, new DEROctetString(safeContents(keys))),
            new ContentInfo(PKCSObjectIdentifiers.encryptedData, new EncryptedData(PKCSObjectIdentifiers.data,
                new AlgorithmIdentifier(PKCSObjectIdentifiers.pbeWithSHAAnd3_KeyTripleDES_CBC,
                                        new PKCS12PBEParams(salt, ITERATIONS)),
                new DEROctetString(encrypted))) };
        byte[] authSafe = new DERSequence(parts).getEncoded(ASN1Encoding.DER);

        byte[] macSalt = new byte[SALT_LENGTH];
        random.nextBytes(macSalt);
        // The MAC covers the same DER authSafe bytes that go into the outer octet string, which
        // load hands to macValid unchanged.
        MacData macData = new MacData(new DigestInfo(new AlgorithmIdentifier(OIWObjectIdentifiers.idSHA1, DERNull.INSTANCE),
                                                     mac(authSafe, password, macSalt, ITERATIONS)),
                                      macSalt, ITERATIONS);
        stream.write(new Pfx(new ContentInfo(PKCSObjectIdentifiers.data, new DEROctetString(authSafe)), macData)
                     .getEncoded(ASN1Encoding.DER));
        // Flushed but not closed; the stream stays the caller's.
        stream.flush();
      }
    catch (GeneralSecurityException e)
      {
        throw (IOException)new IOException(e.getMessage()).initCause(e);
      }
  }

  /** Wraps the DER bags written one after another into a SafeContents sequence. */
  private static byte[] safeContents(ByteArrayOutputStream bags)
    throws IOException
  {
    // The bag outputs are complete DER objects back to back, and readObject returns null at the
    // end; no bags at all gives an empty SEQUENCE.
    ASN1EncodableVector safeBags = new ASN1EncodableVector();
    ASN1InputStream in = new ASN1InputStream(bags.toByteArray());
    for (ASN1Primitive safeBag = in.readObject(); safeBag != null; safeBag = in.readObject())
      safeBags.add(safeBag);
    return new DERSequence(safeBags).getEncoded(ASN1Encoding.DER);
  }

  private static boolean isSet(PrivilegedExceptionAction<String> fipsProperty)
  {
    try
      {
        // Boolean.valueOf is true only for "true" in any case, so an unset property (null) means
        // false; an exception from the action becomes unchecked.
        return Boolean.valueOf(java.security.AccessController.doPrivileged(fipsProperty)).booleanValue();
      }
    catch (PrivilegedActionException e)
      {
        throw new RuntimeException(e);
      }
  }

  /** The PKCS#12 password as a key: its characters as single bytes. */
  private static SecretKey pbeKey(char[] password)
  {
    // Each char keeps only its low 8 bits: U+00E9 stays 0xE9, but U+0101 becomes 0x01.
    byte[] bytes = new byte[password.length];
    for (int i = 0; i < bytes.length; i++)
      bytes[i] = (byte)password[i];
    return new SecretKeySpec(bytes, "PBE");
  }

  /** PKCS#12 PBE with SHA-1 and three key triple DES. */
  private byte[] pbe(int mode, byte[] data, char[] password, byte[] salt, int count)
    throws GeneralSecurityException
  {
    // In FIPS mode the JDK cipher is used; otherwise Cipher is this package's class, since
    // javax.crypto.Cipher is always written in full in this file.
    if (fipsMode)
      {
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("PBEWithSHA1AndDESede");
        cipher.init(mode, pbeKey(password), new PBEParameterSpec(salt, count));
        return cipher.doFinal(data);
      }
    Cipher cipher = Cipher.getInstance("PBEwSHA1aDESedecbc");
    cipher.init(mode, pbeKey(password), new PBEParameterSpec(salt, count));
    return cipher.doFinal(data);
  }

  /** HMAC SHA-1 keyed by PKCS#12 key derivation (purpose 3) from the password. */
  private byte[] mac(byte[] data, char[] password, byte[] salt, int count)
    throws GeneralSecurityException
  {
    // Reads the property on each call instead of the fipsMode field.
    if (isSet(new FipsModeProperty()))
      {
        Mac mac = Mac.getInstance("HmacPBESHA1");
        mac.init(pbeKey(password), new PBEParameterSpec(salt, count));
        return mac.doFinal(data);
      }
    // Derives a 20 byte key, the SHA-1 length, from the password bytes, salt and count, then takes
    // the HMAC of data with it.
    return new HmacSha1Util().computeHmacSha1(
        PBEwSHA1aDESedecbc.derive(pbeKey(password).getEncoded(), salt, count, 3, 20), data);
  }

  private boolean macValid(Pfx pfx, byte[] authSafe, char[] password)
    throws GeneralSecurityException
  {
    MacData macData = pfx.getMacData();
    // SHA-1 MACs are recomputed with the file's salt and count and compared with the stored
    // digest; other digests are checked by BouncyCastle's PKCS12PfxPdu.
    if (OIWObjectIdentifiers.idSHA1.equals(macData.getMac().getAlgorithmId().getAlgorithm()))
      return Arrays.equals(mac(authSafe, password, macData.getSalt(), macData.getIterationCount().intValue()),
                           macData.getMac().getDigest());
    try
      {
        return new PKCS12PfxPdu(pfx).isMacValid(new BcPKCS12MacCalculatorBuilderProvider(BcDefaultDigestProvider.INSTANCE), password);
      }
    catch (PKCSException e)
      {
        throw new GeneralSecurityException(e.getMessage(), e);
      }
  }

  /** Decrypts a part of the file: ours with our PBE, other schemes with BouncyCastle. */
  private byte[] decrypt(EncryptedData data, char[] password)
    throws GeneralSecurityException, IOException
  {
    AlgorithmIdentifier algorithm = data.getEncryptionAlgorithm();
    // Our own scheme: for PKCS12PBEParams, getIV returns the salt, passed on with the iteration
    // count.
    if (PKCSObjectIdentifiers.pbeWithSHAAnd3_KeyTripleDES_CBC.equals(algorithm.getAlgorithm()))
      {
        PKCS12PBEParams params = PKCS12PBEParams.getInstance(algorithm.getParameters());
        return pbe(javax.crypto.Cipher.DECRYPT_MODE, data.getContent().getOctets(), password,
                   params.getIV(), params.getIterations().intValue());
      }
    // Any other scheme goes to a BouncyCastle provider made once for all instances; the lock stops
    // two threads from both creating it.
    synchronized (OracleKeyStoreSpi.class)
      {
        if (provider == null)
          provider = new BouncyCastleProvider();
      }
    try
      {
        return new JcePKCSPBEInputDecryptorProviderBuilder().setProvider(provider).build(password)
            .get(algorithm).getInputStream(new ByteArrayInputStream(data.getContent().getOctets())).readAllBytes();
      }
    catch (org.bouncycastle.operator.OperatorCreationException e)
      {
        throw new GeneralSecurityException(e.getMessage(), e);
      }
  }

  /** Keys are opened with the wallet password at load; the password given is not used. */
  @Override
  public Key engineGetKey(String alias, char[] password)
    throws NoSuchAlgorithmException, UnrecoverableKeyException
  {
    OracleKSEntry entry = (OracleKSEntry)entries.get(alias);
    // Null for an unknown alias, as KeyStore expects.
    return entry == null ? null : entry.getKey();
  }

  @Override
  public Certificate[] engineGetCertificateChain(String alias)
  {
    OracleKSEntry entry = (OracleKSEntry)entries.get(alias);
    return entry == null ? null : entry.getCertificateChain();
  }

  @Override
  public Certificate engineGetCertificate(String alias)
  {
    OracleKSEntry entry = (OracleKSEntry)entries.get(alias);
    return entry == null ? null : entry.getCertificate();
  }

  @Override
  public Date engineGetCreationDate(String alias)
  {
    OracleKSEntry entry = (OracleKSEntry)entries.get(alias);
    return entry == null ? null : entry.getCreationDate();
  }

  /**
   * Adds a private key with its chain under a new persona number; the key must pair with the
   * first certificate.
   */
  @Override
  public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain)
    throws KeyStoreException
  {
    // Only private keys are taken; the password argument is not used, as bags are protected with
    // the store password in engineStore.
    if (!(key instanceof PrivateKey))
      throw new KeyStoreException("Only private keys can be stored");
    try
      {
        // The new persona is one past the highest sequence byte among entries with a key bag: with
        // personas 1 and 3 present, the key gets 4. Entries made from requests alone are not
        // counted.
        int persona = 0;
        for (Enumeration e = entries.elements(); e.hasMoreElements(); )
          {
            Object entry = e.nextElement();
            if (entry instanceof OracleKSIdentityEntry && ((OracleKSIdentityEntry)entry).bag != null)
              persona = Math.max(persona, OracleLocalKeyId.getSequenceByte(((OracleKSIdentityEntry)entry).getLocalKeyId()));
          }
        PKCS12Bag bag = new PKCS12ShroudedKeyBag((PrivateKey)key);
        bag.setLocalKeyID(OracleLocalKeyId.createType1Id(persona + 1, 0));
        Vector certbags = new Vector();
        for (int i = 0; chain != null && i < chain.length; i++)
          {
            PKCS12CertBag certBag = new PKCS12CertBag(new X509(chain[i].getEncoded()));
            // Only the leaf carries the key's id, so the identity entry can pair it with the key.
            if (i == 0)
              certBag.setLocalKeyID(bag.getLocalKeyID());
            certbags.addElement(certBag);
          }
        OracleKSIdentityEntry entry = new OracleKSIdentityEntry(bag, certbags, new Vector());
        // If the entry's certificate is not the first of the chain, the key and chain did not
        // pair, and nothing is stored.
        if (chain != null && chain.length > 0 && !chain[0].equals(entry.getCertificate()))
          throw new KeyStoreException(messages.getString("PKI-04018"));
        Object replaced = entries.put(alias, entry);
        // The replaced entry's request bag is dropped so it is not written back with the new key.
        if (replaced != null)
          requestBags.remove(replaced);
      }
    catch (IOException | CertificateException e)
      {
        throw new KeyStoreException(e.getMessage(), e);
      }
  }

  @Override
  public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain)
    throws KeyStoreException
  {
    // Keys already in encoded form are always refused.
    throw new KeyStoreException("Protected keys are not supported");
  }

  @Override
  public void engineSetCertificateEntry(String alias, Certificate cert)
    throws KeyStoreException
  {
    OracleKSEntry entry = (OracleKSEntry)entries.get(alias);
    // A certificate may not replace a key entry; it may replace another certificate.
    if (entry != null && !entry.isCertificateEntry())
      throw new KeyStoreException(messages.getString("PKI-04013"));
    try
      {
        // Stored as a new certificate object parsed from the encoding of the one given.
        entries.put(alias, new OracleKSTrustedCertEntry(new OraclePKIX509CertImpl(new X509(cert.getEncoded()))));
      }
    catch (IOException | CertificateException e)
      {
        throw new KeyStoreException(e.getMessage(), e);
      }
  }

  @Override
  public void engineDeleteEntry(String alias)
    throws KeyStoreException
  {
    Object entry = entries.remove(alias);
    // An unknown alias is ignored; the entry's request bag goes with it.
    if (entry != null)
      requestBags.remove(entry);
  }

  @Override
  public Enumeration engineAliases()
  {
    // A live enumeration of the table's keys, in no set order.
    return entries.keys();
  }

  @Override
  public boolean engineContainsAlias(String alias)
  {
    return entries.containsKey(alias);
  }

  @Override
  public int engineSize()
  {
    return entries.size();
  }

  @Override
  public boolean engineIsKeyEntry(String alias)
  {
    OracleKSEntry entry = (OracleKSEntry)entries.get(alias);
    return entry != null && entry.isKeyEntry();
  }

  @Override
  public boolean engineIsCertificateEntry(String alias)
  {
    OracleKSEntry entry = (OracleKSEntry)entries.get(alias);
    return entry != null && entry.isCertificateEntry();
  }

  @Override
  public String engineGetCertificateAlias(Certificate cert)
  {
    for (Enumeration e = entries.keys(); e.hasMoreElements(); )
      {
        String alias = (String)e.nextElement();
        // Returns the first alias in table order whose certificate equals cert; with several
        // matches, which one comes back is not fixed.
        if (cert.equals(((OracleKSEntry)entries.get(alias)).getCertificate()))
          return alias;
      }
    return null;
  }

  /**
   * Reads the wallet in the stream with the password, puts this secret store in it in place of
   * its own, and returns the wallet written again with the same password.
   */
  byte[] writeSecretStore(InputStream stream, char[] password)
    throws IOException
  {
    // Keys and certificates come from the wallet in the stream, secrets from this object; a null
    // stream gives a wallet holding only these secrets. The copied table shares the OracleSSEntry
    // objects.
    OracleKeyStoreSpi wallet = create();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try
      {
        wallet.engineLoad(stream, password);
        wallet.secretStore = new Hashtable(secretStore);
        wallet.engineStore(out, password);
      }
    catch (GeneralSecurityException e)
      {
        throw (IOException)new IOException(e.getMessage()).initCause(e);
      }
    return out.toByteArray();
  }

  boolean secretStoreContainsAlias(String alias)
  {
    return secretStore.containsKey(alias);
  }

  char[] secretStoreGetSecret(String alias)
    throws OracleSecretStoreException
  {
    OracleSSEntry entry = (OracleSSEntry)secretStore.get(alias);
    if (entry == null)
      throw new OracleSecretStoreException(messages.getString("PKI-03002") + alias);
    return entry.getSecret();
  }

  void secretStoreSetSecret(String alias, char[] secret)
  {
    secretStore.put(alias, new OracleSSEntry(alias, secret));
  }

  void secretStoreDeleteSecret(String alias)
    throws OracleSecretStoreException
  {
    if (secretStore.remove(alias) == null)
      throw new OracleSecretStoreException(messages.getString("PKI-03002") + alias);
  }

  /** The number of the credential for the connect string, 0 if there is none. */
  private int credentialNumber(char[] connect)
  {
    for (Enumeration e = secretStore.elements(); e.hasMoreElements(); )
      {
        OracleSSEntry entry = (OracleSSEntry)e.nextElement();
        // Only connect string aliases are tested, since the username and password prefixes differ;
        // the number is what follows the prefix, and a suffix that is not a number throws
        // NumberFormatException.
        if (entry.getAlias().startsWith(CONNECT_STRING) && Arrays.equals(entry.getSecret(), connect))
          return Integer.parseInt(entry.getAlias().substring(CONNECT_STRING.length()));
      }
    // 0 means none because numbering starts at 1.
    return 0;
  }

  void secretStoreCreateCredential(char[] connect, char[] username, char[] password)
    throws OracleSecretStoreException
  {
    // Refuses a second credential for the same connect string.
    if (credentialNumber(connect) != 0)
      throw new OracleSecretStoreException(messages.getString("PKI-03001") + new String(connect));
    // Takes the lowest free number: with 1 and 3 used, the new credential is 2.
    int number = 1;
    while (secretStore.containsKey(CONNECT_STRING + number))
      number++;
    // The three secrets share that number, which is how modify, delete and list find them.
    secretStoreSetSecret(CONNECT_STRING + number, connect);
    secretStoreSetSecret(USERNAME + number, username);
    secretStoreSetSecret(PASSWORD + number, password);
  }

  void secretStoreModifyCredential(char[] connect, char[] username, char[] password)
    throws OracleSecretStoreException
  {
    int number = credentialNumber(connect);
    if (number == 0)
      throw new OracleSecretStoreException(messages.getString("PKI-03002") + new String(connect));
    // Only username and password change; the connect string entry stays.
    secretStoreSetSecret(USERNAME + number, username);
    secretStoreSetSecret(PASSWORD + number, password);
  }

  void secretStoreDeleteCredential(char[] connect)
    throws OracleSecretStoreException
  {
    int number = credentialNumber(connect);
    if (number == 0)
      throw new OracleSecretStoreException(messages.getString("PKI-03002") + new String(connect));
    // Removes all three; a missing username or password alias is no error.
    secretStore.remove(CONNECT_STRING + number);
    secretStore.remove(USERNAME + number);
    secretStore.remove(PASSWORD + number);
  }

  /** Prints each credential as "number: connect string user name". */
  void secretStoreListCredential()
  {
    // Walks the sorted aliases, so credential 10 prints before 2; the password is never printed,
    // and a missing username prints as empty.
    for (Enumeration e = secretStoreAliases(); e.hasMoreElements(); )
      {
        String alias = (String)e.nextElement();
        if (alias.startsWith(CONNECT_STRING))
          {
            String number = alias.substring(CONNECT_STRING.length());
            OracleSSEntry user = (OracleSSEntry)secretStore.get(USERNAME + number);
            System.out.println(number + ": " + new String(((OracleSSEntry)secretStore.get(alias)).getSecret())
                               + " " + (user == null ? "" : new String(user.getSecret())));
          }
      }
  }

  Enumeration secretStoreAliases()
  {
    // A sorted snapshot: later changes to the store do not affect it.
    return Collections.enumeration(new TreeSet(secretStore.keySet()));
  }

  Enumeration secretStoreAliasesUnsorted()
  {
    return secretStore.keys();
  }

  int secretStoreSize()
  {
    return secretStore.size();
  }
}
