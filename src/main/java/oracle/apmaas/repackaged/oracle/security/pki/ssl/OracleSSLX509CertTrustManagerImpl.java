/*
 * Decides whether a peer's X.509 chain is trusted, using trusted certificates loaded once from a
 * key store. The constructor fills trustedCerts; checkTrusted hands off to checkRevocation. That
 * method links certs[0] to its issuers by matching issuer and subject names, looking first in
 * trustedCerts and then in the rest of the supplied array, and it requires the chain to end at a
 * trusted certificate. It then checks validity dates, SSL usage and each link's signature,
 * throwing CertificateException at the first failure. No revocation list is consulted in this
 * code.
 */
package oracle.apmaas.repackaged.oracle.security.pki.ssl;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.apmaas.repackaged.oracle.security.crypto.cert.X509;
import oracle.apmaas.repackaged.oracle.security.crypto.core.AuthenticationException;
import oracle.apmaas.repackaged.oracle.security.pki.OraclePKIX509CertImpl;
import oracle.apmaas.repackaged.oracle.security.pki.OraclePKIX509CertUsage;

final class OracleSSLX509CertTrustManagerImpl implements OracleSSLX509TrustManager
{
  /**
   * Trusted anchors held as OraclePKIX509CertImpl, in key store alias order; filled only by the
   * constructor and scanned in that order.
   */
  Vector trustedCerts = new Vector();

  /**
   * Matching is by distinguished name only, with no signature check here. The first trusted
   * certificate whose subject equals cert's issuer is returned, and null means no entry matches.
   */
  private final OraclePKIX509CertImpl findTrustedIssuer(X509Certificate cert)
  {
    OracleSSLDebug.log("OracleX509CertTrustManager: " + "Looking for trusted certificate: "
        + cert.getSubjectDN());
    for (int idx = 0; idx < trustedCerts.size(); idx++)
    {
      OraclePKIX509CertImpl tc = (OraclePKIX509CertImpl) trustedCerts.elementAt(idx);
      OracleSSLDebug.log("OracleX509CertTrustManager: " + "Is it : " + tc + " ? "
          + cert.getIssuerDN().equals(tc.getSubjectDN()));
      if (cert.getIssuerDN().equals(tc.getSubjectDN())) return tc;
    }
    return null;
  }

  /**
   * Only certificate entries are read, and key entries are skipped. An X509Certificate entry is
   * re-parsed from its encoding; one that fails to parse is logged and left out rather than
   * failing construction.
   */
  OracleSSLX509CertTrustManagerImpl(KeyStore ks) throws KeyStoreException
  {
    Enumeration aliases = ks.aliases();

    while (aliases.hasMoreElements())
    {
      String alias = (String) aliases.nextElement();
      if (ks.isCertificateEntry(alias))
      {
        if (ks.getCertificate(alias) instanceof OraclePKIX509CertImpl)
        {
          trustedCerts.add(ks.getCertificate(alias));
          OracleSSLDebug.log("OracleX509CertTrustManager: " + "added trusted cert at alias "
              + alias);
        }

        if (ks.getCertificate(alias) instanceof X509Certificate)
        {
          try
          {
            X509 x509 = new X509((((X509Certificate) ks.getCertificate(alias)).getEncoded()));
            trustedCerts.addElement(new OraclePKIX509CertImpl(x509));
            OracleSSLDebug.log("OracleX509CertTrustManager: " + "added trusted cert at alias "
                + alias);
          }
          catch (Exception e)
          {
            OracleSSLDebug.log("OracleX509TrutManagaer: Invalid cert at alias " + alias);
            // ignore invalid certs

          }
        }

      }
    }
    OracleSSLDebug.log("OracleX509CertTrustManager: " + "Trust Manager Created");

  }

  /**
   * Loaded when the class is initialised; a missing bundle makes that initialisation fail.
   */
  static ResourceBundle messages = ResourceBundle
      .getBundle("oracle.apmaas.repackaged.oracle.security.pki.resources.OraclePKIMsg");

  @Override
  public final void checkRevocation(X509Certificate[] certs) throws CertificateException,
      CertificateExpiredException, CertificateNotYetValidException
  {
    X509 x509;
    if (certs == null || certs.length == 0)
    {
      throw new CertificateException(messages.getString("PKI-07004"));
    }
    boolean trustworthyCert = false;

    Vector path = new Vector();
    // path holds the chain built so far, starting from certs[0]. Each pass takes the newest element
    // and looks for its issuer, first among trusted certs and then in certs[1..]. The pass stops
    // early once a trusted issuer is found.
    try
    {
      // A CertificateEncodingException from getEncoded is already a CertificateException and
      // propagates unchanged; only an IOException raised while parsing becomes the generic message
      // below.
      path.addElement(new OraclePKIX509CertImpl(new X509(certs[0].getEncoded())));
      OraclePKIX509CertImpl xcert = (OraclePKIX509CertImpl) (path.elementAt(0));
      for (int i = 1; i < certs.length; i++)
      {
        // If an earlier pass found no issuer in certs, the chain built so far ends there.
        if (path.size() < i) break;
        xcert = (OraclePKIX509CertImpl) (path.elementAt(i - 1));
        OracleSSLDebug.log("OracleX509CertTrustManager: "
            + "Looking for signer of:  " + xcert.getSubjectDN());
        OraclePKIX509CertImpl trusted = findTrustedIssuer(xcert);
        if (trusted != null)
        {
          xcert.getX509().setIssuerCertificate(trusted.getX509());
          trustworthyCert = true;
          break;
        }
        // Every supplied certificate after the first is a candidate, and the first one whose
        // subject equals xcert's issuer is linked and appended. Example: for certs [leaf,
        // intermediate] and a trusted root, pass i=1 finds no trusted issuer for leaf, links the
        // intermediate, and path becomes [leaf, intermediate].
        for (int j = 1; j < certs.length; j++)
        {
          OracleSSLDebug.log("OracleX509CertTrustManager: " + "Is it : "
              + certs[j].getSubjectDN() + " ? "
              + xcert.getIssuerDN().equals(certs[j].getSubjectDN()));

          if (xcert.getIssuerDN().equals(certs[j].getSubjectDN()))
          {
            x509 = new X509((certs[j]).getEncoded());
            xcert.getX509().setIssuerCertificate(x509);
            path.addElement(new OraclePKIX509CertImpl(x509));
            break;
          }
        }
      }
    }
    catch (IOException ioe)
    {
      throw new CertificateException("Invalid certificate in chain");
    }
    // see if the chain is finally signed by one of the trusted certificates
    OraclePKIX509CertImpl last = (OraclePKIX509CertImpl) (path.elementAt(path.size() - 1));
    OracleSSLDebug.log("OracleX509CertTrustManager: "
        + "Trying to complete the chain ending with: " + last.getIssuerDN());

    // Continuing the example, the root is found as issuer of the intermediate and appended, giving
    // [leaf, intermediate, root]. If the loop broke on a trusted issuer, this lookup finds it
    // again and appends it here.
    OraclePKIX509CertImpl trusted = findTrustedIssuer(last);
    if (trusted != null)
    {
      last.getX509().setIssuerCertificate(trusted.getX509());
      path.addElement(trusted);
      trustworthyCert = true;
    }
    if (!trustworthyCert)
    {
      throw new CertificateException(messages.getString("PKI-07005"));
    }

    // The chain ends at the trusted anchor, whose own dates and signature are not checked by the
    // loops below.
    OraclePKIX509CertImpl chain[] = (OraclePKIX509CertImpl[]) path
        .toArray(new OraclePKIX509CertImpl[path.size()]);

    OracleSSLDebug.log("Checking Dates of Certificates");
    // Dates are read from the supplied array, one entry for each non-anchor chain element, which
    // in the example means certs[0] and certs[1].
    for (int i = 0; i < chain.length - 1; i++)
    {
      certs[i].checkValidity();
    }

    OracleSSLDebug.log("Checking Usage of Certificates");
    // Usage is tested on the whole supplied array, not on the assembled chain.
    if (!OraclePKIX509CertUsage.isCertChainValidFor(certs, OraclePKIX509CertUsage.SSL))
    {
      OracleSSLDebug.log("Peer is not trusted");
      throw new CertificateException("Peer is not trusted");
    }

    OracleSSLDebug.log("Checking Signatures");
    try
    {
      // Each non-anchor element is verified against the issuer certificate attached to it while
      // the chain was built.
      for (int i = 0; i < chain.length - 1; i++)
      {
        chain[i].getX509().verifyCertSignature();
      }
    }
    catch (AuthenticationException ae)
    {
      OracleSSLDebug.log("Invalid signature");
      throw new CertificateException(messages.getString("PKI-07006"));

    }
    OracleSSLDebug.log("Certificate Chain OK");
  }

  @Override
  public final void checkTrusted(X509Certificate[] certs) throws CertificateException,
      CertificateExpiredException, CertificateNotYetValidException
  {
    checkRevocation(certs);
  }

  @Override
  public final X509Certificate[] getTrustedCertificates()
  {
    // A new array is made on each call, but the certificate objects in it are the stored ones.
    return (X509Certificate[]) (trustedCerts.toArray(new X509Certificate[trustedCerts.size()]));
  }
}
