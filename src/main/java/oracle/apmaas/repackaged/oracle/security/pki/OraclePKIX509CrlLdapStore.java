/*
 * Queries an LDAP server for the entry whose x509issuer equals the issuer's toString form, and
 * builds a CRL from the first result that carries a certificaterevocationlist value. Returns null
 * when no result has one. Each call opens its own directory context and closes it.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Hashtable;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchResult;

import oracle.apmaas.repackaged.oracle.security.crypto.cert.CRL;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.X509;

/**
 * Looks up CRLs in a directory, where OracleCRL.uploadCRL puts them: the entry under the CRL
 * container whose x509issuer is the certificate's issuer, read anonymously.
 */
public class OraclePKIX509CrlLdapStore
  implements OraclePKIX509CrlStore
{
  /**
   * Built once from host and port; the search base below is resolved relative to it.
   */
  String url;
  
  public OraclePKIX509CrlLdapStore(String host, int port)
    throws IOException
  {
    this.url = "ldap://" + host + ":" + port + "/";
  }
  
  public CRL getCrlFor(X509Certificate certificate)
    throws IOException, CertificateException
  {
    OraclePKIDebug.printDebug("OraclePKIX509CrlLdapStore: entry");
    X509 x509 = null;
    if ((certificate instanceof OraclePKIX509CertImpl)) {
      x509 = ((OraclePKIX509CertImpl)certificate).getX509();
    } else {
      x509 = new X509(certificate.getEncoded());
    }
    String issuer = x509.getIssuer().toString();
    OraclePKIDebug.printDebug("OraclePKIX509CrlLdapStore: looking in " + this.url + " for CRL for " + issuer);
    Hashtable env = new Hashtable();
    env.put("java.naming.factory.initial", "com.sun.jndi.ldap.LdapCtxFactory");
    env.put("java.naming.provider.url", this.url);
    // Declaring the attribute binary makes JNDI return its value as byte[], which the cast below
    // relies on.
    env.put("java.naming.ldap.attributes.binary", "certificaterevocationlist");
    DirContext ctx = null;
    try
    {
      ctx = new InitialDirContext(env);
      // The true argument makes attribute IDs case-insensitive. The search asks for the CRL
      // attribute alone.
      BasicAttributes match = new BasicAttributes("x509issuer", issuer, true);
      NamingEnumeration results =
        ctx.search("cn=CRLValidation,cn=Validation,cn=PKI,cn=Products,cn=OracleContext", match,
                   new String[] { "certificaterevocationlist" });
      // Results without the attribute are skipped, and only the first value of the first matching
      // result is used.
      while (results.hasMore()) {
        Attribute crl = ((SearchResult)results.next()).getAttributes().get("certificaterevocationlist");
        if (crl != null) {
          return new CRL(new ByteArrayInputStream((byte[])crl.get()));
        }
      }
    }
    catch (NamingException e)
    {
      // Naming failures, including connection errors, reach the caller as an IOException that
      // carries only the message.
      throw new IOException("Directory lookup failed - " + e.getLocalizedMessage());
    }
    finally
    {
      // Runs both after the return inside the loop and on the error path, so the context is always
      // closed; a failure to close is only logged.
      if (ctx != null) {
        try
        {
          ctx.close();
        }
        catch (NamingException e)
        {
          OraclePKIDebug.printDebug("OraclePKIX509CrlLdapStore: " + e);
        }
      }
    }
    OraclePKIDebug.printDebug("OraclePKIX509CrlLdapStore: CRL not found");
    return null;
  }
}
