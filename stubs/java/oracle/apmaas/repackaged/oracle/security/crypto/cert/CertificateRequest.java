// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.cert;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.PKCS10CertificationRequestBuilder;

import oracle.apmaas.repackaged.oracle.security.crypto.core.KeyPair;
import oracle.apmaas.repackaged.oracle.security.crypto.core.PublicKey;

/**
 * A PKCS#10 certificate request: read from DER or PEM, or made and signed here.
 */
public class CertificateRequest
{
  private final CertificationRequest request;

  public CertificateRequest(byte[] encoded)
    throws IOException
  {
    this.request = parse(encoded);
  }

  public CertificateRequest(InputStream in)
    throws IOException
  {
    this.request = parse(Codec.readDerOrPem(in));
  }

  /** A request for the subject and the pair's public key, signed with SHA-256 and its private key. */
  public CertificateRequest(X500Name subject, KeyPair keyPair)
    throws IOException
  {
    this.request = new PKCS10CertificationRequestBuilder(subject.toBC(),
      SubjectPublicKeyInfo.getInstance(keyPair.getPublic().getEncoded()))
      .build(Codec.signer(Codec.defaultSignatureAlgorithm(keyPair.getPrivate()), keyPair.getPrivate()))
      .toASN1Structure();
  }

  private static CertificationRequest parse(byte[] der)
    throws IOException
  {
    try {
      return CertificationRequest.getInstance(Codec.parse(der, "certificate request"));
    }
    catch (IllegalArgumentException e) {
      throw new IOException("Invalid certificate request", e);
    }
  }

  public X500Name getSubject()
  {
    return new X500Name(request.getCertificationRequestInfo().getSubject());
  }

  /** The public key: an RSAPublicKey or ECPublicKey of this library, null for other kinds. */
  public PublicKey getPublicKey()
  {
    return Codec.publicKey(request.getCertificationRequestInfo().getSubjectPublicKeyInfo());
  }

  /** True when the request is signed with the private key of the public key it carries. */
  public boolean verify()
  {
    try {
      return new PKCS10CertificationRequest(request).isSignatureValid(
        Codec.verifier(request.getCertificationRequestInfo().getSubjectPublicKeyInfo()));
    }
    catch (Exception e) {
      return false;
    }
  }

  /** Writes the DER encoding. */
  public void output(OutputStream out)
    throws IOException
  {
    out.write(request.getEncoded(ASN1Encoding.DER));
  }

  @Override
  public String toString()
  {
    return "Certificate request for " + getSubject();
  }
}
