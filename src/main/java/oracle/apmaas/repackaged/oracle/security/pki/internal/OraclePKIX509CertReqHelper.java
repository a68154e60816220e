/*
 * Reads and writes certificate requests in Base64 text framed by the BEGIN and END NEW CERTIFICATE
 * REQUEST marker lines. The reader scans for the begin marker, gathers text up to the end marker,
 * strips spaces and MIME-decodes the text into a CertificateRequest. The writer and header helpers
 * emit the same framing, with no line break after the footer.
 */
package oracle.apmaas.repackaged.oracle.security.pki.internal;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Base64;

import oracle.apmaas.repackaged.oracle.security.crypto.cert.CertificateRequest;

public final class OraclePKIX509CertReqHelper {

  private static final String certReqBeginMarker =
    "-----BEGIN NEW CERTIFICATE REQUEST-----";
  private static final String certReqEndMarker =
    "-----END NEW CERTIFICATE REQUEST-----";

  /**
   * Reads only the first request block, and a missing begin or end marker throws IOException. Text
   * after the begin marker and before the end marker on their own lines is kept.
   */
  public static final CertificateRequest readB64CertReqFrom(Reader reader)
    throws IOException {

    BufferedReader bufReader = new BufferedReader(reader);

    boolean certReqBegin = false, certReqEnd = false;

    StringBuffer certReqBuffer = new StringBuffer();

    String line = bufReader.readLine();

    while (line != null) {
      if (line.startsWith(certReqBeginMarker)) {
        certReqBegin = true;
        certReqBuffer.append(line.substring(certReqBeginMarker.length()));
        break;
      }
      line = bufReader.readLine();
    }

    if (!certReqBegin)
      throw new IOException();

    line = bufReader.readLine();

    while (line != null) {
      if (line.indexOf(certReqEndMarker) != -1) {
        certReqEnd = true;
        certReqBuffer.append(
          line.substring(0,line.indexOf(certReqEndMarker)));
        break;
      }
      certReqBuffer.append(line);
      line = bufReader.readLine();
    }

    if (!certReqEnd)
      throw new IOException();

    // Removes spaces. The i-- re-checks the character that shifts into the freed index.
    for (int i = 0; i < certReqBuffer.length(); i++) {
      if (certReqBuffer.charAt(i) == 0x20) {
        certReqBuffer.deleteCharAt(i--);
      }
    }

    Base64.Decoder base64Decoder = Base64.getMimeDecoder();

    return new
      CertificateRequest(
        new ByteArrayInputStream(
          base64Decoder.decode(certReqBuffer.toString())));
  }
  public static final void writeB64X509CertReqTo(
    Writer writer, CertificateRequest certificateRequest)
      throws IOException {
    Base64.Encoder base64Encoder = Base64.getMimeEncoder(76, new byte[] { '\n' });
    // The request is serialized to memory first because the encoder needs the whole byte array.
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    certificateRequest.output(baos);
    // Lines of 76 characters, each ended with a line break, so the footer starts its own line.
    writer.write(certReqBeginMarker + "\n" +
        base64Encoder.encodeToString(baos.toByteArray()) + "\n" + certReqEndMarker);
    writer.flush();
  }
  public static final String addCertReqHeaderFooter(String req)
    throws IOException {
    String newCert = certReqBeginMarker + "\n" + req + "\n" + certReqEndMarker;
    return newCert;
  }
  /**
   * Keeps the line breaks next to the markers, and throws IOException unless both markers sit at
   * the very ends of the string.
   */
  public static final String removeCertReqHeaderFooter(String req)
    throws IOException {
    String newCert;
    if (req.startsWith(certReqBeginMarker) && req.endsWith(certReqEndMarker)) {
      newCert =
        req.substring(
          certReqBeginMarker.length(),
          req.length() - certReqEndMarker.length());
    } else {
      throw new IOException("No header or footer in B64 cert");
    }
    return newCert;
  }
}
