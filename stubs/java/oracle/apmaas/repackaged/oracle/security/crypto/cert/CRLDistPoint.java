// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.cert;

import java.io.IOException;
import java.util.Vector;

import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.GeneralNames;

/**
 * One DistributionPoint of a CRL Distribution Points extension.
 */
public class CRLDistPoint
{
  private final DistPointName distPointName;

  /** From the DER encoding of a DistributionPoint. */
  public CRLDistPoint(byte[] encoded)
    throws IOException
  {
    DistributionPoint point;
    try {
      point = DistributionPoint.getInstance(Codec.parse(encoded, "distribution point"));
    }
    catch (IllegalArgumentException e) {
      throw new IOException("Invalid distribution point", e);
    }
    this.distPointName = point.getDistributionPoint() == null ? null : new DistPointName(point.getDistributionPoint());
  }

  /** The distributionPoint field, or null when absent. */
  public DistPointName getDistPointName()
  {
    return distPointName;
  }

  /** A DistributionPointName: a full name, or a name relative to the CRL issuer. */
  public static class DistPointName
  {
    private final Vector<GeneralName> fullName = new Vector<>();

    DistPointName(DistributionPointName name)
    {
      if (name.getType() == DistributionPointName.FULL_NAME) {
        for (org.bouncycastle.asn1.x509.GeneralName n : GeneralNames.getInstance(name.getName()).getNames()) {
          fullName.addElement(new GeneralName(n));
        }
      }
    }

    /** The GeneralName objects of the full name; empty for a relative name. */
    public Vector getFullName()
    {
      return fullName;
    }
  }
}
