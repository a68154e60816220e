// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.asn1;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.DEROctetString;

/**
 * An OCTET STRING.
 */
public class ASN1OctetString extends ASN1Object
{
  private final byte[] value;

  public ASN1OctetString(byte[] value)
  {
    this.value = value.clone();
  }

  public byte[] getValue()
  {
    return value.clone();
  }

  ASN1Encodable toEncodable()
  {
    return new DEROctetString(value);
  }
}
