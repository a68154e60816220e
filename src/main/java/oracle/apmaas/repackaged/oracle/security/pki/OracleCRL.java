package oracle.apmaas.repackaged.oracle.security.pki;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.NoPermissionException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.InitialLdapContext;

import oracle.apmaas.repackaged.oracle.security.crypto.cert.CRL;
import oracle.apmaas.repackaged.oracle.security.crypto.core.AuthenticationException;
import oracle.apmaas.repackaged.oracle.security.crypto.core.RSAPublicKey;
import oracle.apmaas.repackaged.oracle.security.pki.ldap.ConnectionUtil;
import oracle.apmaas.repackaged.oracle.security.pki.textui.OraclePKIGenFunc;

/**
 * <P>This class provides functions to upload a CRL to OID provide the
 * wallet containing the CA certificate of the CRL issuer</P>
 *
 */
public class OracleCRL {

    /**
     * If the bundle cannot be found, getBundle throws MissingResourceException and the class fails
     * to initialize.
     */
    static ResourceBundle bundle =
        ResourceBundle.getBundle(
            "oracle.apmaas.repackaged.oracle.security.pki.resources.OraclePKIMsg");

    /**
     * <P>To upload a provided CRL to OID server.</P>
     * <P>If wallet location and password are provided, will pick the issuer
     * certificate of the CRL from the wallet. If the public key
     * contained in the issuer certificate can successfully pass the CRL
     * verification, the CRL will be encoded to DER and then upload to OID.
     * However,  this step will be skipped if wallet location and password
     * are not provided.</P>
     * <P>It will then be uploaded to the OID server. If there is already a CRL
     * whose X500NAME is the same as the X500Name of the CRL to be uploaded,
     * then it will be overriten by the new CRL. Otherwise, a new entry will
     * be created.</P>
     * <P>When creating a new entry for the new CRL, the following rule is
     * applied:
     * <li>If there is a common name attribute, then the hash value of the
     * issuer X500Name of the CRL is calculated so that it can form the CN
     * of the new entry.</li>
     * <li>If there is no common name but only the organizaton unit name
     * attribute, then the organization unit name is used as the RDN of the
     * new entry.</li>
     *
     * @param walletLocation
     *                              If not null, the location of the wallet
     *                              which contained the issuers of the CRLs
     * @param walletPasswd          Password used to access the wallet
     * @param autoLoginOnly         If the wallet cannot be set to read-only. If this wallet
     *                              is set to read-only, then set this input parameter to true
     * @param crlStream             The CRL to be uploaded, in Base64 encoded format
     * @param ldapHost             The LDAP host specified for the CRL/s upload
     * @param ldapPort             The LDAP port specified for the CRL/s upload
     * @param ldapUser             The LDAP user
     * @param ldapPasswd           The LDAP user password.
     * @param print                If true, will print out the status during the CRL upload
     * @throws IOException               IO problem is encountered
     * @throws KeyStoreException         if key store is not initialized
     * @throws AuthenticationException   if the CRL cannot be verified with the wallet
     * @throws NameNotFoundException     if the CRL cannot be uploaded for some OID core service related issues
     * @throws NoPermissionException     if some ACL is set on the entry in which the CRL is supposed to be updated or created
     * @throws NamingException           given directory instance parameters cannot formulate correct content
     */
    public static void uploadCRL(String walletLocation, char[] walletPasswd,
                                 boolean autoLoginOnly, InputStream crlStream,
                                 String ldapHost, String ldapPort,
                                 String ldapUser, char[] ldapPasswd,
                                 boolean print) throws AuthenticationException,
                                                       KeyStoreException, NameNotFoundException,
                                                       NoPermissionException, NamingException,
                                                       IOException {

        OraclePKIDebug.printDebug("OracleCRL: uploadCRL");
        /*
        * Decode the CRL
        */
        CRL crl = OraclePKIX509CrlHelper.readB64CRLFrom(new InputStreamReader(crlStream));

        /*
        * Verify the CRL. If the user does not provide the wallet containing the CA then skip the verification.
        * Otherwise, if verification fails an AuthenticationException is thrown
        */
        if ((walletLocation != null) && (walletPasswd != null))
            verifyWithWallet(walletLocation, crl, new String(walletPasswd), autoLoginOnly, print);

        /*
        * Check if there is already an entry containing the same issuer distiguished name
        */
        if (ldapPasswd == null) {
            // This check runs after any wallet verification but before anything is sent to the
            // directory.
            throw new NullPointerException("Ldap password should not be null.");
            
        }
        InitialLdapContext ctx = ConnectionUtil.getSSLDirCtx(ldapHost, ldapPort, ldapUser, new String(ldapPasswd));

        // The search matches on the objectclass values and on x509issuer equal to the issuer's
        // string form.
        BasicAttributes attrs = issuerAttributes(crl.getIssuer().toString());

        // DirContext.search by attributes looks only at the direct children of this base entry.
        NamingEnumeration results =
            ctx.search("cn=CRLValidation,cn=Validation,cn=PKI,cn=Products,cn=OracleContext", attrs);

        // Convert given CRL into byte array stream.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        // The CRL is encoded once, and the same bytes are used for both the update and the create
        // branch.
        crl.output(bos);

        BasicAttribute crlValue =
            new BasicAttribute("certificaterevocationlist", bos.toByteArray());
        if (print) {
            System.out.println(bundle.getString("GEN_ISSUER_OUT") + crl.getIssuer());
        }

        // Only the first matching entry is updated, and any further matches are left unchanged.
        if (results.hasMore()) {
            /*
            * CRL with identical issuer DN is present so update the CRL to the new value provided
            */
            SearchResult entry = (SearchResult)results.next();
            // Search results name entries relative to the base, so the base is appended to form
            // the full name.
            String resultEntry =
                entry.getName() + "," + "cn=CRLValidation,cn=Validation,cn=PKI,cn=Products,cn=OracleContext";


            BasicAttributes originalEntry = new BasicAttributes();
            // REPLACE_ATTRIBUTE with only the CRL attribute leaves the entry's other attributes as
            // they are.
            originalEntry.put(crlValue);

            ctx.modifyAttributes(entry.getName() + "," +
                                 "cn=CRLValidation,cn=Validation,cn=PKI,cn=Products,cn=OracleContext",
                                 DirContext.REPLACE_ATTRIBUTE, originalEntry);

            if (print) {
                System.out.println(bundle.getString("LDAP_CRL_UPDATED") +
                                   resultEntry);
            }

        } else {
            // The search attributes are reused, so the new entry gets the objectclass values and
            // x509issuer plus the CRL.
            attrs.put(crlValue);

            // The RDN value joins the issuer common name and the issuer-name hash with one space,
            // e.g. "Test CA <hash>"; an issuer without a common name gives its unit name instead.
            String commonName = crl.getIssuer().getCommonName() == null ? "" :
                crl.getIssuer().getCommonName() + " " + OraclePKIX509CrlFileStore.hashName(crl.getIssuer());
            if (commonName.equals("")) {
                commonName = crl.getIssuer().getOrgUnitName();
            }
            String entry = "cn=" + commonName + "," +
                "cn=CRLValidation,cn=Validation,cn=PKI,cn=Products,cn=OracleContext";
            // If an entry with this name already exists, createSubcontext throws
            // NameAlreadyBoundException.
            ctx.createSubcontext(entry, attrs);
            if (print) {
                System.out.println(bundle.getString("LDAP_CRL_CREATED") +
                                   entry);
            }
        }
    }


    /**
     * Builds the attributes that identify a CRL entry for this issuer. The same set serves as the
     * search filter and as the base of a new entry.
     */
    private static BasicAttributes issuerAttributes(String issuer) {
        Attribute objectclass = new BasicAttribute("objectclass");

        objectclass.add("orclPKICRL");
        objectclass.add("cRLDistributionPoint");
        objectclass.add("top");

        // Attribute IDs are matched ignoring case; values are not.
        Attributes attrs = new BasicAttributes(true); // case-ignore

        attrs.put(objectclass);
        attrs.put(new BasicAttribute("x509issuer", issuer));

        return (BasicAttributes)attrs;
    }

    /**
     * Opens the wallet and checks the CRL against its certificates. The success message is printed
     * only if no exception was thrown.
     */
    private static void verifyWithWallet(String location, CRL crl, String passwd,
                                         boolean autoLoginOnly,
                                         boolean print) throws AuthenticationException,
                                                               KeyStoreException, IOException {

        if (location != null) {
            OracleWallet wallet = OraclePKIGenFunc.openAWallet(location, passwd, autoLoginOnly);
            verifyAgainstWallet(crl, wallet);
            if (print) {
                System.out.println(bundle.getString("CRL_VERIFY_OK"));
            }
        }
    }

    private static void verifyAgainstWallet(CRL crl,
                                            OracleWallet wallet) throws AuthenticationException,
                                                                        KeyStoreException, IOException {
        OraclePKIPrincipalImpl issuer = new OraclePKIPrincipalImpl(crl.getIssuer());
        java.security.cert.Certificate cert = null;
        X509Certificate x509Cert = null;

        // The date check comes first, so an expired or not-yet-valid CRL is rejected without
        // reading the keystore.
        if (crl.verifyDate() == false)
            throw new AuthenticationException("CRL expired/not yet valid");

        KeyStore keyStore = wallet.getKeyStore();
        Enumeration e = keyStore.aliases();

        // Every alias is tried. Only X.509 certificates whose subject equals the CRL issuer and
        // whose key is RSA are candidates.
        while (e.hasMoreElements()) {
            cert = keyStore.getCertificate((String)e.nextElement());
            if (cert instanceof X509Certificate) {
                x509Cert = (X509Certificate)cert;
                if ((issuer.equals(x509Cert.getSubjectDN())) &&
                    (cert.getPublicKey().getAlgorithm().equals("RSA"))) {
                    // Each candidate overwrites the key set on the CRL, so after a failure the CRL
                    // holds the last key tried.
                    crl.setPublicKey(new RSAPublicKey(cert.getPublicKey().getEncoded()));

                    // If verification fails, continue to try the next possible issuer certificate in wallet
                    if (crl.verify()) {
                        return;
                    }
                }
            }
        }
        // Reached when no certificate verifies the CRL, including when the wallet has no matching
        // issuer at all.
        throw new AuthenticationException(bundle.getString("PKI-05006"));
    }
}
