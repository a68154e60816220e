// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.cert;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.BERTags;
import org.bouncycastle.asn1.DERIA5String;

import oracle.apmaas.repackaged.oracle.security.crypto.asn1.ASN1OctetString;

/**
 * A GeneralName (RFC 5280). The value is an asn1.ASN1String for the e-mail, DNS and URI forms,
 * an X500Name for a directory name, and the DER encoding as an ASN1OctetString otherwise.
 */
public class GeneralName
{
  /** The choices of GeneralName, in their tag order. */
  public enum Type
  {
    OTHER_NAME, RFC822_NAME, DNS_NAME, X400_ADDRESS, DIRECTORY_NAME, EDI_PARTY_NAME, URI, IP_ADDRESS,
    REGISTERED_ID
  }

  private final Type type;
  private final Object value;

  GeneralName(org.bouncycastle.asn1.x509.GeneralName name)
  {
    this.type = Type.values()[name.getTagNo()];
    if (name.getName() instanceof ASN1String) {
      this.value = new oracle.apmaas.repackaged.oracle.security.crypto.asn1.ASN1String(
        ((ASN1String)name.getName()).getString(), name.getName() instanceof DERIA5String ? BERTags.IA5_STRING : BERTags.UTF8_STRING);
    }
    else if (type == Type.DIRECTORY_NAME) {
      this.value = new X500Name(org.bouncycastle.asn1.x500.X500Name.getInstance(name.getName()));
    }
    else {
      try {
        this.value = new ASN1OctetString(name.getEncoded());
      }
      catch (IOException e) {
        throw new IllegalArgumentException(e);
      }
    }
  }

  public Type getType()
  {
    return type;
  }

  public Object getValue()
  {
    return value;
  }
}
