// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.cert;

import java.io.IOException;
import java.io.OutputStream;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x500.style.IETFUtils;

/**
 * An X.500 distinguished name. The text form is the JDK's (most specific RDN first, e.g.
 * "CN=Alice, O=Example, C=US"); equality ignores case and extra spaces in values.
 */
public class X500Name
{
  private final org.bouncycastle.asn1.x500.X500Name name;

  public X500Name(String name)
  {
    this.name = org.bouncycastle.asn1.x500.X500Name.getInstance(new X500Principal(name).getEncoded());
  }

  X500Name(org.bouncycastle.asn1.x500.X500Name name)
  {
    this.name = name;
  }

  org.bouncycastle.asn1.x500.X500Name toBC()
  {
    return name;
  }

  /** The value of the most specific CN attribute, or null. */
  public String getCommonName()
  {
    return attribute(BCStyle.CN);
  }

  /** The value of the most specific OU attribute, or null. */
  public String getOrgUnitName()
  {
    return attribute(BCStyle.OU);
  }

  private String attribute(ASN1ObjectIdentifier type)
  {
    RDN[] rdns = name.getRDNs(type);
    if (rdns.length == 0) {
      return null;
    }
    ASN1Encodable value = rdns[rdns.length - 1].getFirst().getValue();
    if (value instanceof ASN1String) {
      return ((ASN1String)value).getString();
    }
    return IETFUtils.valueToString(value);
  }

  /** Writes the DER encoding. */
  public void output(OutputStream out)
    throws IOException
  {
    out.write(name.getEncoded(ASN1Encoding.DER));
  }

  public String getName()
  {
    return toString();
  }

  @Override
  public String toString()
  {
    try {
      return new X500Principal(name.getEncoded(ASN1Encoding.DER)).toString();
    }
    catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public boolean equals(Object o)
  {
    return (o instanceof X500Name) && name.equals(((X500Name)o).name);
  }

  @Override
  public int hashCode()
  {
    return name.hashCode();
  }
}
