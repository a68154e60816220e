/*
 * Finds a CRL for a certificate by reading its CRL distribution points extension and trying each
 * URI it lists, in order, returning the first CRL that loads. Returns null when the extension is
 * absent or no URI produces a CRL.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import java.io.IOException;
import java.net.URL;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Vector;

import oracle.apmaas.repackaged.oracle.security.crypto.asn1.ASN1String;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.CRL;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.CRLDistPoint;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.GeneralName;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.PKIX;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.X509;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.ext.CRLDistPointExtension;

public class OraclePKIX509CrlDPStore
  implements OraclePKIX509CrlStore
{
  public CRL getCrlFor(X509Certificate certificate)
    throws IOException, CertificateException
  {
    OraclePKIDebug.printDebug("OraclePKIX509CrlDPStore: entry");
    X509 x509 = null;
    // The wrapper's X509 is reused; any other certificate is rebuilt from getEncoded, whose
    // CertificateEncodingException reaches the caller.
    if ((certificate instanceof OraclePKIX509CertImpl)) {
      x509 = ((OraclePKIX509CertImpl)certificate).getX509();
    } else {
      x509 = new X509(certificate.getEncoded());
    }
    CRLDistPointExtension extension = (CRLDistPointExtension)x509.getExtension(PKIX.id_ce_cRLDistributionPoints);
    if (extension == null) {
      return null;
    }
    Vector distPoints = extension.getCRLDistPoints();
    OraclePKIDebug.printDebug("OraclePKIX509CrlDPStore: found " + distPoints.size() + " Distribution Points");
    Vector fullNames;
    for (int i = 0; i < distPoints.size(); i++)
    {
      fullNames = ((CRLDistPoint)distPoints.elementAt(i)).getDistPointName().getFullName();
      for (int j = 0; j < fullNames.size(); j++)
      {
        GeneralName name = (GeneralName)fullNames.elementAt(j);
        // Only URI names are tried; other general name types are skipped.
        if (name.getType() == GeneralName.Type.URI)
        {
          OraclePKIDebug.printDebug("OraclePKIX509CrlDPStore: trying " + ((ASN1String)name.getValue()).getValue());
          try
          {
            URL url = new URL(((ASN1String)name.getValue()).getValue());
            CRL crl = new CRL(url);
            return crl;
          }
          catch (Exception e)
          {
            // Any exception from building the URL or loading the CRL is logged and the next URI is
            // tried, so one failing point does not end the search.
            OraclePKIDebug.printDebug("OraclePKIX509CrlDPStore: " + e);
          }
        }
      }
    }
    OraclePKIDebug.printDebug("OraclePKIX509CrlDPStore: CRL not found");
    return null;
  }
}
