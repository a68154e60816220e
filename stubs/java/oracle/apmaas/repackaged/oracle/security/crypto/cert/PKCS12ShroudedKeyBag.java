// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.cert;

import java.io.IOException;
import java.security.PrivateKey;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.pkcs.EncryptedPrivateKeyInfo;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.crypto.engines.DESedeEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfo;
import org.bouncycastle.pkcs.PKCS8EncryptedPrivateKeyInfoBuilder;
import org.bouncycastle.pkcs.PKCSException;
import org.bouncycastle.pkcs.bc.BcPKCS12PBEOutputEncryptorBuilder;
import org.bouncycastle.pkcs.jcajce.JcePKCSPBEInputDecryptorProviderBuilder;

/**
 * A PKCS#12 bag holding a private key encrypted with a password: written with PKCS#12 PBE,
 * SHA-1 and 3-key triple DES; read with that or any PBE scheme of PKCS#5/PKCS#12.
 */
public class PKCS12ShroudedKeyBag extends PKCS12Bag
{
  private final PrivateKey privateKey;

  /** The key is held as this library's RSAPrivateKey, ECPrivateKey or DSAPrivateKey. */
  public PKCS12ShroudedKeyBag(PrivateKey privateKey)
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
    return PKCSObjectIdentifiers.pkcs8ShroudedKeyBag;
  }

  ASN1Encodable bagValue(char[] password)
    throws IOException
  {
    try {
      return new PKCS8EncryptedPrivateKeyInfoBuilder(PrivateKeyInfo.getInstance(privateKey.getEncoded()))
        .build(new BcPKCS12PBEOutputEncryptorBuilder(PKCSObjectIdentifiers.pbeWithSHAAnd3_KeyTripleDES_CBC,
          CBCBlockCipher.newInstance(new DESedeEngine())).build(password))
        .toASN1Structure();
    }
    catch (RuntimeException e) {
      throw new IOException("Cannot encrypt private key", e);
    }
  }

  static PrivateKey decrypt(EncryptedPrivateKeyInfo info, char[] password)
    throws IOException
  {
    try {
      return Codec.privateKey(new PKCS8EncryptedPrivateKeyInfo(info).decryptPrivateKeyInfo(
        new JcePKCSPBEInputDecryptorProviderBuilder().setProvider(Codec.provider()).build(password)).getEncoded());
    }
    catch (PKCSException e) {
      throw new IOException("Cannot decrypt private key", e);
    }
  }

  @Override
  public String toString()
  {
    return "Shrouded key bag: " + privateKey.getAlgorithm();
  }
}
