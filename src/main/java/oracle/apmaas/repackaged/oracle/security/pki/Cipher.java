/*
 * Front end for symmetric ciphers. getInstance matches a transformation string by prefix to a
 * CipherSpi engine, applies any mode and padding, and wraps the engine; every other method
 * forwards to that engine. An init call must come first, because update, doFinal and getOutputSize
 * throw IllegalStateException until one returns. The init overloads without a Random supply a new
 * SecureRandom, and the certificate overloads check X.509 key usage before passing on the public
 * key. getBlockSize, getIV, getParameters, wrap and unwrap reach the engine without that check.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Random;

public class Cipher
{

  /**
   * Opmode values handed to the engine's init methods; init with a certificate compares against
   * ENCRYPT_MODE and DECRYPT_MODE.
   */
  public static final int ENCRYPT_MODE = 1;
  public static final int DECRYPT_MODE = 2;
  public static final int PRIVATE_KEY = 3;
  public static final int PUBLIC_KEY = 4;
  public static final int SECRET_KEY = 5;
  public static final int UNWRAP_MODE = 6;
  public static final int WRAP_MODE = 7;
  private static final String PROVIDER_NAME = "Oracle";
  private final CipherSpi spi;
  /**
   * Becomes true only after an engine init call returns, so an init that throws leaves it as it
   * was; once true it is never reset.
   */
  private boolean initialized = false;
  /**
   * Holds the whole transformation string as passed to getInstance, e.g. "DES/CBC/PKCS5Padding",
   * not just the algorithm part.
   */
  private String algorithm;

  protected Cipher(CipherSpi sp, String name)
  {
    this.spi = sp;
    this.algorithm = name;
  }

  public String toString()
  {
    StringBuffer res = new StringBuffer();
    // No space follows the colon, e.g. "Cipher object:DESede".
    res.append("Cipher object:");
    res.append(this.algorithm);

    return res.toString();
  }

  public String getAlgorithm()
  {
    return this.algorithm;
  }

  public String getProvider()
  {
    return PROVIDER_NAME;
  }

  /**
   * Resolves against the fixed provider name; a NoSuchProviderException is reported as
   * NoSuchAlgorithmException naming the transformation.
   */
  public static Cipher getInstance(String transformation)
          throws NoSuchAlgorithmException, NoSuchPaddingException
  {
    try
    {
      return getInstance(transformation, PROVIDER_NAME);
    }
    catch (NoSuchProviderException e)
    {
      throw new NoSuchAlgorithmException("Algorithm not found. [Cipher." + transformation + "]");
    }
  }

  /**
   * Errors from resolveSpi propagate unchanged: an unmatched prefix, a two-part transformation, or
   * a mode or padding the engine rejects.
   */
  public static Cipher getInstance(String transformation, String provider)
          throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException
  {
    CipherSpi spi = resolveSpi(transformation);
    if (spi != null)
    {


      return new Cipher(spi, transformation);
    }
    throw new NoSuchAlgorithmException("Unknown algorithm");
  }

  public final Key unwrap(byte[] wrappedKey, String wrappedKeyAlgorithm, int wrappedKeyType)
          throws IllegalStateException, InvalidKeyException, NoSuchAlgorithmException
  {
    return this.spi.engineUnwrap(wrappedKey, wrappedKeyAlgorithm, wrappedKeyType);
  }

  public final byte[] wrap(Key key)
          throws IllegalStateException, IllegalBlockSizeException, InvalidKeyException
  {
    return this.spi.engineWrap(key);
  }

  public final int getBlockSize()
  {
    return this.spi.engineGetBlockSize();
  }

  /**
   * Checks run in order, initialization first, then a non-negative length, which otherwise raises
   * IllegalArgumentException.
   */
  public final int getOutputSize(int inputLen)
          throws IllegalStateException
  {
    if (!this.initialized)
    {
      throw new IllegalStateException("Object has not been initialized");
    }
    if (inputLen < 0)
    {
      throw new IllegalArgumentException("Input size must be >= 0");
    }
    return this.spi.engineGetOutputSize(inputLen);
  }

  public final byte[] getIV()
  {
    return this.spi.engineGetIV();
  }

  public final AlgorithmParameters getParameters()
  {
    return this.spi.engineGetParameters();
  }

  /**
   * Uses a fresh SecureRandom per call; the flag is set only after initWithRandom returns, so a
   * rejected key leaves it unchanged.
   */
  public final void init(int opmode, Key key)
          throws InvalidKeyException
  {
    this.spi.initWithRandom(opmode, key, new SecureRandom());
    this.initialized = true;
  }

  public final void init(int opmode, Key key, Random random)
          throws InvalidKeyException
  {
    this.spi.initWithRandom(opmode, key, random);
    this.initialized = true;
  }

  public final void init(int opmode, Key key, AlgorithmParameterSpec params)
          throws InvalidKeyException, InvalidAlgorithmParameterException
  {
    this.spi.initWithSpec(opmode, key, params, new SecureRandom());
    this.initialized = true;
  }

  public final void init(int opmode, Key key, AlgorithmParameterSpec params, Random random)
          throws InvalidKeyException, InvalidAlgorithmParameterException
  {
    this.spi.initWithSpec(opmode, key, params, random);
    this.initialized = true;
  }

  public final void init(int opmode, Key key, AlgorithmParameters params)
          throws InvalidKeyException, InvalidAlgorithmParameterException
  {
    this.spi.initWithParams(opmode, key, params, new SecureRandom());
    this.initialized = true;
  }

  public final void init(int opmode, Key key, AlgorithmParameters params, Random random)
          throws InvalidKeyException, InvalidAlgorithmParameterException
  {
    this.spi.initWithParams(opmode, key, params, random);
    this.initialized = true;
  }

  public final void init(int opmode, Certificate certificate)
          throws InvalidKeyException
  {
    init(opmode, certificate, new SecureRandom());
    this.initialized = true;
  }

  public final void init(int opmode, Certificate certificate, Random random)
          throws InvalidKeyException
  {
    // Non-X.509 certificates skip the key-usage check, and a null from getKeyUsage means the
    // certificate has no key usage extension, so any mode is allowed.
    if ((certificate instanceof X509Certificate))
    {
      X509Certificate x509Certificate = (X509Certificate) certificate;
      boolean[] keyUsage = x509Certificate.getKeyUsage();
      if (keyUsage != null)
      {
        // In X.509 order bit 7 is encipherOnly and bit 8 is decipherOnly; the first refuses
        // DECRYPT_MODE and the second ENCRYPT_MODE, while other modes such as WRAP_MODE pass
        // either way.
        if ((keyUsage[7]) && (opmode == DECRYPT_MODE))
        {
          throw new InvalidKeyException("Certificate key usage is encipherOnly");
        }
        if ((keyUsage[8]) && (opmode == ENCRYPT_MODE))
        {
          throw new InvalidKeyException("Certificate key usage is decipherOnly");
        }
      }
    }
    // Only the certificate's public key reaches the engine.
    this.spi.initWithRandom(opmode, certificate.getPublicKey(), random);
    this.initialized = true;
  }

  public final byte[] update(byte[] input)
          throws IllegalStateException
  {
    if (!this.initialized)
    {
      throw new IllegalStateException("Cipher has not been initialized.");
    }
    // Processes the whole array; a null input fails with NullPointerException on input.length.
    return this.spi.engineUpdate(input, 0, input.length);
  }

  public final byte[] update(byte[] input, int inputOffset, int inputLen)
          throws IllegalStateException
  {
    if (!this.initialized)
    {
      throw new IllegalStateException("Cipher has not been initialized.");
    }
    return this.spi.engineUpdate(input, inputOffset, inputLen);
  }

  public final int update(byte[] input, int inputOffset, int inputLen, byte[] output)
          throws IllegalStateException, ShortBufferException
  {
    if (!this.initialized)
    {
      throw new IllegalStateException("Cipher has not been initialized.");
    }
    // Output is written starting at index 0 of output.
    return this.spi.engineUpdate(input, inputOffset, inputLen, output, 0);
  }

  public final int update(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset)
          throws IllegalStateException, ShortBufferException
  {
    if (!this.initialized)
    {
      throw new IllegalStateException("Cipher has not been initialized.");
    }
    return this.spi.engineUpdate(input, inputOffset, inputLen, output, outputOffset);
  }

  public final byte[] doFinal()
          throws IllegalStateException, IllegalBlockSizeException, BadPaddingException
  {
    if (!this.initialized)
    {
      throw new IllegalStateException("Cipher has not been initialized.");
    }
    // A null array with zero length finishes using only what earlier update calls left with the
    // engine.
    return this.spi.engineDoFinal(null, 0, 0);
  }

  public final int doFinal(byte[] output, int outputOffset)
          throws IllegalStateException, IllegalBlockSizeException, ShortBufferException, BadPaddingException
  {
    if (!this.initialized)
    {
      throw new IllegalStateException("Cipher has not been initialized.");
    }
    return this.spi.engineDoFinal(null, 0, 0, output, outputOffset);
  }

  public final byte[] doFinal(byte[] input)
          throws IllegalStateException, IllegalBlockSizeException, BadPaddingException
  {
    if (!this.initialized)
    {
      throw new IllegalStateException("Cipher has not been initialized.");
    }
    return this.spi.engineDoFinal(input, 0, input.length);
  }

  public final byte[] doFinal(byte[] input, int inputOffset, int inputLen)
          throws IllegalStateException, IllegalBlockSizeException, BadPaddingException
  {
    if (!this.initialized)
    {
      throw new IllegalStateException("Cipher has not been initialized.");
    }
    return this.spi.engineDoFinal(input, inputOffset, inputLen);
  }

  public final int doFinal(byte[] input, int inputOffset, int inputLen, byte[] output)
          throws IllegalStateException, ShortBufferException, IllegalBlockSizeException, BadPaddingException
  {
    if (!this.initialized)
    {
      throw new IllegalStateException("Cipher has not been initialized.");
    }
    return this.spi.engineDoFinal(input, inputOffset, inputLen, output, 0);
  }

  public final int doFinal(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset)
          throws IllegalStateException, ShortBufferException, IllegalBlockSizeException, BadPaddingException
  {
    if (!this.initialized)
    {
      throw new IllegalStateException("Cipher has not been initialized.");
    }
    return this.spi.engineDoFinal(input, inputOffset, inputLen, output, outputOffset);
  }

  // transform is either "algorithm" or "algorithm/mode/padding"
  private static CipherSpi resolveSpi(String transform)
          throws NoSuchAlgorithmException, NoSuchProviderException
  {
    // newSpi picks the engine from the prefix before the mode and padding are looked at.
    CipherSpi spi = (CipherSpi) newSpi(transform);
    if (spi == null)
    {
      throw new NoSuchAlgorithmException("Only DES, DESede, PBE are supported");
    }
    int i = 0;
    int j = 0;
    // Example: "DESede/CBC/PKCS5Padding" gives i=6 and j=10, so mode "CBC" and padding
    // "PKCS5Padding"; "DES" gives i=-1 and returns the engine unchanged; "DES/CBC" gives j=-1 and
    // is rejected.
    i = transform.indexOf('/');
    j = transform.indexOf('/', i + 1);
    if (i == -1)
    {
      return spi;
    }
    if (j == -1)
    {
      throw new NoSuchAlgorithmException(transform + "is not supported");
    }
    try
    {
      String cipherName = transform.substring(0, i);
      String modeStr = transform.substring(i + 1, j);
      String paddingStr = transform.substring(j + 1);
      // Mode is set before padding; a mode the engine rejects surfaces as its own
      // NoSuchAlgorithmException, while a rejected padding is rewrapped below.
      spi.engineSetMode(modeStr);
      spi.engineSetPadding(paddingStr);
    }
    catch (NoSuchPaddingException e)
    {
      throw new NoSuchAlgorithmException(
              "Unknown padding from " + transform);
    }
    return spi;
  }

  /**
   * Order matters because of prefix matching: "PBEwSH" and "hash" are tested before "PBE", and
   * "DESede", "TripleDES" and "3DES" before "DES", since "DESede..." also starts with "DES". Any
   * other string starting with "PBE" or "DES" still falls to the broader case, and anything else
   * yields null.
   */
  private static Object newSpi(String transformation)
  {
    if ((transformation.startsWith("PBEwSH")) || (transformation.startsWith("hash")))
    {
      return new PBEwSHA1aDESedecbc();
    }
    if (transformation.startsWith("PBE"))
    {
      return new PBEwMD5aDES();
    }
    if ((transformation.startsWith("DESede")) || (transformation.startsWith("TripleDES")) || (transformation.startsWith("3DES")))
    {
      return new DESede();
    }
    if (transformation.startsWith("DES"))
    {
      return new DES();
    }
    return null;
  }
}
