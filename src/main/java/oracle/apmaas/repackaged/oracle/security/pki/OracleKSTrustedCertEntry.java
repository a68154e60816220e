/*
 * Holds a single trusted certificate without a key, either wrapped from a PKCS#12 certificate bag
 * or stored as given, and names it from its subject.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import oracle.apmaas.repackaged.oracle.security.crypto.cert.PKCS12CertBag;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.X500Name;

/**
 * <p>
 * Represents an entry in an Oracle key store.  This entry stores a trusted certificate (no key).
 * </p>
 */
class OracleKSTrustedCertEntry extends OracleKSEntry
{
  private final Certificate certificate;

  OracleKSTrustedCertEntry(PKCS12CertBag bag)
  {
    // Wraps the bag's certificate in the package's own X.509 class.
    certificate = new OraclePKIX509CertImpl(bag.getCert());
  }

  OracleKSTrustedCertEntry(Certificate certificate)
  {
    // Keeps the certificate as given, without wrapping it.
    this.certificate = certificate;
  }

  @Override
  Certificate getCertificate()
  {
    return certificate;
  }

  @Override
  boolean isCertificateEntry()
  {
    return true;
  }

  /**
   * Uses the same naming rule as identity entries: "CN=" plus the common name, falling back to
   * "OU=" plus the organizational unit; non-X.509 certificates get empty text.
   */
  @Override
  String getAlias()
  {
    String alias = null;

    if (certificate instanceof X509Certificate)
      {
        X500Name name = new X500Name(((X509Certificate)certificate).getSubjectDN().getName());
        alias = "CN=" + name.getCommonName();
        if (name.getCommonName() == null)
          alias = "OU=" + name.getOrgUnitName();
      }
    else
      {
        alias = "";
      }

    return alias;
  }
}
