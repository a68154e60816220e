package oracle.apmaas.repackaged.oracle.security.pki.ssl;

import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import oracle.apmaas.repackaged.oracle.security.crypto.cert.CRL;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.X509;
import oracle.apmaas.repackaged.oracle.security.pki.OraclePKIX509CertImpl;

/**
 * Cache for storing CRLs.
 * Indexed by the issuer of the CRL.
 * Does not take into account any updates/merges
 * and does not handle deltas.
 */
final class OracleSSLCrlCache
{
  public OracleSSLCrlCache()
  {
  }
  
  /**
   * @param cert the certificate to be checked for revocation
   * @return the cached CRL, if any, which is suitable to check
   * whether this cert has been revoked
   */
  public CRL getCrl(X509Certificate cert)
  {
    OracleSSLDebug.log("OracleSSLCrlCache: getCRLFor entry");
    X509 x509 = null;
    try
    {
      
      // An OraclePKIX509CertImpl exposes its X509 directly. Other certificates are re-parsed from
      // their encoding. Any failure becomes IllegalArgumentException.
      if (cert instanceof OraclePKIX509CertImpl)
      x509 = ((OraclePKIX509CertImpl) cert).getX509();
      else
        x509 = new X509(cert.getEncoded());
    }
    catch (Exception e)
    {
      throw new IllegalArgumentException("Invalid Cert");
    }
  
    String issuer = x509.getIssuer().toString();
    OracleSSLDebug.log("OracleSSLCrlCache: looking for CRL for " + issuer);
    // The lookup key is getIssuer().toString(), while storeCrl uses getIssuer().getName(). A hit
    // therefore depends on the two strings matching.
    CRL crl = (CRL) crlMap.get(issuer);
    // A cached CRL past its next update is dropped, and null is returned in its place.
    if (crl != null && !crl.verifyDate())
    {
      // discard the CRL
      crlMap.remove(issuer);
      crl = null;
    }
    return crl;
  }
  
  public void storeCrl(CRL crl)
  {
    OracleSSLDebug.log("OracleSSLCrlCache: storing crl " + crl.getIssuer().toString() );
    // A later CRL from the same issuer replaces the earlier one.
    this.crlMap.put(crl.getIssuer().getName(), crl);
  }
  
  /**
   * The map is synchronized, but the get-then-remove in getCrl is not atomic.
   */
  private Map crlMap = Collections.synchronizedMap(new HashMap());
}
