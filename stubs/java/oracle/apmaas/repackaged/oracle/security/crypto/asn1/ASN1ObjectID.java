// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.asn1;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * An object identifier; toString gives the dotted form.
 */
public class ASN1ObjectID extends ASN1Object
{
  private final ASN1ObjectIdentifier oid;

  public ASN1ObjectID(String dotted)
  {
    this.oid = new ASN1ObjectIdentifier(dotted);
  }

  /** The identifier base followed by the given arcs. */
  public ASN1ObjectID(ASN1ObjectID base, int[] arcs)
  {
    ASN1ObjectIdentifier id = base.oid;
    for (int arc : arcs) {
      id = id.branch(Integer.toString(arc));
    }
    this.oid = id;
  }

  ASN1Encodable toEncodable()
  {
    return oid;
  }

  @Override
  public String toString()
  {
    return oid.getId();
  }
}
