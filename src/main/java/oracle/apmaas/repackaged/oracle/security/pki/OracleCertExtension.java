/*
 * Collects certificate extension choices through setters and returns them through getters: whether
 * to add a subject key identifier, a list of key-usage bit positions, and basic-constraints
 * settings. Each basic-constraints setter records that it was called. getBasicConstraints builds
 * an extension from the stored CA flag and path length, and returns null if neither setter has
 * run.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.StringTokenizer;

import oracle.apmaas.repackaged.oracle.security.crypto.cert.ext.BasicConstraintsExtension;

/**
 * <p>This class maintains all the certificate extensions supported by PKI CLI.
 * Currently the supported extensions are Subject Key Identifier(subjectKeyId),
 * Basic Constraints and key Usage(keyUsage).
 */

public class OracleCertExtension {
    private boolean subjectKeyId = false;

    /**
     * Bit positions from the names given to setKeyUsage, in their given order; null until
     * setKeyUsage is called.
     */
    private int[] keyUsage = null;

    boolean basicConstraintsSet = false;

    private boolean isCa = true;

    private BigInteger pathLength = null;

    public OracleCertExtension() {
    }

    public void setSubjectKeyId(boolean subjectKeyId) {
        this.subjectKeyId = subjectKeyId;
    }

    /**
     * Passing false records a non-CA with path length zero; passing true clears any path length
     * set earlier.
     */
    public void setBasicConstraints(boolean isCa) {
        this.isCa = isCa;
        if (this.isCa)
            this.pathLength = null;
        else
            this.pathLength = BigInteger.ZERO;
        basicConstraintsSet = true;
    }

    public void setBasicConstraints(String pathLength) {
        this.isCa = true;
        // Text that is not a decimal integer makes new BigInteger throw NumberFormatException;
        // isCa is already true by then, but the path length and the set flag keep their old
        // values.
        this.pathLength = new BigInteger(pathLength);
        basicConstraintsSet = true;
    }

    public void setKeyUsage(String keyUsage) {
        // Holds up to nine recognized names; a list with more than nine recognized tokens throws
        // ArrayIndexOutOfBoundsException.
        int[] tmpkeyUsage = new int[9];
        int i = 0;
        StringTokenizer st = new StringTokenizer(keyUsage, ",");
        while (st.hasMoreTokens()) {
            String tmp = st.nextToken();
            // Names are matched case-sensitively, and unknown names are skipped without advancing
            // i; for example, "keyCertSign,foo,cRLSign" yields [5, 6].
            if (tmp.equals("digitalSignature"))
                tmpkeyUsage[i] = 0;
            else if (tmp.equals("nonRepudiation"))
                tmpkeyUsage[i] = 1;
            else if (tmp.equals("keyEncipherment"))
                tmpkeyUsage[i] = 2;
            else if (tmp.equals("dataEncipherment"))
                tmpkeyUsage[i] = 3;
            else if (tmp.equals("keyAgreement"))
                tmpkeyUsage[i] = 4;
            else if (tmp.equals("keyCertSign"))
                tmpkeyUsage[i] = 5;
            else if (tmp.equals("cRLSign"))
                tmpkeyUsage[i] = 6;
            else if (tmp.equals("encipherOnly"))
                tmpkeyUsage[i] = 7;
            else if (tmp.equals("decipherOnly"))
                tmpkeyUsage[i] = 8;
            else
                continue;
            ++i;
        }
        // Trims the array to the count of recognized names, so an empty or all-unknown list gives
        // an empty array, not null.
        this.keyUsage = Arrays.copyOf(tmpkeyUsage, i);
    }

    public boolean getSubjectKeyId() {
        return this.subjectKeyId;
    }

    public int[] getKeyUsage() {
        return this.keyUsage;
    }

    public BasicConstraintsExtension getBasicConstraints() {
        if (!basicConstraintsSet)
            return null;
        // A CA with a path length uses the length constructor; a non-CA, or a CA with no length,
        // uses the boolean constructor.
        if (isCa && this.pathLength != null)
            return new BasicConstraintsExtension(this.pathLength);
        return new BasicConstraintsExtension(this.isCa);
    }
}
