// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.asn1;

import java.io.IOException;
import java.io.OutputStream;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;

/**
 * An ASN.1 value. Subclasses hold the value in their own form and give its BouncyCastle form.
 */
public abstract class ASN1Object
{
  abstract ASN1Encodable toEncodable();

  /** Writes the DER encoding. */
  public void output(OutputStream out)
    throws IOException
  {
    out.write(toEncodable().toASN1Primitive().getEncoded(ASN1Encoding.DER));
  }
}
