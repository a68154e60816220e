// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.asn1;

import java.util.ArrayList;
import java.util.List;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DERSequence;

/**
 * A SEQUENCE of ASN.1 values, in order.
 */
public class ASN1Sequence extends ASN1Object
{
  private final List<ASN1Object> elements = new ArrayList<>();

  public ASN1Sequence()
  {
  }

  public void addElement(ASN1Object element)
  {
    elements.add(element);
  }

  public ASN1Object elementAt(int index)
  {
    return elements.get(index);
  }

  public int size()
  {
    return elements.size();
  }

  ASN1Encodable toEncodable()
  {
    ASN1EncodableVector v = new ASN1EncodableVector();
    for (ASN1Object element : elements) {
      v.add(element.toEncodable());
    }
    return new DERSequence(v);
  }
}
