/*
 * Reads and writes certificates in the Base64 text form framed by the BEGIN and END CERTIFICATE
 * marker lines. Each reader skips lines until one starts with the begin marker, gathers text up to
 * the end marker, then MIME-decodes it and passes the bytes to X509 or PKCS7. The writers and the
 * header helpers produce the same framing: a line break after the begin marker and before the end
 * marker, with nothing after it. All members are static and keep no state between calls.
 */
package oracle.apmaas.repackaged.oracle.security.pki.internal;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Base64;
import java.util.Vector;

import oracle.apmaas.repackaged.oracle.security.crypto.cert.PKCS7;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.X509;

public final class OraclePKIX509CertHelper {

  private static final String certBeginMarker =
    "-----BEGIN CERTIFICATE-----";
  private static final String certEndMarker =
    "-----END CERTIFICATE-----";

  /**
   * Returns each complete certificate block in input order. Reading stops at end of input or at a
   * begin marker with no end marker. An unfinished trailing block is dropped if at least one
   * certificate was already read; an IOException is raised only when none was.
   */
  public static final Vector readB64X509CertsFrom(Reader reader)
    throws IOException {

    Vector certs = new Vector();

    BufferedReader bufReader = new BufferedReader(reader);

    boolean certBegin = false, certEnd = false;
    while (true) {
      StringBuffer certBuffer = new StringBuffer();
      certBegin = certEnd = false;

      String line = bufReader.readLine();

      while (line != null) {
        if (line.startsWith(certBeginMarker)) {
          certBegin = true;
          // Text after the marker on the same line is kept as the start of the body.
          certBuffer.append(line.substring(certBeginMarker.length()));
          break;
        }
        line = bufReader.readLine();
      }

      if (!certBegin)
        break;

      line = bufReader.readLine();

      while (line != null) {
        // The end marker may sit anywhere in the line, and only the text before it is kept.
        if (line.indexOf(certEndMarker) != -1) {
          certEnd = true;
          certBuffer.append(line.substring(0,line.indexOf(certEndMarker)));
          break;
        }
        certBuffer.append(line);
        line = bufReader.readLine();
      }

      if (!certEnd)
        break;

      // Removes spaces. The i-- keeps the index in place after a deletion so the shifted-in
      // character is checked too, for example "AB  C" becomes "ABC". readLine has already dropped
      // the line breaks.
      for (int i = 0; i < certBuffer.length(); i++) {
        if (certBuffer.charAt(i) == 0x20) {
          certBuffer.deleteCharAt(i--);
        }
      }

      Base64.Decoder base64Decoder = Base64.getMimeDecoder();

      certs.addElement(
        new X509(
          new ByteArrayInputStream(
            base64Decoder.decode(
              certBuffer.toString()))));

      if (!certBegin || !certEnd)
        break;

    }

    if ((!certBegin || !certEnd) && certs.size() == 0) {
      throw new IOException();
    }
    return certs;
  }
  /**
   * Reads only the first block, and a missing begin or end marker is an IOException rather than an
   * empty result.
   */
  public static final X509 readB64X509CertFrom(Reader reader)
    throws IOException {

    BufferedReader bufReader = new BufferedReader(reader);

    boolean certBegin = false, certEnd = false;

    StringBuffer certBuffer = new StringBuffer();

    String line = bufReader.readLine();

    while (line != null) {
      if (line.startsWith(certBeginMarker)) {
        certBegin = true;
        certBuffer.append(line.substring(certBeginMarker.length()));
        break;
      }
      line = bufReader.readLine();
    }

    if (!certBegin)
      throw new IOException();

    line = bufReader.readLine();

    while (line != null) {
      if (line.indexOf(certEndMarker) != -1) {
        certEnd = true;
        certBuffer.append(line.substring(0,line.indexOf(certEndMarker)));
        break;
      }
      certBuffer.append(line);
      line = bufReader.readLine();
    }

    if (!certEnd)
      throw new IOException();

    for (int i = 0; i < certBuffer.length(); i++) {
      if (certBuffer.charAt(i) == 0x20) {
        certBuffer.deleteCharAt(i--);
      }
    }

    Base64.Decoder base64Decoder = Base64.getMimeDecoder();

    return new
      X509(
        new ByteArrayInputStream(
          base64Decoder.decode(certBuffer.toString())));
  }
  /**
   * Returns the certificates inside a PKCS7 structure framed by the certificate markers. Unlike
   * the X509 readers, the end marker must start its line and text before it is not kept. Lines are
   * joined with newlines and spaces are not stripped; the MIME decoder skips both.
   */
  public static final Vector readB64X509PKCS7From(Reader reader)
    throws IOException {

    BufferedReader bufReader = new BufferedReader(reader);

    boolean certBegin = false, certEnd = false;

    StringBuffer certBuffer = new StringBuffer();

    String line = bufReader.readLine();

    while (line != null) {
      if (line.startsWith(certBeginMarker)) {
        certBegin = true;
        certBuffer.append(line.substring(certBeginMarker.length()));
        break;
      }
      line = bufReader.readLine();
    }

    if (!certBegin)
      throw new IOException();

    line = bufReader.readLine();

    while (line != null) {
      if (line.startsWith(certEndMarker)) {
        certEnd = true;
        break;
      }
      certBuffer.append(line + "\n");
      line = bufReader.readLine();
    }

    if (!certEnd)
      throw new IOException();

    Base64.Decoder base64Decoder = Base64.getMimeDecoder();

    return new
      PKCS7(
        new ByteArrayInputStream(
          base64Decoder.decode(certBuffer.toString()))).getCertificates();
  }
  public static final void writeB64X509CertTo(Writer writer, X509 x509)
    throws IOException {
    Base64.Encoder base64Encoder = Base64.getMimeEncoder(76, new byte[] { '\n' });
    // Lines of 76 characters, each ended with a line break, so the end marker starts its own line.
    // Nothing is written after it.
    writer.write(
      certBeginMarker + "\n"
        + base64Encoder.encodeToString(x509.getEncoded()) + "\n"
        + certEndMarker);
    writer.flush();
  }
  /**
   * Same framing as the X509 overload. An empty array yields the two markers around an empty line.
   */
  public static final void writeB64X509CertTo(Writer writer, byte[] encoded)
    throws IOException {
    Base64.Encoder base64Encoder = Base64.getMimeEncoder(76, new byte[] { '\n' });
    writer.write(
      certBeginMarker
        + "\n"
        + base64Encoder.encodeToString(encoded) + "\n"
        + certEndMarker);
    writer.flush();
  }
  public static final String addCertHeaderFooter(String cert)
    throws IOException {
    String newCert = certBeginMarker + "\n" + cert + "\n" + certEndMarker;
    return newCert;
  }
  /**
   * Strips the markers but not the line breaks beside them, so the output of
   * addCertHeaderFooter("AB") becomes "\nAB\n". Both markers must sit at the very ends of the
   * string, so trailing whitespace causes the IOException. A null cert throws
   * NullPointerException.
   */
  public static final String removeCertHeaderFooter(String cert)
    throws IOException {
    String newCert;
    if (cert.startsWith(certBeginMarker) && cert.endsWith(certEndMarker)) {
      newCert =
        cert.substring(
          certBeginMarker.length(),
          cert.length() - certEndMarker.length());
    } else {
      throw new IOException("No header or footer in B64 cert");
    }
    return newCert;
  }
}
