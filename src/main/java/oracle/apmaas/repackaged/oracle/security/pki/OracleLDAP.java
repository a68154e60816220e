package oracle.apmaas.repackaged.oracle.security.pki;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.X509Certificate;

import javax.naming.AuthenticationException;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.ldap.InitialLdapContext;

import oracle.apmaas.repackaged.oracle.security.pki.ldap.ConnectionUtil;

/**
 * <p>
 * Download or upload a wallet to directory Server
 * </p>
 */
public class OracleLDAP
{
  /**
   * <p>
   * Upload wallet to directory Server. The wallet to be uploaded is identified
   * by its location and password.
   * </p>
   *
   * @param ldapURL
   *          URL of directory Server in the form "ldap[s]://Host:port"
   * @param userID
   *          UserID identifying the entry
   * @param dn
   *          DN of the user
   * @param userPWD
   *          Password of the user
   * @param walletLocation
   *          Location of the wallet
   * @param walletPassword
   *          Password of the wallet
   * @exception java.io.IOException
   *              Error uploading the wallet
   * @exception java.security.KeyStoreException
   *              Error loading the wallet
   * @exception java.security.NoSuchAlgorithmException
   *              Error loading the wallet
   * @exception java.security.UnrecoverableKeyException
   *              Error loading the wallet
   * @exception javax.naming.NamingException
   *              Error uploading the wallet
   * @return always true.
   */
  public static boolean uploadWallet(String ldapURL, String userID, String dn,
      char[] userPWD, String walletLocation, char[] walletPassword)
      throws IOException, KeyStoreException,
      NoSuchAlgorithmException,
      UnrecoverableKeyException, NamingException
  {
    OraclePKIDebug.printDebug("OracleLDAP: uploadWallet");

    // Load the wallet from disk
    OracleWallet wallet = new OracleWallet();

    wallet.open(walletLocation, walletPassword);

    InitialLdapContext ctx = null;
    // Host and port from "ldap[s]://Host:port"
    URI url = URI.create(ldapURL);
    byte[] byteStream = null;
    boolean sslAuth = false;

    // Now, convert the keystore to PKCS12 in a byte array
    InputStream is = wallet.getWalletArray(false /* don't include key */);

    // available() followed by a single read assumes the whole stream is already buffered; a short
    // read would leave trailing zero bytes in the array.
    byteStream = new byte[is.available()]; // allocate the array
    is.read(byteStream);

    // Determine which authentication to use: SSL or non-SSL
    try
      {
        // Retrieve the SSL cert (unencrypted)
        X509Certificate cert = wallet.getSSLCert(false);
        // Check if we can use it to authenticate
        if (OraclePKIX509CertUsage.isCertValidFor(cert, OraclePKIX509CertUsage.SSL))
          {
            sslAuth = true;
            dn = cert.getSubjectX500Principal().toString();
          }
      }
    catch (Exception _e)
      {
        // Either the cert wasn't found, or is not usable, or the password is wrong
        sslAuth = false;
      }

    if (sslAuth)
      {
        // Try to authenticate with the user's SSL cert
        OraclePKIDebug.printDebug("Trying with SSL");

        // Wallet location and password used for the SSL connection
        String walletPath = null;
        // The "file:" prefix (5 characters) is dropped so that the path points at ewallet.p12
        // inside the wallet directory.
        if (walletLocation.startsWith("file:"))
          walletPath = walletLocation.substring(5);
        else
          walletPath = walletLocation;
        OraclePKIDebug.printDebug("WRL: " + walletPath);
        String fileSep = System.getProperty("file.separator");
        walletPath += fileSep + "ewallet.p12";
        // These JVM-wide system properties carry the wallet path and password to the SSL
        // connection, and they remain set after this call.
        System.setProperty("oracle.ldap.wltloc", walletPath);
        System.setProperty("oracle.ldap.wltpass", new String(walletPassword));

        ctx = ConnectionUtil.getSSLDirCtx(url.getHost(), String.valueOf(url.getPort()), dn, new String(userPWD));
      }
    else
      {
        // We'll have to use basic authentication
        OraclePKIDebug.printDebug("Trying with non-SSL");

        try
          {
            ctx = ConnectionUtil.getDefaultDirCtx(url.getHost(), String.valueOf(url.getPort()), dn, new String(userPWD));
          }
        catch (AuthenticationException failedToAuthenticate)
          {
            OraclePKIDebug.printDebug("LDAP Authentication failed");
            // Authentication failures are rethrown unchanged, so callers can tell them apart from
            // connection failures, which are wrapped in IOException.
            throw failedToAuthenticate;
          }
        catch (Exception failedToConnect) {
            throw new IOException("Failed to connect to Directory service - " + failedToConnect.getLocalizedMessage());
        }
      }

    try
      {
        BasicAttributes userEntryAtts = createUserAttributes(dn);
        userEntryAtts.put(new BasicAttribute("userpkcs12", byteStream));
        // REPLACE_ATTRIBUTE overwrites objectclass, sn and userpkcs12 on the existing entry; it does
        // not create a new entry.
        ctx.modifyAttributes(dn, DirContext.REPLACE_ATTRIBUTE, userEntryAtts);
        is.close();
      }
    finally
      {
        ctx.close();
      }
    
    OraclePKIDebug.printDebug("Wallet Uploaded");
    
    return true;
  }

  /**
   * <p>
   * Download wallet from directory Server. The wallet is read from the
   * "userpkcs12" attribute of the user's entry.
   * </p>
   *
   * @param ldapURL
   *          URL of directory Server in the form "ldap[s]://Host:port"
   * @param userID
   *          UserID identifying the entry
   * @param dn
   *          DN of the user
   * @param userPWD
   *          Password of the user
   * @exception javax.naming.NamingException
   *              Error downloading the wallet
   * @return the wallet bytes
   */
  public static byte[] downloadWallet(String ldapURL, String userID, String dn, char[] userPWD)
      throws NamingException
  {
    OraclePKIDebug.printDebug("OracleLDAP: downloadWallet");	
    
    // Always uses the default, non-SSL context. If the entry has no userpkcs12 attribute, attr is
    // null and get() throws.
    URI url = URI.create(ldapURL);
    InitialLdapContext ctx = ConnectionUtil.getDefaultDirCtx(url.getHost(), String.valueOf(url.getPort()), dn, new String(userPWD));

    try
      {
        Attributes attrs = ctx.getAttributes(dn, new String[] { "userpkcs12" });
        Attribute attr = attrs.get("userpkcs12");
        byte[] wallet = (byte[])attr.get();

        OraclePKIDebug.printDebug("Wallet downloaded");

        return wallet;
      }
    finally
      {
        ctx.close();
      }
  }

  /**
   * Sets the person object classes and uses the dn as the surname (sn), so the entry satisfies
   * inetOrgPerson.
   */
  private static BasicAttributes createUserAttributes(String dn)
  {
    BasicAttribute objClass = new BasicAttribute("objectclass");
    objClass.add("inetOrgPerson");
    objClass.add("organizationalPerson");
    objClass.add("person");
    objClass.add("top");

    // true makes the attribute IDs case-insensitive.
    BasicAttributes userAttributes = new BasicAttributes(true);
    userAttributes.put(objClass);
    userAttributes.put(new BasicAttribute("sn", dn));

    return userAttributes;
  }
}
