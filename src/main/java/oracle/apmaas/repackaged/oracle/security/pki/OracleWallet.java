package oracle.apmaas.repackaged.oracle.security.pki;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import oracle.apmaas.repackaged.oracle.security.crypto.cert.CertificateRequest;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.X509;
import oracle.apmaas.repackaged.oracle.security.pki.internal.OraclePKIX509CertHelper;

/**
 * A wallet: the key store of an ewallet.p12 file, opened with its password, or of its auto-login
 * form cwallet.sso, opened without one, with the secret store it holds. A wallet is created in
 * memory or opened from a directory, changed through its KeyStore and its secret store, and saved
 * to a directory with or without auto-login. It also issues certificates for requests, signed
 * with its CA key.
 */
public class OracleWallet
{
    /**
     * Every key store this class makes, PKCS12 or SSO, comes from this one provider.
     */
    private static final Provider provider = new OraclePKIProvider();

    /** Reads and writes the wallet files; an OracleNewWalletImpl until the wallet has a place. */
    private OracleWalletImpl impl;

    private KeyStore keyStore = null;

    /** The wallet password; null when the wallet was opened through its auto-login file. */
    private char[] password = null;

    /** The digest createCert signs with ("sha256" ...); null for the default. */
    private String certSignAlgorithm = null;

    public OracleWallet()
    {
        impl = new OracleNewWalletImpl();
    }

    /**
     * Starts a new, empty wallet with the password.
     */
    public void create(char[] password) throws IOException
    {
        // The password is checked before anything changes, so a refused password leaves the wallet
        // as it was.
        if (!isValidPassword(password))
            throw new IOException(OracleWalletImpl.messages.getString("PKI-01002"));
        KeyStore ks = newKeyStore("PKCS12");
        try
        {
            // A null stream makes a new, empty PKCS#12 key store.
            ks.load(null, password);
        }
        catch (GeneralSecurityException e)
        {
            throw failure(e);
        }
        impl = new OracleNewWalletImpl();
        // The array is cloned so that later changes to the caller's array do not reach the wallet.
        this.password = password.clone();
        useKeyStore(ks);
    }

    /**
     * Opens the wallet in the directory location (a "file:" prefix is allowed): its ewallet.p12
     * with the password, or, with a null password, its auto-login file cwallet.sso.
     */
    public synchronized void open(String location, char[] password) throws IOException
    {
        // For example, "file:/tmp/w" becomes "/tmp/w".
        if (location.startsWith("file:"))
            location = location.substring(5);
        OracleWalletImpl opened;
        KeyStore ks;
        // The password chooses the file: ewallet.p12 with a password, cwallet.sso without one.
        if (password != null)
        {
            opened = new OracleFileWalletImpl(location);
            ks = newKeyStore("PKCS12");
        }
        else
        {
            opened = new OracleFileSSOWalletImpl(location);
            ks = newKeyStore("SSO");
        }
        // the hook tells whether the file the implementation reads is there
        byte[] walletBuf = opened.exists() ? opened.readBytes() : null;
        // A missing file and a read that yields nothing are both reported as not found, with the
        // location.
        if (walletBuf == null)
            throw new IOException(OracleWalletImpl.messages.getString("PKI-02003") + location);
        try
        {
            // For the SSO key store the password is null, and the password comes from the file's
            // header.
            ks.load(new ByteArrayInputStream(walletBuf), password);
        }
        catch (IOException | GeneralSecurityException e)
        {
            throw (IOException)new IOException(
                OracleWalletImpl.messages.getString("PKI-02002")).initCause(e);
        }
        // The fields change only after the load succeeds, so a failed open leaves the wallet as it
        // was.
        impl = opened;
        keyStore = ks;
        this.password = password == null ? null : password.clone();
    }

    /**
     * The wallet's key store; changes to it are part of the wallet when it is saved.
     */
    public KeyStore getKeyStore() throws IOException
    {
        return keyStore;
    }

    /**
     * Writes the wallet as ewallet.p12 to the directory location, which becomes its location.
     */
    public synchronized void saveAs(String location) throws IOException
    {
        OracleWalletImpl target = new OracleFileWalletImpl(location);
        // For a wallet opened through cwallet.sso, walletBytes throws before anything is written.
        target.saveWallet(walletBytes(), password);
        // The location moves only after a successful write.
        impl = target;
    }

    /**
     * Writes the wallet to its location; an auto-login file there is written again too, keeping
     * its type.
     */
    public synchronized void save() throws IOException
    {
        byte[] walletBuf = walletBytes();
        OracleWalletImpl sso = new OracleFileSSOWalletImpl(located().getDirectory());
        // cwallet.sso is written again with the type read from its own header, so a local (type 3)
        // file stays local.
        if (sso.exists())
            impl.saveWallets(walletBuf, password,
                               new WalletCodec().readWalletType(new ByteArrayInputStream(sso.readBytes())));
        else
            impl.saveWallet(walletBuf, password);
    }

    /**
     * Writes the wallet to its location with auto-login: ewallet.p12 and cwallet.sso.
     */
    public void createSSO() throws IOException
    {
        // Unlike saveSSO, this also writes ewallet.p12. A wallet never opened or saved with saveAs
        // has no location and fails here.
        located().saveWallets(walletBytes(), password, WalletCodec.TYPE_SSO);
    }

    /**
     * Writes the auto-login file cwallet.sso of the wallet to its location.
     */
    public synchronized void saveSSO() throws IOException
    {
        located().saveSSOWallet(walletBytes(), password, WalletCodec.TYPE_SSO);
    }

    /**
     * Writes the local auto-login file cwallet.sso, which opens only for this host and user.
     */
    public void saveLSSO() throws IOException
    {
        located().saveSSOWallet(walletBytes(), password, WalletCodec.TYPE_LSSO);
    }

    /**
     * Deletes the wallet files, ewallet.p12 and cwallet.sso, in the directory location.
     */
    public void delete(String location) throws IOException
    {
        OracleWalletImpl p12 = new OracleFileWalletImpl(location);
        String directory = p12.getDirectory();
        // The write lock is named by the canonical directory, so it is the lock that readers and
        // writers of the same wallet in this process take.
        ReentrantReadWriteLockProvider.lockForWrite(directory);
        try
        {
            if (p12.exists())
                p12.deleteWallet();
            // Each file is checked on its own, so either one may be missing.
            if (new OracleFileSSOWalletImpl(location).exists())
                p12.deleteSSOWallet();
        }
        finally
        {
            // The lock is released in finally, so a failed delete does not leave the directory
            // locked.
            ReentrantReadWriteLockProvider.unlockForWrite(directory);
        }
    }

    /**
     * Whether the wallet's location holds its auto-login file and no ewallet.p12.
     */
    public boolean isAutoLoginOnly() throws IOException
    {
        String location = impl.getLocation();
        // With no location there is no file to look for, so the answer is the implementation's
        // own.
        if (location == null)
            return impl.exists();
        return new OracleFileSSOWalletImpl(location).exists()
            && !new OracleFileWalletImpl(location).exists();
    }

    /**
     * The secret store of the wallet, a copy: changes are part of the wallet after
     * setSecretStore.
     */
    public synchronized OracleSecretStore getSecretStore()
        throws IOException, OracleSecretStoreException
    {
        OracleSecretStore secretStore = new OracleSecretStore();
        // The store is read from what the key store writes. For a wallet opened without a
        // password, that is the auto-login form, loaded with a null password.
        secretStore.load(new ByteArrayInputStream(stored()), password);
        return secretStore;
    }

    /**
     * Puts the secret store in the wallet in place of its own.
     */
    public synchronized void setSecretStore(OracleSecretStore secretStore)
        throws IOException, OracleSecretStoreException
    {
        // The secret store goes into the written wallet, and a key store of the same type is
        // rebuilt from the result, so the change lives in keyStore.
        byte[] walletBuf = secretStore.setStoreInWallet(new ByteArrayInputStream(stored()), password);
        KeyStore ks = newKeyStore(keyStore.getType());
        try
        {
            ks.load(new ByteArrayInputStream(walletBuf), password);
        }
        catch (GeneralSecurityException e)
        {
            throw failure(e);
        }
        // The key store is replaced only after the load succeeds.
        keyStore = ks;
    }

    /**
     * The wallet as written to a file: cwallet.sso when autologin is set, else ewallet.p12.
     */
    public InputStream getWalletArray(boolean autologin) throws IOException
    {
        if (!autologin)
            return new ByteArrayInputStream(walletBytes());
        // The wallet was opened through cwallet.sso, so its key store already writes the
        // auto-login form.
        if (password == null)
            return new ByteArrayInputStream(stored());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Otherwise the PKCS#12 bytes are rewritten as an auto-login wallet of type 1.
        OracleSSOKeyStoreSpi.rewriteWallet(new ByteArrayInputStream(walletBytes()), password, out,
                                           password, WalletCodec.TYPE_SSO, false);
        return new ByteArrayInputStream(out.toByteArray());
    }

    /**
     * The certificate of the wallet's first identity usable for SSL, or null. Both forms of the
     * wallet hold the same identities, so autoLoginOnly does not change the answer.
     */
    public X509Certificate getSSLCert(boolean autoLoginOnly)
        throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException
    {
        // Aliases are taken in the key store's order, and the first match wins.
        for (Enumeration e = keyStore.aliases(); e.hasMoreElements(); )
        {
            String alias = (String)e.nextElement();
            Certificate cert = keyStore.getCertificate(alias);
            // Only key entries count, since a trusted certificate alone has no private key for
            // SSL.
            if (keyStore.isKeyEntry(alias)
                && OraclePKIX509CertUsage.isCertValidFor(cert, OraclePKIX509CertUsage.SSL))
                return (X509Certificate)cert;
        }
        return null;
    }

    /**
     * The digest createCert signs with: md5, sha1, sha256, sha384 or sha512.
     */
    public void setCertSignAlgorithm(String algorithm)
    {
        certSignAlgorithm = algorithm;
    }

    /**
     * Issues a certificate for the PKCS#10 request, signed with the wallet's CA key, valid from
     * now for the given days (the cert command's -validity), with a random serial number. The
     * certificate comes back in PEM.
     */
    public InputStream createCert(InputStream request, int days) throws IOException
    {
        return createCert(request, days, null);
    }

    public InputStream createCert(InputStream request, int days, BigInteger serial)
        throws IOException
    {
        // from is now and until is the same time days later by the calendar. For example, 30 days
        // from the 1st is the 31st.
        Calendar until = Calendar.getInstance();
        Date from = until.getTime();
        until.add(Calendar.DAY_OF_MONTH, days);
        return createCert(request, from, until.getTime(), serial);
    }

    public InputStream createCert(InputStream request, Date from, Date until) throws IOException
    {
        return createCert(request, from, until, null);
    }

    public InputStream createCert(InputStream request, Date from, Date until, BigInteger serial)
        throws IOException
    {
        CertificateRequest req = new CertificateRequest(request);
        if (!req.verify())
            throw new IOException("Invalid certificate request");
        if (serial == null)
            serial = new BigInteger(63, new SecureRandom());
        try
        {
            // the CA key: the first identity whose certificate may sign certificates
            String caAlias = null;
            for (Enumeration e = keyStore.aliases(); e.hasMoreElements() && caAlias == null; )
            {
                String alias = (String)e.nextElement();
                if (keyStore.isKeyEntry(alias))
                {
                    boolean[] usage = ((X509Certificate)keyStore.getCertificate(alias)).getKeyUsage();
                    // Bit 5 is keyCertSign. A certificate with no key usage extension is taken as
                    // allowed to sign.
                    if (usage == null || usage[5])
                        caAlias = alias;
                }
            }
            if (caAlias == null)
                throw new IOException(OracleWalletImpl.messages.getString("PKI-04016"));
            // The key is recovered with the wallet password, which is null for a wallet opened
            // through cwallet.sso.
            PrivateKey caKey = (PrivateKey)keyStore.getKey(caAlias, password);
            X509 ca = new X509(keyStore.getCertificate(caAlias).getEncoded());
            X509 cert;
            // Null uses the X509 default. Otherwise the name is built from the digest and the key
            // algorithm: "sha256" with an RSA key gives SHA256withRSA, and with an EC key
            // SHA256withECDSA.
            if (certSignAlgorithm == null)
                cert = new X509(req.getSubject(), req.getPublicKey(), ca.getSubject(), caKey,
                                serial, from, until);
            else
                cert = new X509(req.getSubject(), req.getPublicKey(), ca.getSubject(), caKey,
                                serial, from, until, certSignAlgorithm.toUpperCase() + "with"
                                + ("EC".equals(caKey.getAlgorithm()) ? "ECDSA" : caKey.getAlgorithm()));
            StringWriter pem = new StringWriter();
            OraclePKIX509CertHelper.writeB64X509CertTo(pem, cert);
            // The PEM text is ASCII and ends with a newline.
            return new ByteArrayInputStream((pem + "\n").getBytes(StandardCharsets.US_ASCII));
        }
        catch (GeneralSecurityException e)
        {
            throw failure(e);
        }
    }

    /**
     * Passwords have at least eight characters, letters and at least one other character.
     */
    boolean isValidPassword(char[] password)
    {
        // Character.isLetter decides what a letter is, so digits, punctuation and spaces count as
        // other. For example, "password" fails and "passw0rd" passes.
        if (password == null || password.length < 8)
            return false;
        boolean letter = false;
        boolean other = false;
        for (int i = 0; i < password.length; i++)
        {
            if (Character.isLetter(password[i]))
                letter = true;
            else
                other = true;
        }
        return letter && other;
    }

    /** Takes ks as the wallet's key store. */
    void useKeyStore(KeyStore ks)
    {
        keyStore = ks;
    }

    /** The names of the key usage bits set, comma separated as OracleCertExtension takes them. */
    String keyUsageNames(boolean[] keyUsage)
    {
        // No key usage extension gives null, not an empty string.
        if (keyUsage == null)
            return null;
        String[] names = { "digitalSignature", "nonRepudiation", "keyEncipherment",
                           "dataEncipherment", "keyAgreement", "keyCertSign", "cRLSign",
                           "encipherOnly", "decipherOnly" };
        StringBuilder usage = new StringBuilder();
        // Bits after decipherOnly are ignored. For example, {true, false, true} gives
        // "digitalSignature,keyEncipherment".
        for (int i = 0; i < keyUsage.length && i < names.length; i++)
        {
            if (keyUsage[i])
                usage.append(usage.length() == 0 ? "" : ",").append(names[i]);
        }
        return usage.toString();
    }

    /**
     * The certificates as a chain from its self-signed root down, each issued by the one before.
     */
    OraclePKIX509CertImpl[] orderChain(OraclePKIX509CertImpl[] certs) throws IOException
    {
        List<OraclePKIX509CertImpl> chain = new ArrayList<OraclePKIX509CertImpl>();
        // The root is the first self-issued certificate in the array.
        for (int i = 0; i < certs.length && chain.isEmpty(); i++)
        {
            if (certs[i].getSubjectDN().equals(certs[i].getIssuerDN()))
                chain.add(certs[i]);
        }
        boolean added = !chain.isEmpty();
        // Each round adds one certificate issued by the last one in the chain. The loop stops when
        // none is found.
        while (added)
        {
            added = false;
            OraclePKIX509CertImpl last = chain.get(chain.size() - 1);
            for (int i = 0; i < certs.length && !added; i++)
            {
                // The contains check keeps the self-issued root, whose issuer is its own subject,
                // from being added again forever.
                if (!chain.contains(certs[i]) && certs[i].getIssuerDN().equals(last.getSubjectDN()))
                {
                    chain.add(certs[i]);
                    added = true;
                }
            }
        }
        // This fails when there is no root, when a certificate is left over, or when one issuer
        // has two children, since only one branch is followed.
        if (chain.size() != certs.length)
            throw new IOException(OracleWalletImpl.messages.getString("PKI-04012"));
        return chain.toArray(new OraclePKIX509CertImpl[chain.size()]);
    }

    /** The wallet's place; the wallet must have been opened or saved to one. */
    private OracleWalletImpl located() throws IOException
    {
        // Only a wallet that was opened, or saved with saveAs, has a location.
        if (impl.getLocation() == null)
            throw new IOException("wrl not specified.");
        return impl;
    }

    /** The wallet as its key store writes it: PKCS#12, or the auto-login form without password. */
    private byte[] stored() throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try
        {
            // The SSO key store ignores the password and writes the cwallet.sso form.
            keyStore.store(out, password);
        }
        catch (GeneralSecurityException e)
        {
            throw failure(e);
        }
        return out.toByteArray();
    }

    /** The wallet as PKCS#12; one opened through its auto-login file alone cannot be written. */
    private byte[] walletBytes() throws IOException
    {
        // A null password means the wallet was opened through cwallet.sso.
        if (password == null)
            throw new IOException(OracleWalletImpl.messages.getString("PKI-02008"));
        return stored();
    }

    private static KeyStore newKeyStore(String type) throws IOException
    {
        try
        {
            return KeyStore.getInstance(type, provider);
        }
        catch (KeyStoreException e)
        {
            throw failure(e);
        }
    }

    private static IOException failure(Exception e)
    {
        // Both the cause's message and the cause itself are kept.
        return (IOException)new IOException(e.getMessage()).initCause(e);
    }
}
