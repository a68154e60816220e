/*
 * Abstract engine contract behind Cipher: subclasses implement mode and padding selection, sizing,
 * initialization and the update and doFinal transforms, and Cipher forwards each public call to
 * one of these methods. Key wrap, unwrap and key size are optional and throw unless a subclass
 * overrides them.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Random;

public abstract class CipherSpi
{

  /**
   * Cipher calls this only for three-part transformations, and always before engineSetPadding.
   */
  protected abstract void engineSetMode(String mode)
          throws NoSuchAlgorithmException;

  protected abstract void engineSetPadding(String padding)
          throws NoSuchPaddingException;

  protected abstract int engineGetBlockSize();

  protected abstract int engineGetOutputSize(int inputLen);

  protected abstract byte[] engineGetIV();

  protected abstract AlgorithmParameters engineGetParameters();

  /**
   * Cipher's overloads without a Random pass a new SecureRandom; the others pass the caller's
   * value through unchanged.
   */
  protected abstract void initWithRandom(int opmode, Key key, Random random)
          throws InvalidKeyException;

  protected abstract void initWithSpec(int opmode, Key key, AlgorithmParameterSpec params, Random random)
          throws InvalidKeyException, InvalidAlgorithmParameterException;

  protected abstract void initWithParams(int opmode, Key key, AlgorithmParameters params, Random random)
          throws InvalidKeyException, InvalidAlgorithmParameterException;

  protected abstract byte[] engineUpdate(byte[] input, int inputOffset, int inputLen);

  protected abstract int engineUpdate(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset)
          throws ShortBufferException;

  /**
   * Cipher.doFinal() and its output-array form call this with a null input and zero length, so
   * implementations must accept that.
   */
  protected abstract byte[] engineDoFinal(byte[] input, int inputOffset, int inputLen)
          throws IllegalBlockSizeException, BadPaddingException;

  protected abstract int engineDoFinal(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset)
          throws ShortBufferException, IllegalBlockSizeException, BadPaddingException;

  /**
   * Cipher.wrap reaches this directly, so an engine without an override reports
   * InvalidKeyException.
   */
  protected byte[] engineWrap(Key key)
          throws IllegalBlockSizeException, InvalidKeyException
  {
    throw new InvalidKeyException("KeyWrap is not supported");
  }

  protected Key engineUnwrap(byte[] wrapped, String algorithm, int tp)
          throws InvalidKeyException, NoSuchAlgorithmException
  {
    throw new NoSuchAlgorithmException("KeyUnwrap is not supported");
  }

  protected int engineGetKeySize(Key key)
          throws InvalidKeyException
  {
    throw new InvalidKeyException("GetKeySize is not supported");
  }
}
