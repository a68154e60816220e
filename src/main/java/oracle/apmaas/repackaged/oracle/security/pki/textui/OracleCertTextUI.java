/*
 * Implements the cert text command: command picks display or create from the first argument and
 * hands the remaining arguments to that method, returning 0 on success and -1 on any usage or
 * processing error, which main passes to System.exit. create parses its options, checks that
 * validity is given either as a day count or as a from/until date pair, opens the signing wallet
 * (falling back to opening it without a password), reads the certificate request, has the wallet
 * issue the certificate and writes it to the -cert path, optionally recording the serial number
 * used. display reads certificates from a file or URL and prints either each full certificate or
 * its subject, issuer and expiry. All user-facing text goes to standard output, part of it from
 * the message bundle.
 */
package oracle.apmaas.repackaged.oracle.security.pki.textui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

import oracle.apmaas.repackaged.oracle.security.crypto.cert.CertificateRequest;
import oracle.apmaas.repackaged.oracle.security.pki.OraclePKIDebug;
import oracle.apmaas.repackaged.oracle.security.pki.OraclePKIX509CertImpl;
import oracle.apmaas.repackaged.oracle.security.pki.OracleWallet;

/**
 * OracleCertTextUI is a TextUI provider that encapsulates all cert related
 * commands.
 * 
 */
public class OracleCertTextUI {
    /**
     * Loaded once when the class initializes; a missing bundle makes class initialization fail,
     * and each key read with getString below must exist or a MissingResourceException is thrown.
     */
    static ResourceBundle messages = ResourceBundle
            .getBundle("oracle.apmaas.repackaged.oracle.security.pki.resources.OraclePKIMsg");

    /**
     * Printed for help, for an empty argument list, for an unknown option and when an option is
     * missing its value.
     */
    static String usageText = "cert:\n"
            + "display [-cert [url|filename]] <-summary> <-complete>\n"
            + "create [-wallet [wallet]] [-request [url|filename]] [-cert [filename]]\n"
            + "       [-serial_file <file_loc> | -serial_num <serial_num>]\n"
            + "       [-validity [days]] | [-valid_from [mm/dd/yyyy] -valid_until [mm/dd/yyyy]]\n"
            + "       <-summary> [-pwd <pwd>]\n"
            + "       [-sign_alg <md5|sha1|sha256|sha384|sha512>]\n" + "help\n";

    /**
     * Runs the cert command line and exits with its result
     */
    public static void main(String[] args) {
        // Always exits the JVM; a -1 result becomes a nonzero process exit status.
        System.exit(command(args));
    }

    /**
     * Dispatches a cert subcommand
     */
    public static int command(String[] args) {
        boolean display = false, create = false;
        int result = 0;
        // Help and an empty argument list return -1 just like errors, so the result alone does not
        // tell help from failure.
        if (args.length == 0) {
            System.out.println(usageText);
            return -1;
        }
        if (args[0].equals("help")) {
            System.out.println(usageText);
            return -1;
        } else if (args[0].equals("display")) {
            display = true;
        } else if (args[0].equals("create")) {
            create = true;
        } else {
            System.out.println(messages.getString("INVALID_COMMAND_ERROR")
                    + args[0]);
            System.out.println(usageText);
            return -1;
        }
        // Drops the subcommand word, e.g. {"display","-cert","a.pem"} becomes {"-cert","a.pem"};
        // with only the subcommand given the copy is empty and both display and create then print
        // usage and return -1.
        String[] subArgs = new String[args.length - 1];
        System.arraycopy(args, 1, subArgs, 0, subArgs.length);
        if (display) {
            result = display(subArgs);
        } else if (create) {
            result = create(subArgs);
        } else {
            result = -1;
        }
        return result;

    }

    /**
     * Create a cert from a cert request and CA's wallet
     */
    static public int create(String[] args) {
        int result = 0;
        String walletLoc = null;
        String certLoc = null, certRequestLoc = null, validFrom = null, validUntil = null;
        String password = null, serial_file = null, serial_num = null;
        String sign_alg = null;
        BigInteger serialNumber = null;
        int validity = 0;
        boolean onBehalf = false, serial = false;

        if (args.length == 0) {
            System.out.println(usageText);
            return -1;
        }

        try {
            // ---------------------------
            // Process the command line arguments.
            // ---------------------------
            for (int c = 0; c < args.length; c++) {

                // The location to store the cert in
                if (args[c].equals("-cert")) {
                    // Each value-taking option advances c to consume its value; if the option is
                    // the last argument, args[c] throws ArrayIndexOutOfBoundsException, which the
                    // outer catch turns into usage output.
                    c++;
                    certLoc = args[c];
                    File outputFile = new File(certLoc);
                    // Overwrite check
                    if (outputFile.exists()) {
                        // The overwrite check runs while parsing, so an existing output file stops
                        // the command before any wallet is opened.
                        System.out.println(messages.getString("PKI-04020"));
                        return -1;
                    }

                } else if (args[c].equals("-request")) {
                    c++;
                    certRequestLoc = args[c];

                } else if (args[c].equals("-wallet")) {
                    c++;
                    walletLoc = args[c];
                } else if (args[c].equals("-validity")) {
                    c++;
                    String validityStr = args[c];
                    try {
                        // Zero and negative values are rethrown as NumberFormatException so they
                        // share the positive-integer message with non-numeric text; the upper
                        // limit of 182500 days is 500 years of 365 days.
                        validity = Integer.parseInt(validityStr);
                        if (validity <= 0) {
                            throw new NumberFormatException("");
                        }

                        if (validity > 182500) {
                            System.out
                                    .println("Validity should not be more than 182500 days.");
                            return -1;
                        }

                    } catch (NumberFormatException nfe) {
                        System.out
                                .println("Validity must be a positive integer");
                        return -1;
                    }

                } else if (args[c].equals("-valid_from")) {
                    c++;
                    validFrom = args[c];
                } else if (args[c].equals("-valid_until")) {
                    c++;
                    validUntil = args[c];
                } else if (args[c].equals("-summary")) {
                    boolean complete = true;

                } else if (args[c].equals("-pwd")) {
                    c++;
                    password = args[c];
                } else if (args[c].equals("-obpwd")) {
                    // Takes no value; it only sets the flag passed to the wallet open below.
                    onBehalf = true;
                } else if (args[c].equals("-serial_file")) {
                    c++;
                    serial_file = args[c];
                    // Next serial number is the stored one plus one
                    serialNumber = OraclePKIGenFunc.getSerialNum(serial_file)
                            .add(BigInteger.ONE);
                    serial = true;
                } else if (args[c].equals("-serial_num")) {
                    c++;
                    serial_num = args[c];

                    try {
                        // Accepts any signed decimal integer as BigInteger parses it; non-numeric
                        // text reports the bundle message and stops.
                        serialNumber = new BigInteger(serial_num);
                    } catch (NumberFormatException nfe) {
                        System.out.println(messages.getString("PKI-04022"));
                        return -1;
                    }
                    serial = true;
                } else if (args[c].equals("-sign_alg")) {
                    c++;
                    // The name is matched without regard to case and passed on as typed, so
                    // "SHA256" and "sha256" are both accepted.
                    if ((!args[c].equalsIgnoreCase("md5"))
                            && (!args[c].equalsIgnoreCase("sha1"))
                            && (!args[c].equalsIgnoreCase("sha256"))
                            && (!args[c].equalsIgnoreCase("sha384"))
                            && (!args[c].equalsIgnoreCase("sha512"))) {
                        System.out.println("Unsupported Signature Algorithm - "
                                + args[c]);
                        return -1;
                    } else {
                        sign_alg = args[c];
                    }
                } else {
                    // Any unrecognised token, including a stray value after a flag, ends parsing
                    // with the usage text.
                    System.out.println(messages
                            .getString("INVALID_COMMAND_ERROR") + args[c]);
                    System.out.println(usageText);
                    return -1;
                }
            }
            // -cert is the only option required during parsing; the other requirements are checked
            // after the loop.
            if (certLoc == null) {
                System.out.println("\nError :"
                        + "Unable to save certificate at null" + "\n");
                System.out.println("Specify Ceritificate Path \n");
                return -1;
            }
        } catch (ArrayIndexOutOfBoundsException arrayException) {
            System.out.println(usageText);
            return -1;
        }

        if (serial && serialNumber == null) {
            System.out.println("Serial number should not be null....");
            return -1;
        }

        // Accepts -validity alone or both dates without -validity; e.g. -valid_from alone, no
        // validity options at all, or both dates plus -validity 30 are all rejected.
        if (((validFrom == null) && (validUntil != null))
                || ((validFrom != null) && (validUntil == null))
                || ((validFrom == null) && (validUntil == null) && (validity == 0))
                || ((validFrom != null) && (validUntil != null) && (validity != 0))) {
            System.out
                    .println("Please specify [-validity] alone OR both [-valid_from] and [-valid_until]");
            return -1;
        }

        OracleWallet ow = null;
        ByteArrayInputStream response = null;
        CertificateRequest req = null;

        // ---------------------------
        // Open the passed in wallet.
        // ---------------------------
        try {
            // getKeyStore is called inside this try so that a failure to load the key store, not
            // only to open the wallet, also leads to the fallback.
            ow = OraclePKIGenFunc.openAWallet(walletLoc, password, onBehalf);
            ow.getKeyStore();
        } catch (Exception ex) {
            try {
                // The fallback opens with a null password; if it also fails, only the fallback's
                // message is shown and the first error is dropped.
                ow = new OracleWallet();
                ow.open(walletLoc, null);
                ow.getKeyStore();
                if (ow.isAutoLoginOnly()) {
                    System.out.println("Found Auto Login Only (ALO) wallet.");
                    System.out.println("Option -pwd is not recognized and ignored.");
                } else {
                    System.out.println("Found Auto Login (AL) wallet.");
                    System.out.println("Option -pwd is not recognized and ignored.");
                }
            } catch (Exception autoLoginEx) {
                System.out.println(autoLoginEx.getLocalizedMessage());
                if (OraclePKIDebug.getDebugFlag()) {
                    autoLoginEx.printStackTrace();
                }
                return -1;
            }
        }

        // ---------------------------
        // Read the request for cert.
        // ---------------------------
        try {
            // Any failure here reports only the location, not the cause, and returns -1.
            req = OraclePKIGenFunc.readCertRequestAt(certRequestLoc);

        } catch (Exception ex) {
            System.out.println("Unable to read certificate request at "
                    + certRequestLoc);
            return -1;
        }

        // ---------------------------
        // Generate the certificate and
        // save it to file.
        // ---------------------------
        try {
            InputStream requestStream = null;
            // The parsed request is serialized back to bytes and wrapped in a stream because the
            // wallet's createCert overloads take an InputStream.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            req.output(bos);
            byte[] bos_byte = bos.toByteArray();
            byte[] certBytes = null;
            requestStream = new ByteArrayInputStream(bos_byte);

            // Override the default sign algorithm
            if (sign_alg != null) {
                // Set on the wallet before createCert so the chosen algorithm applies to this
                // certificate.
                ow.setCertSignAlgorithm(sign_alg);
            }

            // A validity of 0 here means both dates were given, as the combination check above
            // guarantees.
            if (validity == 0) {
                // parse with a ParsePosition returns null instead of throwing on bad text; the
                // format is lenient by default, so e.g. 13/01 rolls into January of the next year,
                // and text after the date is ignored.
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                Date vFrom = dateFormat.parse(validFrom, new ParsePosition(0));
                Date vUntil = dateFormat
                        .parse(validUntil, new ParsePosition(0));
                if ((vFrom == null) || (vUntil == null)) {
                    System.out
                            .println("Please follow the format [mm/dd/yyyy] for valid_from and valid_until");
                    return -1;
                }
                if (!serial) {
                    // The returned stream is cast to ByteArrayInputStream; any other stream type
                    // would raise ClassCastException, reported by the general catch below.
                    response = (ByteArrayInputStream) ow.createCert(requestStream,
                            vFrom, vUntil);
                } else {
                    response = (ByteArrayInputStream) ow.createCert(requestStream,
                            vFrom, vUntil, serialNumber);
                }

            } else {
                if (!serial) {
                    response = (ByteArrayInputStream) ow.createCert(requestStream,
                            validity);
                } else {
                    response = (ByteArrayInputStream) ow.createCert(requestStream,
                            validity, serialNumber);
                }
            }

            // For a ByteArrayInputStream, available() is the remaining byte count, so the array
            // holds the whole encoded certificate.
            certBytes = new byte[response.available()];
            response.read(certBytes);
            // The writer is closed before the serial file is updated.
            try (FileWriter fw = new FileWriter(certLoc)) {
                // The bytes are turned into text with the platform default charset before writing.
                fw.write((new String(certBytes)));
                fw.flush();
            }
            // Store the used serial number in the serial file
            if (serial_file != null) {
                // Writes the serial just used, so a file holding 41 ends holding 42 and the next
                // run issues 43; this runs only after the certificate file was written.
                OraclePKIGenFunc.updateSerialNum(serial_file, serialNumber);
            }

        } catch (IOException ioe) {
            // Covers failures both in writing the certificate and in updating the serial file; the
            // method still returns normally with -1.
            System.out.println("Unable to save certificate at " + certLoc);
            System.out.println(ioe.toString());
            result = -1;
        } catch (Exception ex) {
            System.out.println(ex.toString());
            result = -1;
        }

        // Finished
        return result;
    }

    /**
     * Displays cert
     */
    static public int display(String[] args) {
        String certLoc = null;
        boolean summary = false;
        boolean complete = false;
        int result = 0;
        if (args.length == 0) {
            System.out.println(usageText);
            return -1;
        }

        try {
            // Process the command line arguments
            for (int c = 0; c < args.length; c++) {
                // Per the usage text the value may be a file name or a URL, both handled by
                // readCertsAt.
                if (args[c].equals("-cert")) {
                    c++;
                    certLoc = args[c];

                } else if (args[c].equals("-summary")) {
                    summary = true;
                } else if (args[c].equals("-complete")) {
                    complete = true;
                } else {
                    System.out.println(messages
                            .getString("INVALID_COMMAND_ERROR") + args[c]);
                    System.out.println(usageText);
                    return -1;
                }
            }

        } catch (ArrayIndexOutOfBoundsException arrayException) {
            System.out.println(usageText);
            return -1;
        }

        OraclePKIX509CertImpl[] verifiedCerts = null;
        String output = null;

        // read in the certs from given URL or File ...
        try {
            // FileNotFoundException is a subclass of IOException, so its catch must come first to
            // keep the separate not-found message.
            verifiedCerts = OraclePKIGenFunc.readCertsAt(certLoc);
        } catch (FileNotFoundException fnfe) {
            System.out.println("File not found at " + certLoc);
            if (OraclePKIDebug.getDebugFlag()) {
                fnfe.printStackTrace();
            }
            return -1;

        } catch (IOException ioe) {
            System.out.println("Found invalid certificate at " + certLoc);
            if (OraclePKIDebug.getDebugFlag()) {
                ioe.printStackTrace();
            }
            return -1;
        }

        // Complete mode prints each certificate's toString; otherwise three lines per certificate
        // are printed, with the issuer label taken from the bundle.
        if (complete) {
            for (int counter = 0; counter < verifiedCerts.length; counter++) {
                System.out.println(verifiedCerts[counter]);
            }
        } else {
            for (int counter = 0; counter < verifiedCerts.length; counter++) {
                System.out.println("Subject:        "
                        + verifiedCerts[counter].getSubjectDN());
                System.out.println(messages.getString("GEN_ISSUER_OUT")
                        + verifiedCerts[counter].getIssuerDN());
                System.out.println("Valid Until:    "
                        + verifiedCerts[counter].getNotAfter());
            }
        }

        // Finished
        return result;
    }

}
