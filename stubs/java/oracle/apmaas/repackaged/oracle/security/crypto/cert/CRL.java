// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.cert;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.x509.CertificateList;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertList;
import org.bouncycastle.cert.X509CRLHolder;

/**
 * An X.509 certificate revocation list, read from DER (or PEM from a stream).
 */
public class CRL
{
  private final CertificateList crl;
  private java.security.PublicKey publicKey;

  public CRL(InputStream in)
    throws IOException
  {
    this.crl = parse(Codec.readDerOrPem(in));
  }

  /** Reads a DER file. */
  public CRL(File file)
    throws IOException
  {
    try (InputStream in = new FileInputStream(file)) {
      this.crl = parse(in.readAllBytes());
    }
  }

  /** Reads a DER CRL from the URL. */
  public CRL(URL url)
    throws IOException
  {
    try (InputStream in = url.openStream()) {
      this.crl = parse(in.readAllBytes());
    }
  }

  private static CertificateList parse(byte[] der)
    throws IOException
  {
    try {
      return CertificateList.getInstance(Codec.parse(der, "CRL"));
    }
    catch (IllegalArgumentException e) {
      throw new IOException("Invalid CRL", e);
    }
  }

  public X500Name getIssuer()
  {
    return new X500Name(crl.getIssuer());
  }

  private Date getThisUpdate()
  {
    return crl.getThisUpdate().getDate();
  }

  /** The next update date, or null when the CRL gives none. */
  private Date getNextUpdate()
  {
    return crl.getNextUpdate() == null ? null : crl.getNextUpdate().getDate();
  }

  /** Writes the DER encoding. */
  public void output(OutputStream out)
    throws IOException
  {
    out.write(crl.getEncoded(ASN1Encoding.DER));
  }

  /** True when now is between thisUpdate and nextUpdate (no nextUpdate: any time after thisUpdate). */
  public boolean verifyDate()
  {
    Date now = new Date();
    return !now.before(getThisUpdate()) && (getNextUpdate() == null || !now.after(getNextUpdate()));
  }

  /** The issuer key verify checks the signature with. */
  public void setPublicKey(java.security.PublicKey publicKey)
  {
    this.publicKey = publicKey;
  }

  /** True when the signature verifies with the key set by setPublicKey; false without a key. */
  public boolean verify()
  {
    if (publicKey == null) {
      return false;
    }
    try {
      return new X509CRLHolder(crl).isSignatureValid(
        Codec.verifier(SubjectPublicKeyInfo.getInstance(publicKey.getEncoded())));
    }
    catch (Exception e) {
      return false;
    }
  }

  /** True when the CRL lists this serial number. */
  public boolean isRevoked(BigInteger serial)
  {
    Enumeration<?> revoked = crl.getRevokedCertificateEnumeration();
    while (revoked.hasMoreElements()) {
      if (((TBSCertList.CRLEntry)revoked.nextElement()).getUserCertificate().getValue().equals(serial)) {
        return true;
      }
    }
    return false;
  }
}
