// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.cert.ext;

import java.io.IOException;

import org.bouncycastle.asn1.ASN1BitString;
import org.bouncycastle.asn1.ASN1Primitive;

import oracle.apmaas.repackaged.oracle.security.crypto.cert.X509Extension;

/**
 * The key usage extension: bit 0 digitalSignature ... bit 8 decipherOnly.
 */
public class KeyUsageExtension extends X509Extension
{
  private final byte[] bits;

  /** value is the DER encoding of the KeyUsage BIT STRING. */
  public KeyUsageExtension(boolean critical, byte[] value)
    throws IOException
  {
    super(critical, value);
    try {
      this.bits = ASN1BitString.getInstance(ASN1Primitive.fromByteArray(value)).getBytes();
    }
    catch (RuntimeException e) {
      throw new IOException("Invalid key usage", e);
    }
  }

  public boolean hasUsageFlag(int bit)
  {
    int index = bit / 8;
    return index < bits.length && (bits[index] & (0x80 >> (bit % 8))) != 0;
  }
}
