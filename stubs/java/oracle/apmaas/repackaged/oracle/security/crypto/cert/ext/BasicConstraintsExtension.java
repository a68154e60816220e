// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.cert.ext;

import java.io.IOException;
import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1Boolean;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x509.BasicConstraints;

import oracle.apmaas.repackaged.oracle.security.crypto.cert.X509Extension;

/**
 * The basic constraints extension: whether the subject is a CA, and its path length limit.
 */
public class BasicConstraintsExtension extends X509Extension
{
  private final boolean ca;
  private final BigInteger pathLen;

  /** A critical extension with the CA flag and no path length. */
  public BasicConstraintsExtension(boolean ca)
  {
    super(true, encode(ca, null));
    this.ca = ca;
    this.pathLen = null;
  }

  /** A critical extension for a CA with the given path length. */
  public BasicConstraintsExtension(BigInteger pathLen)
  {
    super(true, encode(true, pathLen));
    this.ca = true;
    this.pathLen = pathLen;
  }

  /** value is the DER encoding of the BasicConstraints SEQUENCE. */
  public BasicConstraintsExtension(boolean critical, byte[] value)
    throws IOException
  {
    super(critical, value);
    try {
      BasicConstraints bc = BasicConstraints.getInstance(ASN1Primitive.fromByteArray(value));
      this.ca = bc.isCA();
      this.pathLen = bc.getPathLenConstraint();
    }
    catch (RuntimeException e) {
      throw new IOException("Invalid basic constraints", e);
    }
  }

  private static byte[] encode(boolean ca, BigInteger pathLen)
  {
    ASN1EncodableVector v = new ASN1EncodableVector();
    if (ca) {
      v.add(ASN1Boolean.TRUE);
    }
    if (pathLen != null) {
      v.add(new ASN1Integer(pathLen));
    }
    try {
      return new DERSequence(v).getEncoded();
    }
    catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  public boolean getCA()
  {
    return ca;
  }

  /** The path length limit, or null when there is none. */
  public BigInteger getPathLen()
  {
    return pathLen;
  }
}
