// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.cert;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.pkcs.CertBag;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;

/**
 * A PKCS#12 bag holding an X.509 certificate.
 */
public class PKCS12CertBag extends PKCS12Bag
{
  private final X509 cert;

  public PKCS12CertBag(X509 cert)
  {
    this.cert = cert;
  }

  public X509 getCert()
  {
    return cert;
  }

  ASN1ObjectIdentifier bagId()
  {
    return PKCSObjectIdentifiers.certBag;
  }

  ASN1Encodable bagValue(char[] password)
  {
    return new CertBag(PKCSObjectIdentifiers.x509Certificate, new DEROctetString(cert.getEncoded()));
  }

  @Override
  public String toString()
  {
    return "Certificate bag: " + cert.getSubject();
  }
}
