// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.cert.ext;

import java.io.IOException;
import java.util.Vector;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.DistributionPoint;

import oracle.apmaas.repackaged.oracle.security.crypto.cert.X509Extension;

/**
 * The CRL distribution points extension.
 */
public class CRLDistPointExtension extends X509Extension
{
  private final Vector<oracle.apmaas.repackaged.oracle.security.crypto.cert.CRLDistPoint> points = new Vector<>();

  /** value is the DER encoding of the CRLDistributionPoints SEQUENCE. */
  public CRLDistPointExtension(boolean critical, byte[] value)
    throws IOException
  {
    super(critical, value);
    try {
      for (DistributionPoint point : CRLDistPoint.getInstance(ASN1Primitive.fromByteArray(value)).getDistributionPoints()) {
        points.addElement(new oracle.apmaas.repackaged.oracle.security.crypto.cert.CRLDistPoint(point.getEncoded()));
      }
    }
    catch (RuntimeException e) {
      throw new IOException("Invalid CRL distribution points", e);
    }
  }

  /** The CRLDistPoint objects, in order. */
  public Vector getCRLDistPoints()
  {
    return points;
  }
}
