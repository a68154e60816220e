// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.cert;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;

import oracle.apmaas.repackaged.oracle.security.crypto.asn1.ASN1Object;
import oracle.apmaas.repackaged.oracle.security.crypto.asn1.ASN1ObjectID;

/**
 * A PKCS#12 secret bag: a type identifier and a value of that type.
 */
public class PKCS12SecretBag extends PKCS12Bag
{
  private ASN1ObjectID secretType;
  private ASN1Object secretValue;

  public PKCS12SecretBag()
  {
  }

  public void setSecretType(ASN1ObjectID secretType)
  {
    this.secretType = secretType;
  }

  public ASN1Object getSecretValue()
  {
    return secretValue;
  }

  public void setSecretValue(ASN1Object secretValue)
  {
    this.secretValue = secretValue;
  }

  ASN1ObjectIdentifier bagId()
  {
    return PKCSObjectIdentifiers.secretBag;
  }

  ASN1Encodable bagValue(char[] password)
    throws IOException
  {
    ByteArrayOutputStream value = new ByteArrayOutputStream();
    secretValue.output(value);
    return new DERSequence(new ASN1Encodable[] { new ASN1ObjectIdentifier(secretType.toString()),
      new DERTaggedObject(true, 0, ASN1Primitive.fromByteArray(value.toByteArray())) });
  }

  @Override
  public String toString()
  {
    return "Secret bag: " + secretType;
  }
}
