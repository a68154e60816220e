// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.cert;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.X509ObjectIdentifiers;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.ContentVerifierProvider;
import org.bouncycastle.operator.DefaultAlgorithmNameFinder;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.util.io.pem.PemObject;
import org.bouncycastle.util.io.pem.PemReader;

import oracle.apmaas.repackaged.oracle.security.crypto.core.DSAPrivateKey;
import oracle.apmaas.repackaged.oracle.security.crypto.core.ECPrivateKey;
import oracle.apmaas.repackaged.oracle.security.crypto.core.ECPublicKey;
import oracle.apmaas.repackaged.oracle.security.crypto.core.PublicKey;
import oracle.apmaas.repackaged.oracle.security.crypto.core.RSAPrivateKey;
import oracle.apmaas.repackaged.oracle.security.crypto.core.RSAPublicKey;

/**
 * Shared reading, signing and key conversion for the classes of this package.
 */
final class Codec
{
  private Codec()
  {
  }

  /** Reads all of the stream: DER, or PEM text whose first block is decoded. */
  static byte[] readDerOrPem(InputStream in)
    throws IOException
  {
    byte[] data = in.readAllBytes();
    String head = new String(data, 0, Math.min(data.length, 256), StandardCharsets.ISO_8859_1);
    if (head.contains("-----BEGIN ")) {
      PemObject pem = new PemReader(new InputStreamReader(new ByteArrayInputStream(data),
        StandardCharsets.ISO_8859_1)).readPemObject();
      if (pem == null) {
        throw new IOException("No PEM block");
      }
      return pem.getContent();
    }
    return data;
  }

  /** Parses DER, turning BouncyCastle's unchecked failures into IOException. */
  static ASN1Primitive parse(byte[] der, String what)
    throws IOException
  {
    try {
      return ASN1Primitive.fromByteArray(der);
    }
    catch (IOException | RuntimeException e) {
      throw new IOException("Invalid " + what, e);
    }
  }

  /** The JCA name of a signature algorithm, e.g. "SHA256withRSA". */
  static String algorithmName(AlgorithmIdentifier id)
  {
    return new DefaultAlgorithmNameFinder().getAlgorithmName(id).replace("WITH", "with");
  }

  static String defaultSignatureAlgorithm(java.security.Key key)
  {
    String alg = key.getAlgorithm();
    if ("EC".equals(alg) || "ECDSA".equals(alg)) {
      return "SHA256withECDSA";
    }
    if ("DSA".equals(alg)) {
      return "SHA256withDSA";
    }
    return "SHA256withRSA";
  }

  static ContentSigner signer(String algorithm, PrivateKey key)
    throws IOException
  {
    try {
      return new JcaContentSignerBuilder(algorithm).build(key);
    }
    catch (OperatorCreationException | IllegalArgumentException e) {
      throw new IOException("Cannot sign with " + algorithm, e);
    }
  }

  private static BouncyCastleProvider provider;

  /** BouncyCastle's provider, which has the key factories (EC among them) that the JDK lacks by OID. */
  static synchronized BouncyCastleProvider provider()
  {
    if (provider == null) {
      provider = new BouncyCastleProvider();
    }
    return provider;
  }

  static ContentVerifierProvider verifier(SubjectPublicKeyInfo key)
    throws OperatorCreationException
  {
    return new JcaContentVerifierProviderBuilder().setProvider(provider()).build(key);
  }

  /** The key of a SubjectPublicKeyInfo as this library's type; null for other than RSA and EC. */
  static PublicKey publicKey(SubjectPublicKeyInfo info)
  {
    try {
      if (PKCSObjectIdentifiers.rsaEncryption.equals(info.getAlgorithm().getAlgorithm())) {
        return new RSAPublicKey(info.getEncoded());
      }
      if (X9ObjectIdentifiers.id_ecPublicKey.equals(info.getAlgorithm().getAlgorithm())) {
        return new ECPublicKey(info.getEncoded());
      }
    }
    catch (IOException e) {
      throw new IllegalStateException("Invalid public key", e);
    }
    return null;
  }

  /** A private key as this library's type, from its PKCS#8 encoding. */
  static PrivateKey privateKey(byte[] pkcs8)
    throws IOException
  {
    PrivateKeyInfo info;
    try {
      info = PrivateKeyInfo.getInstance(pkcs8);
    }
    catch (RuntimeException e) {
      throw new IOException("Invalid private key", e);
    }
    if (info == null) {
      throw new IOException("No private key");
    }
    if (PKCSObjectIdentifiers.rsaEncryption.equals(info.getPrivateKeyAlgorithm().getAlgorithm())) {
      return new RSAPrivateKey(pkcs8);
    }
    if (X9ObjectIdentifiers.id_ecPublicKey.equals(info.getPrivateKeyAlgorithm().getAlgorithm())) {
      return new ECPrivateKey(pkcs8);
    }
    if (X9ObjectIdentifiers.id_dsa.equals(info.getPrivateKeyAlgorithm().getAlgorithm())) {
      return new DSAPrivateKey(pkcs8);
    }
    throw new IOException("Unsupported private key " + info.getPrivateKeyAlgorithm().getAlgorithm());
  }
}
