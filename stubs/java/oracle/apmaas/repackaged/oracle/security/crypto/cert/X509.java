// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.cert;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;

import oracle.apmaas.repackaged.oracle.security.crypto.asn1.ASN1ObjectID;
import oracle.apmaas.repackaged.oracle.security.crypto.core.AuthenticationException;
import oracle.apmaas.repackaged.oracle.security.crypto.core.PublicKey;
import oracle.apmaas.repackaged.oracle.security.crypto.core.SignatureException;

/**
 * An X.509 certificate: read from DER or PEM, or made and signed here.
 */
public class X509
{
  private final Certificate cert;
  private final byte[] encoded;
  private X509 issuerCertificate;

  public X509(byte[] encoded)
    throws IOException
  {
    this(parse(encoded));
  }

  public X509(InputStream in)
    throws IOException
  {
    this(parse(Codec.readDerOrPem(in)));
  }

  /**
   * A certificate for subjectKey signed with issuerKey, valid from now for the given number of
   * months, signed with SHA-256 and the issuer key's algorithm.
   */
  public X509(X500Name subject, java.security.PublicKey subjectKey, X500Name issuer, PrivateKey issuerKey,
              BigInteger serial, int months)
    throws IOException
  {
    this(subject, subjectKey, issuer, issuerKey, serial, new Date(), monthsFromNow(months));
  }

  /** A certificate valid from notBefore until notAfter, signed as above. */
  public X509(X500Name subject, java.security.PublicKey subjectKey, X500Name issuer, PrivateKey issuerKey,
              BigInteger serial, Date notBefore, Date notAfter)
    throws IOException
  {
    this(subject, subjectKey, issuer, issuerKey, serial, notBefore, notAfter, Codec.defaultSignatureAlgorithm(issuerKey));
  }

  /** A certificate signed with the named JCA signature algorithm, e.g. "SHA1withRSA". */
  public X509(X500Name subject, java.security.PublicKey subjectKey, X500Name issuer, PrivateKey issuerKey,
              BigInteger serial, Date notBefore, Date notAfter, String signatureAlgorithm)
    throws IOException
  {
    this(new X509v3CertificateBuilder(issuer.toBC(), serial, notBefore, notAfter, subject.toBC(),
      SubjectPublicKeyInfo.getInstance(subjectKey.getEncoded()))
      .build(Codec.signer(signatureAlgorithm, issuerKey)).toASN1Structure());
  }

  private X509(Certificate cert)
    throws IOException
  {
    this.cert = cert;
    this.encoded = cert.getEncoded(ASN1Encoding.DER);
  }

  private static Certificate parse(byte[] der)
    throws IOException
  {
    try {
      return Certificate.getInstance(Codec.parse(der, "certificate"));
    }
    catch (IllegalArgumentException e) {
      throw new IOException("Invalid certificate", e);
    }
  }

  private static Date monthsFromNow(int months)
  {
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.MONTH, months);
    return calendar.getTime();
  }

  public X500Name getSubject()
  {
    return new X500Name(cert.getSubject());
  }

  public X500Name getIssuer()
  {
    return new X500Name(cert.getIssuer());
  }

  public BigInteger getSerialNo()
  {
    return cert.getSerialNumber().getValue();
  }

  public Date getNotBeforeDate()
  {
    return cert.getStartDate().getDate();
  }

  public Date getNotAfterDate()
  {
    return cert.getEndDate().getDate();
  }

  public byte[] getEncoded()
  {
    return encoded.clone();
  }

  /** The public key: an RSAPublicKey or ECPublicKey of this library, null for other kinds. */
  public PublicKey getPublicKey()
  {
    return Codec.publicKey(cert.getSubjectPublicKeyInfo());
  }

  public byte[] getSigBytes()
    throws SignatureException
  {
    return cert.getSignature().getOctets();
  }

  /** The JCA name of the signature algorithm, e.g. "SHA256withRSA". */
  public String getSigAlgString()
  {
    return Codec.algorithmName(cert.getSignatureAlgorithm());
  }

  public ASN1ObjectID getSigAlgOID()
  {
    return new ASN1ObjectID(cert.getSignatureAlgorithm().getAlgorithm().getId());
  }

  /** The extension with this identifier, or null. */
  public X509Extension getExtension(ASN1ObjectID oid)
  {
    Extensions extensions = cert.getTBSCertificate().getExtensions();
    if (extensions == null) {
      return null;
    }
    Extension extension = extensions.getExtension(new ASN1ObjectIdentifier(oid.toString()));
    return extension == null ? null : X509Extension.from(extension);
  }

  public X509ExtensionSet getExtensionSet()
  {
    List<X509Extension> list = new ArrayList<>();
    Extensions extensions = cert.getTBSCertificate().getExtensions();
    if (extensions != null) {
      for (ASN1ObjectIdentifier oid : extensions.getExtensionOIDs()) {
        list.add(X509Extension.from(extensions.getExtension(oid)));
      }
    }
    return new X509ExtensionSet(list);
  }

  /** The certificate whose key verifyCertSignature uses. */
  public void setIssuerCertificate(X509 issuer)
  {
    this.issuerCertificate = issuer;
  }

  /**
   * Checks the signature with the key of the issuer certificate set by setIssuerCertificate, or
   * with this certificate's own key when none is set.
   */
  public void verifyCertSignature()
    throws AuthenticationException
  {
    X509 issuer = issuerCertificate == null ? this : issuerCertificate;
    boolean valid;
    try {
      valid = new X509CertificateHolder(cert).isSignatureValid(
        Codec.verifier(issuer.cert.getSubjectPublicKeyInfo()));
    }
    catch (Exception e) {
      throw new AuthenticationException("Cannot verify certificate signature: " + e, e);
    }
    if (!valid) {
      throw new AuthenticationException("Certificate signature does not verify with the key of " + issuer.getSubject());
    }
  }

  @Override
  public String toString()
  {
    java.security.PublicKey key = getPublicKey();
    return "X509 certificate\n"
      + "  Subject: " + getSubject() + "\n"
      + "  Issuer: " + getIssuer() + "\n"
      + "  Serial number: " + getSerialNo().toString(16) + "\n"
      + "  Valid from: " + getNotBeforeDate() + " until: " + getNotAfterDate() + "\n"
      + "  Public key: " + (key == null ? cert.getSubjectPublicKeyInfo().getAlgorithm().getAlgorithm().getId() : key.getAlgorithm()) + "\n"
      + "  Signature algorithm: " + getSigAlgString() + "\n";
  }
}
