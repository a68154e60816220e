/*
 * Decodes a base64 CRL found between BEGIN and END X509 CRL marker lines into a CRL object.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Reader;
import java.util.Base64;

import oracle.apmaas.repackaged.oracle.security.crypto.cert.CRL;

public final class OraclePKIX509CrlHelper
{
  private static final String BEGIN_MARKER = "-----BEGIN X509 CRL-----";
  private static final String END_MARKER = "-----END X509 CRL-----";
  
  public static final CRL readB64CRLFrom(Reader reader)
    throws IOException
  {
    BufferedReader bufferedReader = new BufferedReader(reader);
    StringBuffer buffer = new StringBuffer();
    String line = bufferedReader.readLine();
    // The marker search stops at end of input, an empty line or a line starting with #. Reading
    // resumes on the next line whether or not the marker was seen.
    while ((line != null) && (!line.equals("")) && (!line.startsWith("#")))
    {
      if (line.startsWith(BEGIN_MARKER))
      {
        buffer.append(line.substring(BEGIN_MARKER.length()));
        break;
      }
      line = bufferedReader.readLine();
    }
    line = bufferedReader.readLine();
    while ((line != null) && (!line.startsWith(END_MARKER)))
    {
      buffer.append(line + "\n");
      line = bufferedReader.readLine();
    }
    // The MIME decoder skips the line breaks appended above. Without an END line, everything up to
    // end of input is decoded.
    byte[] decoded = Base64.getMimeDecoder().decode(
      buffer.toString());
    
    return new CRL(new ByteArrayInputStream(decoded));
  }
}
