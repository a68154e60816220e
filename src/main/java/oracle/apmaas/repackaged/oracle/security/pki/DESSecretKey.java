/*
 * Holds an 8-byte DES key copied from part of a caller's array; getEncoded returns a fresh copy
 * each time.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import java.security.Key;

public class DESSecretKey
        implements Key
{
    private static final int EXPORT_KEY_BITS = 40;
    protected static final int KEY_LENGTH = 8;
    private byte[] keyBytes = new byte[KEY_LENGTH];

    public DESSecretKey(byte[] key)
    {
        // Passes the array length as export_len, so any array of 8 or more bytes is accepted and
        // its first 8 are kept.
        this(key, 0, key.length);
    }

    public DESSecretKey(byte[] key, int export_len)
    {
        
        // export_len plays no part here; only the array length is checked.
        if (key.length < KEY_LENGTH)
        {
            throw new InternalError("DESKey must be longer than 8 bytes");
        }
        System.arraycopy(key, 0, this.keyBytes, 0, KEY_LENGTH);
    }

    public DESSecretKey(byte[] key, int pos, int export_len)
    {
        // Only export_len is checked: with fewer than 8 bytes after pos, System.arraycopy throws
        // IndexOutOfBoundsException.
        if (export_len < KEY_LENGTH)
        {
            throw new InternalError("DES requires key longer than 8 bytes");
        }
        System.arraycopy(key, pos, this.keyBytes, 0, KEY_LENGTH);
    }

    public String getAlgorithm()
    {
        return new String("DES");
    }

    public String getFormat()
    {
        return new String("RAW");
    }

    public byte[] getEncoded()
    {
        if (this.keyBytes == null)
        {
            return null;
        }
        byte[] keyClone = new byte[this.keyBytes.length];
        System.arraycopy(this.keyBytes, 0, keyClone, 0, this.keyBytes.length);
        return keyClone;
    }
}
