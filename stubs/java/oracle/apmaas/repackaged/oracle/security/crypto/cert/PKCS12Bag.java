// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.cert;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.pkcs.Attribute;
import org.bouncycastle.asn1.pkcs.CertBag;
import org.bouncycastle.asn1.pkcs.EncryptedPrivateKeyInfo;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.pkcs.SafeBag;

import oracle.apmaas.repackaged.oracle.security.crypto.asn1.ASN1ObjectID;
import oracle.apmaas.repackaged.oracle.security.crypto.asn1.ASN1Utils;

/**
 * A PKCS#12 SafeBag (RFC 7292) with its local key id attribute. output and input write and read
 * one SafeBag in DER; the password is used only by shrouded key bags.
 */
public abstract class PKCS12Bag
{
  private byte[] localKeyID;

  public byte[] getLocalKeyID()
  {
    return localKeyID;
  }

  public void setLocalKeyID(byte[] localKeyID)
  {
    this.localKeyID = localKeyID;
  }

  abstract ASN1ObjectIdentifier bagId();

  abstract ASN1Encodable bagValue(char[] password)
    throws IOException;

  public void output(OutputStream out, char[] password)
    throws IOException
  {
    DERSet attributes = null;
    if (localKeyID != null) {
      attributes = new DERSet(new Attribute(PKCSObjectIdentifiers.pkcs_9_at_localKeyId,
        new DERSet(new DEROctetString(localKeyID))));
    }
    out.write(new SafeBag(bagId(), bagValue(password), attributes).getEncoded(ASN1Encoding.DER));
  }

  public static PKCS12Bag input(InputStream in, char[] password)
    throws IOException
  {
    PKCS12Bag bag;
    try {
      SafeBag safeBag = SafeBag.getInstance(Codec.parse(in.readAllBytes(), "PKCS#12 bag"));
      ASN1ObjectIdentifier id = safeBag.getBagId();
      if (PKCSObjectIdentifiers.certBag.equals(id)) {
        CertBag certBag = CertBag.getInstance(safeBag.getBagValue());
        bag = new PKCS12CertBag(new X509(ASN1OctetString.getInstance(certBag.getCertValue()).getOctets()));
      }
      else if (PKCSObjectIdentifiers.keyBag.equals(id)) {
        bag = new PKCS12KeyBag(Codec.privateKey(PrivateKeyInfo.getInstance(safeBag.getBagValue()).getEncoded()));
      }
      else if (PKCSObjectIdentifiers.pkcs8ShroudedKeyBag.equals(id)) {
        bag = new PKCS12ShroudedKeyBag(PKCS12ShroudedKeyBag.decrypt(
          EncryptedPrivateKeyInfo.getInstance(safeBag.getBagValue()), password));
      }
      else if (PKCSObjectIdentifiers.secretBag.equals(id)) {
        ASN1Sequence seq = ASN1Sequence.getInstance(safeBag.getBagValue());
        PKCS12SecretBag secretBag = new PKCS12SecretBag();
        secretBag.setSecretType(new ASN1ObjectID(ASN1ObjectIdentifier.getInstance(seq.getObjectAt(0)).getId()));
        secretBag.setSecretValue(ASN1Utils.inputASN1Object(new ByteArrayInputStream(
          ASN1TaggedObject.getInstance(seq.getObjectAt(1)).getExplicitBaseObject().toASN1Primitive().getEncoded())));
        bag = secretBag;
      }
      else {
        throw new IOException("Unsupported PKCS#12 bag " + id);
      }
      if (safeBag.getBagAttributes() != null) {
        for (ASN1Encodable a : safeBag.getBagAttributes()) {
          Attribute attribute = Attribute.getInstance(a);
          if (PKCSObjectIdentifiers.pkcs_9_at_localKeyId.equals(attribute.getAttrType())) {
            bag.setLocalKeyID(ASN1OctetString.getInstance(attribute.getAttrValues().getObjectAt(0)).getOctets());
          }
        }
      }
    }
    catch (IllegalArgumentException | ClassCastException e) {
      throw new IOException("Invalid PKCS#12 bag", e);
    }
    return bag;
  }
}
