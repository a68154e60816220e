package oracle.apmaas.repackaged.oracle.security.pki.textui;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.apmaas.repackaged.oracle.security.crypto.cert.CertificateRequest;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.PKCS7;
import oracle.apmaas.repackaged.oracle.security.crypto.cert.X509;
import oracle.apmaas.repackaged.oracle.security.pki.OraclePKIX509CertImpl;
import oracle.apmaas.repackaged.oracle.security.pki.OracleWallet;
import oracle.apmaas.repackaged.oracle.security.pki.internal.OraclePKIX509CertHelper;
import oracle.apmaas.repackaged.oracle.security.pki.internal.OraclePKIX509CertReqHelper;

/**
 * Functions shared by the text commands and the wallet classes: opening a wallet, reading
 * certificates and certificate requests from a URL, a file or a stream, and keeping the last
 * serial number a CA used in a serial file.
 */
public class OraclePKIGenFunc {
    static ResourceBundle messages = ResourceBundle
            .getBundle("oracle.apmaas.repackaged.oracle.security.pki.resources.OraclePKIMsg");

    /**
     * Opens the wallet at location. An auto-login-only wallet is opened without a password; any
     * other with the given one.
     */
    public static OracleWallet openAWallet(String location, String password,
            boolean autoLoginOnly) throws IOException {
        OracleWallet wallet = new OracleWallet();
        char[] pwd = null;
        // An auto-login-only wallet gets a null password even if one was given. A null password
        // also stays null here.
        if (!autoLoginOnly && (password != null)) {
            pwd = password.toCharArray();
        }
        wallet.open(location, pwd);
        return wallet;
    }

    /**
     * Reads the certificates at a URL or, when location is not a URL, in a file.
     */
    public static OraclePKIX509CertImpl[] readCertsAt(String location)
            throws IOException {
        InputStream in = openAt(location);
        try {
            return readCertsAt(in);
        } finally {
            // The stream is closed even when parsing fails.
            in.close();
        }
    }

    /**
     * Reads one or several certificates: base64 between CERTIFICATE markers (one block per
     * certificate, or a PKCS#7 chain in one block), or DER (one certificate or a PKCS#7 chain).
     */
    public static OraclePKIX509CertImpl[] readCertsAt(InputStream in)
            throws IOException {
        // Read fully so the same bytes can be parsed a second time when the first format does not
        // fit.
        byte[] data = in.readAllBytes();
        Vector x509s = null;
        // The marker may appear anywhere, so text before the first certificate is allowed.
        if (isText(data, "-----BEGIN CERTIFICATE-----")) {
            try {
                x509s = OraclePKIX509CertHelper.readB64X509CertsFrom(reader(data));
            } catch (IOException e) {
                // If the blocks do not read as separate certificates, the same text is read again
                // as one PKCS#7 block, from a fresh reader.
                x509s = OraclePKIX509CertHelper.readB64X509PKCS7From(reader(data));
            }
        } else {
            try {
                x509s = new Vector();
                x509s.addElement(new X509(data));
            } catch (IOException e) {
                // DER that is not a single certificate is tried as PKCS#7, and any failure there
                // propagates.
                x509s = new PKCS7(new ByteArrayInputStream(data)).getCertificates();
            }
        }
        // Input that parses but holds no certificate is reported as an invalid certificate.
        if (x509s.size() == 0) {
            throw new IOException(messages.getString("PKI-04001"));
        }
        OraclePKIX509CertImpl[] certs = new OraclePKIX509CertImpl[x509s.size()];
        for (int i = 0; i < certs.length; i++) {
            certs[i] = new OraclePKIX509CertImpl((X509) x509s.elementAt(i));
        }
        return certs;
    }

    /**
     * Reads a PKCS#10 request at a URL or in a file: base64 between NEW CERTIFICATE REQUEST
     * markers, or DER.
     */
    public static CertificateRequest readCertRequestAt(String location)
            throws IOException {
        InputStream in = openAt(location);
        try {
            byte[] data = in.readAllBytes();
            if (isText(data, "-----BEGIN NEW CERTIFICATE REQUEST-----")) {
                return OraclePKIX509CertReqHelper.readB64CertReqFrom(reader(data));
            }
            return new CertificateRequest(new ByteArrayInputStream(data));
        } finally {
            in.close();
        }
    }

    /**
     * The last serial number kept in the serial file, as decimal text. A file that does not exist
     * yet gives zero, so the first certificate issued with it gets serial number 1.
     */
    public static BigInteger getSerialNum(String file) {
        File serialFile = new File(file);
        if (!serialFile.exists()) {
            return BigInteger.ZERO;
        }
        try {
            // trim removes the newline written by updateSerialNum. Content that is not decimal
            // throws NumberFormatException.
            return new BigInteger(new String(Files.readAllBytes(serialFile.toPath()),
                    StandardCharsets.US_ASCII).trim());
        } catch (IOException e) {
            // This method declares no checked exception, so a read failure is rethrown unchecked.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Keeps serialNum, the last serial number used, in the serial file.
     */
    public static void updateSerialNum(String file, BigInteger serialNum)
            throws IOException {
        // Overwrites the whole file, leaving only the number and a newline.
        FileWriter fw = new FileWriter(file);
        try {
            fw.write(serialNum.toString() + "\n");
        } finally {
            fw.close();
        }
    }

    private static InputStream openAt(String location) throws IOException {
        if (location == null) {
            throw new FileNotFoundException("No location given");
        }
        try {
            // Anything that parses as a URL with a known protocol is opened as a URL. A path such
            // as C:\certs\a.pem has the unknown protocol "c", so it is opened as a file.
            return new URL(location).openStream();
        } catch (MalformedURLException e) {
            return new FileInputStream(location);
        }
    }

    private static boolean isText(byte[] data, String marker) {
        // ISO-8859-1 maps every byte to one char, so binary DER decodes without error when
        // searching for the marker.
        return new String(data, StandardCharsets.ISO_8859_1).indexOf(marker) != -1;
    }

    private static Reader reader(byte[] data) {
        // The same one-to-one charset, so base64 text is read byte for byte.
        return new InputStreamReader(new ByteArrayInputStream(data),
                StandardCharsets.ISO_8859_1);
    }
}
