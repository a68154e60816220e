// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.cert;

import java.io.IOException;
import java.security.PrivateKey;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;

/**
 * A PKCS#12 bag holding a private key in the clear. The key is held as this library's
 * RSAPrivateKey, ECPrivateKey or DSAPrivateKey.
 */
public class PKCS12KeyBag extends PKCS12Bag
{
  private final PrivateKey privateKey;

  public PKCS12KeyBag(PrivateKey privateKey)
    throws IOException
  {
    this.privateKey = Codec.privateKey(privateKey.getEncoded());
  }

  public PrivateKey getPrivateKey()
  {
    return privateKey;
  }

  ASN1ObjectIdentifier bagId()
  {
    return PKCSObjectIdentifiers.keyBag;
  }

  ASN1Encodable bagValue(char[] password)
  {
    return PrivateKeyInfo.getInstance(privateKey.getEncoded());
  }

  @Override
  public String toString()
  {
    return "Key bag: " + privateKey.getAlgorithm();
  }
}
