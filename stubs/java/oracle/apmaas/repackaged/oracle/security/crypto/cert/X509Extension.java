// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.cert;

import java.io.IOException;

import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.x509.Extension;

import oracle.apmaas.repackaged.oracle.security.crypto.cert.ext.BasicConstraintsExtension;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.ext.CRLDistPointExtension;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.ext.KeyUsageExtension;

/**
 * A certificate extension. The classes in cert.ext are the extensions this library understands.
 */
public class X509Extension
{
  private final boolean critical;
  private final byte[] value;

  /** value is the DER encoding the extnValue OCTET STRING holds. */
  protected X509Extension(boolean critical, byte[] value)
  {
    this.critical = critical;
    this.value = value.clone();
  }

  static X509Extension from(Extension extension)
  {
    String id = extension.getExtnId().getId();
    boolean critical = extension.isCritical();
    byte[] value = extension.getExtnValue().getOctets();
    try {
      if (id.equals(PKIX.id_ce_keyUsage.toString())) {
        return new KeyUsageExtension(critical, value);
      }
      if (id.equals(PKIX.id_ce_basicConstraints.toString())) {
        return new BasicConstraintsExtension(critical, value);
      }
      if (id.equals(PKIX.id_ce_cRLDistributionPoints.toString())) {
        return new CRLDistPointExtension(critical, value);
      }
    }
    catch (IOException e) {
      throw new IllegalArgumentException("Invalid extension " + id, e);
    }
    // Only these three extension kinds get their own class in this stub; the library has classes
    // for more kinds.
    return new X509Extension(critical, value);
  }

  public boolean getCritical()
  {
    return critical;
  }

  /** The extnValue as the JCA gives it: the DER encoding of the OCTET STRING. */
  public byte[] getValue()
  {
    try {
      return new DEROctetString(value).getEncoded();
    }
    catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }
}
