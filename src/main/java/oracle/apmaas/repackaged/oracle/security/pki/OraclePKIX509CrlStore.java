/*
 * A single lookup from a certificate to its CRL, implemented by the distribution-point, file and
 * LDAP stores.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import oracle.apmaas.repackaged.oracle.security.crypto.cert.CRL;

public abstract interface OraclePKIX509CrlStore
{
  public abstract CRL getCrlFor(X509Certificate certificate)
    throws IOException, CertificateException;
}
