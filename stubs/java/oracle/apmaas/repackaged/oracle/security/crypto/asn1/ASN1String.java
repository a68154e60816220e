// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.asn1;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.BERTags;
import org.bouncycastle.asn1.DERBMPString;
import org.bouncycastle.asn1.DERIA5String;
import org.bouncycastle.asn1.DERNumericString;
import org.bouncycastle.asn1.DERPrintableString;
import org.bouncycastle.asn1.DERT61String;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.DERVisibleString;

/**
 * A character string of one of the ASN.1 string types, named by its universal tag (12 UTF8String,
 * 19 PrintableString, 22 IA5String, 30 BMPString ...).
 */
public class ASN1String extends ASN1Object
{
  private final String value;
  private final int tag;

  public ASN1String(String value, int tag)
  {
    this.value = value;
    this.tag = tag;
    toEncodable();
  }

  public String getValue()
  {
    return value;
  }

  ASN1Encodable toEncodable()
  {
    switch (tag) {
      case BERTags.UTF8_STRING: return new DERUTF8String(value);
      case BERTags.NUMERIC_STRING: return new DERNumericString(value);
      case BERTags.PRINTABLE_STRING: return new DERPrintableString(value);
      case BERTags.T61_STRING: return new DERT61String(value);
      case BERTags.IA5_STRING: return new DERIA5String(value);
      case BERTags.VISIBLE_STRING: return new DERVisibleString(value);
      case BERTags.BMP_STRING: return new DERBMPString(value);
      default: throw new IllegalArgumentException("Not a string tag: " + tag);
    }
  }
}
