/*
 * Checks the package's block ciphers against the JDK's SunJCE provider. Each case encrypts with a
 * Cipher from this package, compares the bytes with what jdk() gets from SunJCE for the same key,
 * IV and data, and mostly decrypts again on the same object. Keys and IVs come from bytes(), a
 * seeded Random, so every run repeats the same values. The exceptions asserted in
 * errorsAreThePackagesOwn resolve to this package's classes, since none of them is imported from
 * javax.crypto. The last test round-trips a generated password through WalletCodec.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayInputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Random;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class CipherTest
{
  /**
   * 45 ASCII bytes, which is not a multiple of the 8-byte DES block, so the padding cases always
   * add bytes and the NoPadding cases cut the data to 40.
   */
  private static final byte[] DATA = "Cipher through the package's own classes: 45.".getBytes();

  /**
   * Deterministic filler: the same n and seed always give the same bytes, so a failing case can be
   * rerun exactly.
   */
  private static byte[] bytes(int n, long seed)
  {
    byte[] b = new byte[n];
    new Random(seed).nextBytes(b);
    return b;
  }

  /**
   * Reference result from SunJCE. Opmode 1 is javax.crypto.Cipher.ENCRYPT_MODE, and a null iv
   * selects the two-argument init used for ECB.
   */
  private static byte[] jdk(String transformation, int opmode, Key key, byte[] iv, byte[] in) throws Exception
  {
    javax.crypto.Cipher c = javax.crypto.Cipher.getInstance(transformation, "SunJCE");
    if (iv == null)
    {
      c.init(opmode, key);
    }
    else
    {
      c.init(opmode, key, new javax.crypto.spec.IvParameterSpec(iv));
    }
    return c.doFinal(in);
  }

  // same bytes as SunJCE; decrypts back on the same object re-initialised from its own parameters, in pieces;
  // each mode meets each padding and each cipher once
  @ParameterizedTest
  @ValueSource(strings = { "DES/CBC/PKCS5Padding", "DES/ECB/NoPadding", "DES/CFB/PKCS5Padding",
          "DESede/CBC/NoPadding", "DESede/ECB/PKCS5Padding", "DESede/CFB/NoPadding" })
  void matchesJdkAndDecryptsBack(String transformation) throws Exception
  {
    boolean triple = transformation.startsWith("DESede");
    boolean ecb = transformation.contains("ECB");
    // The key size follows the cipher, 24 bytes for DESede and 8 for DES. The seed is the
    // transformation's hash, so each case gets its own key.
    byte[] raw = bytes(triple ? 24 : 8, transformation.hashCode());
    byte[] iv = ecb ? null : bytes(8, 7);
    // NoPadding cannot take 45 bytes, so the data is cut to 40, which is five whole blocks.
    byte[] data = transformation.endsWith("NoPadding") ? Arrays.copyOf(DATA, 40) : DATA;
    Key key = triple ? new DESedeSecretKey(raw) : new DESSecretKey(raw);

    Cipher c = Cipher.getInstance(transformation);
    if (ecb)
    {
      c.init(Cipher.ENCRYPT_MODE, key);
    }
    else
    {
      c.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
    }
    byte[] ct = c.doFinal(data);
    assertArrayEquals(jdk(transformation, 1, new SecretKeySpec(raw, triple ? "DESede" : "DES"), iv, data), ct);

    // The IV is not passed again; decryption takes it from the parameters the encrypting init
    // produced, which checks that getParameters carries it.
    c.init(Cipher.DECRYPT_MODE, key, c.getParameters());
    // Splitting at 5 leaves a partial block, so update must keep the remainder and doFinal must
    // finish it together with the rest.
    byte[] head = c.update(ct, 0, 5);
    byte[] tail = c.doFinal(ct, 5, ct.length - 5);
    byte[] back = Arrays.copyOf(head, head.length + tail.length);
    System.arraycopy(tail, 0, back, head.length, tail.length);
    assertArrayEquals(data, back);
  }

  @Test
  void twoKeyDesedeUsesFirstKeyAsThird() throws Exception
  {
    // A 16-byte DESede key. k3 repeats its first 8 bytes at the end, giving the 24-byte form k1 k2
    // k1 that SunJCE needs for the expected bytes.
    byte[] k = bytes(16, 3);
    byte[] k3 = Arrays.copyOf(k, 24);
    System.arraycopy(k, 0, k3, 16, 8);
    byte[] expected = jdk("DESede/ECB/PKCS5Padding", 1, new SecretKeySpec(k3, "DESede"), null, DATA);
    Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
    // A plain SecretKeySpec of only 16 bytes must give the same ciphertext as the 24-byte key
    // above.
    c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "DESede"));
    assertArrayEquals(expected, c.doFinal(DATA));
    // the package's own key class keeps a two-key key whole as well
    c.init(Cipher.ENCRYPT_MODE, new DESedeSecretKey(k));
    assertArrayEquals(expected, c.doFinal(DATA));
  }

  // with no random source given, the IV comes from a cryptographic generator
  @Test
  void ivWithoutRandomSourceIsSecureRandom() throws Exception
  {
    DES des = new DES();
    // The random source is null, and the cipher's random field is then checked directly.
    des.initWithRandom(Cipher.ENCRYPT_MODE, new DESSecretKey(bytes(8, 4)), null);
    assertInstanceOf(SecureRandom.class, des.random);
  }

  // the package's own paddings: zeroes to the block, and zeroes plus a byte telling how many
  @Test
  void zeroesAndOraclePadding() throws Exception
  {
    Key key = new DESSecretKey(bytes(8, 5));
    byte[] iv = bytes(8, 6);
    // Reference for both paddings: DATA zero-filled to 48 bytes and encrypted by SunJCE with no
    // padding.
    byte[] plain = jdk("DES/CBC/NoPadding", 1, key, iv, Arrays.copyOf(DATA, 48));

    Cipher z = Cipher.getInstance("DES/CBC/ZeroesPadding");
    z.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
    assertArrayEquals(plain, z.doFinal(DATA));

    Cipher o = Cipher.getInstance("DES/CBC/OraclePadding");
    o.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
    // Two spare bytes in front check that doFinal writes at the given offset and not at 0.
    byte[] out = new byte[2 + o.getOutputSize(DATA.length)];
    // 45 bytes get three zeroes to reach 48, then one more byte, so 49 are written. The first 48
    // equal the zero-padded reference, and the byte after them is 4.
    assertEquals(49, o.doFinal(DATA, 0, DATA.length, out, 2));
    assertArrayEquals(plain, Arrays.copyOfRange(out, 2, 50));
    assertEquals(4, out[50]);
    o.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
    // Decrypting the 49 bytes strips the zeroes and the trailing byte, giving back all 45 bytes.
    assertArrayEquals(DATA, o.doFinal(out, 2, 49));
  }

  @ParameterizedTest
  @ValueSource(strings = { "PBEwSHA1aDESedecbc:PBEWithSHA1AndDESede", "PBEwMD5aDES:PBEWithMD5AndDES" })
  void pbeMatchesJdk(String names) throws Exception
  {
    // Each value is this package's cipher name, a colon, then the JDK's name for the same scheme.
    String[] name = names.split(":");
    // The key comes from the JDK's factory and is handed unchanged to both ciphers. The salt is
    // seeded and the count is 1000, so both sides derive from the same inputs.
    Key key = SecretKeyFactory.getInstance(name[1]).generateSecret(new PBEKeySpec("wallet pw 1".toCharArray()));
    PBEParameterSpec spec = new PBEParameterSpec(bytes(8, 9), 1000);
    javax.crypto.Cipher j = javax.crypto.Cipher.getInstance(name[1], "SunJCE");
    j.init(1, key, spec);

    Cipher c = Cipher.getInstance(name[0]);
    c.init(Cipher.ENCRYPT_MODE, key, spec);
    byte[] ct = c.doFinal(DATA);
    assertArrayEquals(j.doFinal(DATA), ct);
    // The IV is derived from password and salt, so matching IVs show that both sides ran the same
    // derivation.
    assertArrayEquals(j.getIV(), c.getIV());

    c.init(Cipher.DECRYPT_MODE, key, c.getParameters());
    assertArrayEquals(DATA, c.doFinal(ct));
  }

  @Test
  void errorsAreThePackagesOwn() throws Exception
  {
    Key key = new DESSecretKey(bytes(8, 1));
    Cipher ecb = Cipher.getInstance("DES/ECB/PKCS5Padding");
    ecb.init(Cipher.DECRYPT_MODE, key);
    // SunJCE encrypts a block of zeroes with no padding. Decrypted, its last byte is 0, which is
    // never a valid PKCS5 pad.
    assertThrows(BadPaddingException.class, () -> ecb.doFinal(jdk("DES/ECB/NoPadding", 1, key, null, new byte[8])));
    ecb.init(Cipher.DECRYPT_MODE, key);
    // 12 bytes are not a whole number of 8-byte blocks.
    assertThrows(IllegalBlockSizeException.class, () -> ecb.doFinal(new byte[12]));
    ecb.init(Cipher.ENCRYPT_MODE, key);
    // With PKCS5, 8 bytes encrypt to 16 because a full pad block is added, so an 8-byte output
    // buffer is too short.
    assertThrows(ShortBufferException.class, () -> ecb.doFinal(new byte[8], 0, 8, new byte[8]));
    // its own output fed back in, until initialised again
    Cipher twice = Cipher.getInstance("DES/ECB/NoPadding");
    twice.init(Cipher.ENCRYPT_MODE, key);
    byte[] once = twice.update(new byte[16]);
    assertThrows(ShortBufferException.class, () -> twice.update(once, 0, 16, new byte[16]));

    Cipher none = Cipher.getInstance("DES/CBC/NoPadding");
    none.init(Cipher.ENCRYPT_MODE, key);
    // With no padding, 5 bytes cannot fill a block.
    assertThrows(IllegalBlockSizeException.class, () -> none.doFinal(new byte[5]));
    // CBC decryption with no IV is refused and reported as an invalid key.
    assertThrows(InvalidKeyException.class, () -> none.init(Cipher.DECRYPT_MODE, key));
    assertThrows(NoSuchAlgorithmException.class, () -> Cipher.getInstance("DES/CBC/Other"));
    assertThrows(NoSuchAlgorithmException.class, () -> Cipher.getInstance("AES/CBC/NoPadding"));
  }

  @Test
  void walletCodecEncodesAndDecodesBack() throws Exception
  {
    WalletCodec codec = new WalletCodec();
    char[] pw = codec.generatePassword(new byte[16]);
    // Both encodings are checked, without and with the aes flag. The type must be read before the
    // password, because both come from one stream in order.
    for (boolean aes : new boolean[] { false, true })
    {
      ByteArrayInputStream in = new ByteArrayInputStream(codec.encodeWalletData(pw, WalletCodec.TYPE_ESSO, aes));
      assertEquals(WalletCodec.TYPE_ESSO, codec.readWalletType(in));
      assertArrayEquals(pw, codec.readPasswordChars(in));
    }
  }
}
