/*
 * Base keystore entry whose accessors return null, false or an empty alias; only the creation time
 * has a real value.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import java.security.Key;
import java.security.cert.Certificate;
import java.util.Date;

class OracleKSEntry
{
    /**
     * Captured when the entry is constructed, and getCreationDate returns this same Date object.
     */
    private final Date creationDate = new Date();

    OracleKSEntry()
    { }

    Key getKey()
    {
        return null;
    }
    Certificate getCertificate()
    {
        return null;
    }

    Certificate[] getCertificateChain()
    {
        return null;
    }

    boolean isCertificateEntry()
    {
        return false;
    }

    boolean isKeyEntry()
    {
        return false;
    }

    String getAlias()
    {
        return ("");
    }

    Date getCreationDate()
    {
        return creationDate;
    }
}
