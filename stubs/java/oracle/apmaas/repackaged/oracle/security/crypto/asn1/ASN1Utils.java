// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.asn1;

import java.io.IOException;
import java.io.InputStream;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.BERTags;

/**
 * Object identifiers and the reading of DER values into this package's types.
 */
public final class ASN1Utils
{
  /** The PKCS arc, 1.2.840.113549.1. */
  public static final ASN1ObjectID pkcsID = new ASN1ObjectID("1.2.840.113549.1");

  private ASN1Utils()
  {
  }

  /**
   * Reads one DER value. Sequences, octet strings, object identifiers and character strings come
   * back as this package's types; any other value is kept as it is and written back unchanged.
   */
  public static ASN1Object inputASN1Object(InputStream in)
    throws IOException
  {
    ASN1Primitive p;
    try {
      p = new ASN1InputStream(in).readObject();
    }
    catch (RuntimeException e) {
      throw new IOException("Invalid DER value", e);
    }
    if (p == null) {
      throw new IOException("No DER value");
    }
    return fromPrimitive(p);
  }

  static ASN1Object fromPrimitive(ASN1Primitive p)
  {
    if (p instanceof org.bouncycastle.asn1.ASN1Sequence) {
      ASN1Sequence seq = new ASN1Sequence();
      for (ASN1Encodable e : (org.bouncycastle.asn1.ASN1Sequence)p) {
        seq.addElement(fromPrimitive(e.toASN1Primitive()));
      }
      return seq;
    }
    if (p instanceof org.bouncycastle.asn1.ASN1OctetString) {
      return new ASN1OctetString(((org.bouncycastle.asn1.ASN1OctetString)p).getOctets());
    }
    if (p instanceof ASN1ObjectIdentifier) {
      return new ASN1ObjectID(((ASN1ObjectIdentifier)p).getId());
    }
    Integer tag = stringTag(p);
    if (tag != null) {
      return new ASN1String(((org.bouncycastle.asn1.ASN1String)p).getString(), tag);
    }
    return new Other(p);
  }

  private static Integer stringTag(ASN1Primitive p)
  {
    if (p instanceof org.bouncycastle.asn1.ASN1UTF8String) return BERTags.UTF8_STRING;
    if (p instanceof org.bouncycastle.asn1.ASN1PrintableString) return BERTags.PRINTABLE_STRING;
    if (p instanceof org.bouncycastle.asn1.ASN1IA5String) return BERTags.IA5_STRING;
    if (p instanceof org.bouncycastle.asn1.ASN1BMPString) return BERTags.BMP_STRING;
    if (p instanceof org.bouncycastle.asn1.ASN1T61String) return BERTags.T61_STRING;
    if (p instanceof org.bouncycastle.asn1.ASN1VisibleString) return BERTags.VISIBLE_STRING;
    if (p instanceof org.bouncycastle.asn1.ASN1NumericString) return BERTags.NUMERIC_STRING;
    return null;
  }

  /** A value of a type this package has no class for. */
  private static final class Other extends ASN1Object
  {
    private final ASN1Primitive value;

    Other(ASN1Primitive value)
    {
      this.value = value;
    }

    ASN1Encodable toEncodable()
    {
      return value;
    }
  }
}
