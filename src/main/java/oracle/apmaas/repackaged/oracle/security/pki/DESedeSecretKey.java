/*
 * Holds a DESede key as a 16 or 24 byte copy, zero-padding shorter input and truncating longer
 * input.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import java.security.Key;

public class DESedeSecretKey
        implements Key
{

  private byte[] keyBytes;
  protected static final int SHORT_KEY_LENGTH = 16;
  protected static final int KEY_LENGTH = 24;

  /**
   * The array length picks the size: 24 or more bytes keeps 24, and anything shorter keeps 16.
   */
  public DESedeSecretKey(byte[] key)
  {
    if (key.length >= KEY_LENGTH)
    {
      init(key, KEY_LENGTH);
    }
    else
    {
      init(key, SHORT_KEY_LENGTH);
    }
  }

  public DESedeSecretKey(byte[] key, int export_len)
  {
    init(key, export_len);
  }

  /**
   * export_len only picks the buffer size, 24 when it is at least 24 and 16 otherwise. The new
   * array starts zeroed, so a 10-byte key leaves bytes 10–15 zero. A 30-byte key with export_len
   * 24 keeps bytes 0–23.
   */
  public void init(byte[] key, int export_len)
  {
    if (export_len >= KEY_LENGTH)
    {


      this.keyBytes = new byte[KEY_LENGTH];
    }
    else
    {
      this.keyBytes = new byte[SHORT_KEY_LENGTH];
    }
    if (key.length <= this.keyBytes.length)
    {
      System.arraycopy(key, 0, this.keyBytes, 0, key.length);
    }
    else
    {
      System.arraycopy(key, 0, this.keyBytes, 0, this.keyBytes.length);
    }
  }

  public String getAlgorithm()
  {
    return new String("DESede");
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
