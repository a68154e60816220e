// Stand-in for the crypto library the code was written against; hands on to BouncyCastle and the JDK.
package oracle.apmaas.repackaged.oracle.security.crypto.core;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * What the key classes share: the algorithm, the name of the encoding and the encoded bytes.
 */
abstract class EncodedKey implements java.security.Key
{
  private final String algorithm;
  private final String format;
  private final byte[] encoded;

  EncodedKey(String algorithm, String format, byte[] encoded)
  {
    this.algorithm = algorithm;
    this.format = format;
    this.encoded = encoded.clone();
  }

  /** Decodes a PKCS#8 or X.509 key spec with the JDK's key factory for the algorithm. */
  static <T> T decode(String algorithm, KeySpec spec, Class<T> type)
    throws IOException
  {
    try {
      KeyFactory factory = KeyFactory.getInstance(algorithm);
      return type.cast(spec instanceof PKCS8EncodedKeySpec ? factory.generatePrivate(spec)
                                                           : factory.generatePublic(spec));
    }
    catch (GeneralSecurityException | ClassCastException e) {
      throw new IOException("Invalid " + algorithm + " key", e);
    }
  }

  @Override
  public String getAlgorithm()
  {
    return algorithm;
  }

  @Override
  public String getFormat()
  {
    return format;
  }

  @Override
  public byte[] getEncoded()
  {
    return encoded.clone();
  }
}
