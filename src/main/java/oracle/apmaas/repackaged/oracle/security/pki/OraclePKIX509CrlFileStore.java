/*
 * Looks up a CRL in a local directory where each file is named after a hash of the issuer's name.
 * getCrlFor computes that name with hashName and reads the file through the CRL(File) constructor.
 * If that throws IOException, it reads the same file as base64 text through
 * OraclePKIX509CrlHelper.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import oracle.apmaas.repackaged.oracle.security.crypto.cert.CRL;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.X500Name;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.X509;

public class OraclePKIX509CrlFileStore
  implements OraclePKIX509CrlStore
{
  /**
   * Set only after the constructor confirms it is a readable directory.
   */
  File directory;
  
  public OraclePKIX509CrlFileStore(File directory)
    throws IOException
  {
    if ((!directory.isDirectory()) || (!directory.canRead())) {
      throw new IOException("Can't open crl location");
    }
    this.directory = directory;
  }
  
  public CRL getCrlFor(X509Certificate certificate)
    throws IOException, CertificateException
  {
    OraclePKIDebug.printDebug("OraclePKIX509CrlFileStore: entry");
    X509 x509 = null;
    if ((certificate instanceof OraclePKIX509CertImpl)) {
      x509 = ((OraclePKIX509CertImpl)certificate).getX509();
    } else {
      x509 = new X509(certificate.getEncoded());
    }
    OraclePKIDebug.printDebug("OraclePKIX509CrlFileStore: looking for CRL for " + x509.getIssuer());
    String fileName = hashName(x509.getIssuer());
    OraclePKIDebug.printDebug("OraclePKIX509CrlFileStore: looking for file " + fileName);
    File crlFile = new File(this.directory, fileName);
    try
    {
      return new CRL(crlFile);
    }
    catch (IOException e)
    {
      // Reopens the same file as text for the base64 reader. If that also fails, its IOException
      // goes to the caller, and try-with-resources closes the reader in both cases.
      try (FileReader reader = new FileReader(crlFile))
      {
        CRL crl = OraclePKIX509CrlHelper.readB64CRLFrom(reader);
        return crl;
      }
    }
  }
  
  /**
   * Takes the first four bytes of the MD5 hash of the bytes that name.output writes, writes them
   * in reverse order as lower-case hex, and appends ".rN". A hash starting 1a 02 ff 30 gives
   * 30ff021a.rN.
   */
  public static String hashName(X500Name name)
  {
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    try
    {
      name.output(stream);
    }
    catch (IOException e)
    {
      return "";
    }
    MessageDigest digest = null;
    try
    {
      digest = MessageDigest.getInstance("MD5");
    }
    catch (NoSuchAlgorithmException e)
    {
      OraclePKIDebug.printDebug("OraclePKIX509CrlFileStore: NoSuchAlgorithmException - MD5");
      return "";
    }
    digest.update(stream.toByteArray());
    byte[] hash = digest.digest();
    StringBuffer buffer = new StringBuffer(9);
    for (int i = 3; i >= 0; i--) {
      // Negative bytes are shifted into 0 to 255 (-1 becomes ff) and values under 16 get a leading
      // zero, so every byte adds exactly two characters.
      if (hash[i] < 0)
      {
        buffer.append(Integer.toHexString(256 + hash[i]));
      }
      else if (hash[i] < 16)
      {
        buffer.append("0");
        buffer.append(Integer.toHexString(hash[i]));
      }
      else
      {
        buffer.append(Integer.toHexString(hash[i]));
      }
    }
    buffer.append(".rN");
    return buffer.toString();
  }
}
