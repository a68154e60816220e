// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.cert;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.cms.CMSObjectIdentifiers;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.cms.SignedData;

/**
 * A PKCS#7 SignedData message, read for the certificates it carries.
 */
public class PKCS7
{
  private final Vector<X509> certificates = new Vector<>();

  public PKCS7(InputStream in)
    throws IOException
  {
    try {
      ContentInfo info = ContentInfo.getInstance(Codec.parse(Codec.readDerOrPem(in), "PKCS#7 message"));
      if (!CMSObjectIdentifiers.signedData.equals(info.getContentType())) {
        throw new IOException("Not a PKCS#7 SignedData message");
      }
      ASN1Set certs = SignedData.getInstance(info.getContent()).getCertificates();
      if (certs != null) {
        for (ASN1Encodable cert : certs) {
          certificates.addElement(new X509(cert.toASN1Primitive().getEncoded()));
        }
      }
    }
    catch (IllegalArgumentException e) {
      throw new IOException("Invalid PKCS#7 message", e);
    }
  }

  /** The X509 certificates, in order. */
  public Vector getCertificates()
  {
    return certificates;
  }
}
