/*
 * Encodes and decodes a small password entry in a wallet-style byte stream, and generates or
 * derives the 16-character passwords stored there. A stream begins with a 4-byte type tag and a
 * 4-byte version; detectWalletType reads these, so readPasswordChars and isValidWallet expect a
 * stream already past that header. encodeWalletData writes the header, three zero bytes, a length
 * byte and the entry, which is encryptDes output written as hex text or encryptAes output written
 * as raw bytes. Both encryptors put the type tag and the random key ahead of the ciphertext, and
 * decryptWithTag uses the tag to choose the cipher and the offsets.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Random;

import javax.crypto.spec.SecretKeySpec;

class WalletCodec
{
    private final int keyLength = 16;
    private final int binaryLength = 33;
    private final int hexLength = 65;
    private final int zeroValue = 0;
    private final int headerLength = 4;
    private final int blockSize = 8;
    private final int bufferCapacity = 24;
    /**
     * Both versions are accepted on read, but writeHeader writes only version 6.
     */
    private final byte[] version5Tag;
    private final byte[] version6Tag;
    private final byte[] legacyMarkerTag;
    /**
     * Four-byte type tags that detectWalletType maps to TYPE_SSO, TYPE_ESSO and TYPE_LSSO.
     */
    private final byte[] ssoTag;
    private final byte[] essoTag;
    private final byte[] lssoTag;
    private static final int KEY_SIZE = 16;
    private static final int DES_BLOCK_SIZE = 8;
    /**
     * First byte of an encrypted entry, telling decryptWithTag which cipher and key length follow.
     */
    private static final byte DES_TYPE_TAG;
    private static final byte AES_TYPE_TAG;
    private static final int HASH_ITERATIONS = 5000;
    private static final byte[] ZERO_BYTES;
    private static final int DES_KEY_SIZE = 8;
    private static final IvParameterSpec ZERO_IV;
    private static final int AES_BLOCK_SIZE = 16;
    /**
     * Constant IV used by AES in both directions, so encryptAes and decryptWithTag must use the
     * same one.
     */
    private static final byte[] FIXED_IV;
    private static final javax.crypto.spec.IvParameterSpec FIXED_IV_SPEC;
    private static boolean initialized = false;
    /**
     * Wallet type codes returned by detectWalletType, where 0 means the tag was not recognised.
     */
    static final int TYPE_SSO = 1;
    static final int TYPE_ESSO = 2;
    static final int TYPE_LSSO = 3;
    
    WalletCodec() {
        this.version5Tag = new byte[] { 0, 0, 0, 5 };
        this.version6Tag = new byte[] { 0, 0, 0, 6 };
        this.legacyMarkerTag = new byte[] { 6, -51, -21, -66 };
        this.ssoTag = new byte[] { -95, -8, 78, 54 };
        this.essoTag = new byte[] { -95, -8, 78, 55 };
        this.lssoTag = new byte[] { -95, -8, 78, 56 };
    }
    
    static byte[] encrypt(final byte[] plaintext, final byte[] unused) throws Exception {
        return encryptDes(plaintext, unused);
    }
    
    /**
     * Handles both DES and AES entries by dispatching on the tag byte.
     */
    static byte[] decrypt(final byte[] encrypted, final byte[] unused) throws Exception {
        return decryptWithTag(encrypted, unused, null);
    }
    
    // Output layout: type tag, random key, ciphertext
    static byte[] encryptDes(final byte[] plaintext, final byte[] unused) throws Exception {
        // With PKCS5 padding, a 16-byte password becomes 24 bytes of ciphertext, so the entry is
        // 1+8+24=33 bytes.
        final Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        final Random random = new SecureRandom();
        final byte[] key = new byte[DES_KEY_SIZE];
        random.nextBytes(key);
        cipher.init(Cipher.ENCRYPT_MODE, new DESSecretKey(key), WalletCodec.ZERO_IV, random);
        final byte[] cipherText = cipher.doFinal(plaintext);
        final byte[] encrypted = new byte[cipherText.length + key.length + 1];
        int pos = 0;
        encrypted[pos++] = WalletCodec.DES_TYPE_TAG;
        for (int i = 0; i < key.length; ++i) {
            encrypted[pos++] = key[i];
        }
        for (int j = 0; j < cipherText.length; ++j) {
            encrypted[pos++] = cipherText[j];
        }
        return encrypted;
    }
    
    /**
     * Same layout with a 16-byte AES key; because of NoPadding the plaintext length must be a
     * multiple of 16, and a 16-byte password gives 1+16+16=33 bytes.
     */
    static byte[] encryptAes(final byte[] plaintext, final byte[] unused) throws Exception {
        final Random random = new SecureRandom();
        final byte[] key = new byte[KEY_SIZE];
        random.nextBytes(key);
        final SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        final javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, secretKeySpec, WalletCodec.FIXED_IV_SPEC);
        final byte[] cipherText = cipher.doFinal(plaintext);
        final byte[] encrypted = new byte[cipherText.length + key.length + 1];
        int pos = 0;
        encrypted[pos++] = WalletCodec.AES_TYPE_TAG;
        for (int i = 0; i < key.length; ++i) {
            encrypted[pos++] = key[i];
        }
        for (int j = 0; j < cipherText.length; ++j) {
            encrypted[pos++] = cipherText[j];
        }
        return encrypted;
    }
    
    /**
     * Reads the key from the entry itself: DES uses bytes 1..8 with ciphertext from byte 9, and
     * AES uses bytes 1..16 with ciphertext from byte 17; any other tag throws.
     */
    static byte[] decryptWithTag(final byte[] encrypted, final byte[] unused, final byte[] alsoUnused) throws Exception {
        final byte typeTag = encrypted[0];
        final Random random = new Random();
        if (typeTag == WalletCodec.DES_TYPE_TAG) {
            final Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            final byte[] key = new byte[DES_KEY_SIZE];
            System.arraycopy(encrypted, 1, key, 0, DES_KEY_SIZE);
            cipher.init(Cipher.DECRYPT_MODE, new DESSecretKey(key), WalletCodec.ZERO_IV, random);
            return cipher.doFinal(encrypted, 9, encrypted.length - 9);
        }
        if (typeTag == WalletCodec.AES_TYPE_TAG) {
            final javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/NoPadding");
            final byte[] key = new byte[KEY_SIZE];
            System.arraycopy(encrypted, 1, key, 0, KEY_SIZE);
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), WalletCodec.FIXED_IV_SPEC);
            return cipher.doFinal(encrypted, 17, encrypted.length - 17);
        }
        throw new Exception("Error: bad wallet version.");
    }
    
    /**
     * An unknown type tag returns 0 after only four bytes are consumed, while a known tag followed
     * by a version other than 5 or 6 throws an IOException.
     */
    private int detectWalletType(final InputStream inputStream) throws IOException {
        final byte[] typeTag = new byte[this.ssoTag.length];
        inputStream.read(typeTag, 0, this.ssoTag.length);
        int walletType = 0;
        if (Arrays.equals(typeTag, this.ssoTag)) {
            walletType = TYPE_SSO;
        }
        else if (Arrays.equals(typeTag, this.essoTag)) {
            walletType = TYPE_ESSO;
        }
        else {
            if (!Arrays.equals(typeTag, this.lssoTag)) {
                return 0;
            }
            walletType = TYPE_LSSO;
        }
        final byte[] versionTag = new byte[this.version5Tag.length];
        inputStream.read(versionTag, 0, this.version5Tag.length);
        if (Arrays.equals(versionTag, this.version5Tag) || Arrays.equals(versionTag, this.version6Tag)) {
            return walletType;
        }
        throw new IOException("Wallet Version Not Supported");
    }
    
    /**
     * Expects the stream just past the header: skips the three zero bytes, reads a one-byte
     * length, then reads that many bytes as chars 0..255.
     */
    char[] readPasswordChars(final InputStream inputStream) throws IOException {
        inputStream.read();
        inputStream.read();
        inputStream.read();
        final int length = inputStream.read();
        final char[] stored = new char[length];
        for (int i = 0; i < stored.length; ++i) {
            stored[i] = (char)inputStream.read();
        }
        char[] password;
        // Hex-encoded DES entries are 65 long, raw AES entries 33
        if ((stored[0] != WalletCodec.AES_TYPE_TAG && length == this.hexLength) || (stored[0] == WalletCodec.AES_TYPE_TAG && length == this.binaryLength)) {
            byte[] storedBytes = new byte[stored.length];
            for (int j = 0; j < stored.length; ++j) {
                storedBytes[j] = (byte)stored[j];
            }
            byte[] encrypted;
            // Hex text from encodeWalletData starts with the character '5' (code 53), because
            // BigInteger.toString(16) drops the leading zero of the DES tag byte 0x05, leaving 65
            // digits for 33 bytes; parsing the text restores the 33-byte entry.
            if (stored[0] == 53) {
                encrypted = new BigInteger(new String(stored), 16).toByteArray();
            }
            else {
                encrypted = storedBytes;
            }
            byte[] plaintext = null;
            try {
                plaintext = decrypt(encrypted, null);
            }
            catch (Exception ex) {
                final IOException failure = new IOException();
                failure.initCause(ex);
                throw failure;
            }
            password = new char[plaintext.length];
            for (int k = 0; k < plaintext.length; ++k) {
                password[k] = (char)plaintext[k];
            }
        }
        else {
            // Any other length or first byte is taken as the password itself, with no decryption.
            password = stored;
        }
        return password;
    }
    
    /**
     * Joins the host name up to its first dot with the user.name property, both in lower case, so
     * host "Node7.lab" and user "Svc" give "node7svc". A failed host lookup or a missing user name
     * becomes a GeneralSecurityException.
     */
    private byte[] getHostUserKey() throws GeneralSecurityException {
        try {
            String hostName = InetAddress.getLocalHost().getHostName();
            if (hostName.indexOf(".") != -1) {
                hostName = hostName.substring(0, hostName.indexOf("."));
            }
            final String userName = System.getProperty("user.name");
            if (hostName != null && userName != null) {
                return (hostName.toLowerCase() + userName.toLowerCase()).getBytes();
            }
            throw new GeneralSecurityException("Not enough information for wallet creation.");
        }
        catch (UnknownHostException ex) {
            throw new GeneralSecurityException("Not enough information for wallet creation.");
        }
    }
    
    int readWalletType(final InputStream inputStream) throws IOException {
        return this.detectWalletType(inputStream);
    }
    
    /**
     * Writes the tag for a known type followed by version 6; an unknown type throws before
     * anything is written.
     */
    private void writeHeader(final OutputStream outputStream, final int walletType) throws IOException {
        switch (walletType) {
            case TYPE_SSO: {
                outputStream.write(this.ssoTag);
                break;
            }
            case TYPE_ESSO: {
                outputStream.write(this.essoTag);
                break;
            }
            case TYPE_LSSO: {
                outputStream.write(this.lssoTag);
                break;
            }
            default: {
                throw new IOException("Wallet Type Not Supported");
            }
        }
        outputStream.write(this.version6Tag);
    }
    
    byte[] encodeWallet(final char[] password, final int walletType) throws IOException {
        return this.encodeWalletData(password, walletType, false);
    }
    
    /**
     * Writes the type tag, the version, three zero bytes, a length byte and the entry, which are
     * the fields readPasswordChars reads back after detectWalletType.
     */
    byte[] encodeWalletData(final char[] password, final int walletType, final boolean aes) throws IOException {
        if (password.length > 16) {
            throw new IOException("Input too long");
        }
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(24);
        this.writeHeader(byteArrayOutputStream, walletType);
        // The loop reads 16 chars and the check above rejects more, so the password must be
        // exactly 16 chars long.
        final byte[] passwordBytes = new byte[16];
        for (int i = 0; i < passwordBytes.length; ++i) {
            passwordBytes[i] = (byte)password[i];
        }
        byte[] encrypted = null;
        try {
            if (aes) {
                encrypted = encryptAes(passwordBytes, null);
            }
            else {
                encrypted = encrypt(passwordBytes, null);
            }
        }
        catch (Exception ex) {
            final IOException failure = new IOException();
            failure.initCause(ex);
            throw failure;
        }
        final BigInteger bigInteger = new BigInteger(encrypted);
        byteArrayOutputStream.write(0);
        byteArrayOutputStream.write(0);
        byteArrayOutputStream.write(0);
        if (!aes) {
            // The entry begins with tag 5 or 6, so the number is positive and its hex text has no
            // minus sign.
            final String s = bigInteger.toString(16);
            // Length byte 65 is the digit count of a 33-byte DES entry whose first byte is 0x05.
            byteArrayOutputStream.write(65);
            final OutputStreamWriter outputStreamWriter = new OutputStreamWriter(byteArrayOutputStream);
            outputStreamWriter.write(s);
            outputStreamWriter.flush();
        }
        else {
            // AES entries are written raw after their own length, 33 for a 16-byte password.
            byteArrayOutputStream.write((byte)encrypted.length);
            byteArrayOutputStream.write(encrypted, 0, encrypted.length);
            new OutputStreamWriter(byteArrayOutputStream).flush();
        }
        return byteArrayOutputStream.toByteArray();
    }
    
    /**
     * Returns 16 random chars in 1..127: b%127 lies in -126..126, abs gives 0..126, and 1 is
     * added. The first 16 buffer bytes are then overwritten with fresh values in the same range.
     * Bytes from index 16 onward get values in 0..127, so b=-127 gives abs(0+1)=1 and b=126 gives
     * 127.
     */
    char[] generatePassword(final byte[] buffer) throws IOException {
        if (buffer.length < 16) {
            throw new IOException("Input too short");
        }
        final char[] password = new char[16];
        SecureRandom secureRandom = null;
        try {
            secureRandom = new SecureRandom();
        }
        catch (Exception ex) {
            final IOException failure = new IOException(ex.getLocalizedMessage());
            failure.initCause(ex);
            throw failure;
        }
        for (int i = 0; i < password.length; ++i) {
            final byte[] randomByte = new byte[1];
            secureRandom.nextBytes(randomByte);
            buffer[i] = (byte)(1 + (Math.abs(randomByte[0] % 127) % 127));
            password[i] = (char)buffer[i];
            final byte[] overwriteByte = new byte[1];
            secureRandom.nextBytes(overwriteByte);
            buffer[i] = (byte)(1 + (Math.abs(overwriteByte[0] % 127) % 127));
        }
        for (int j = 16; j < buffer.length; ++j) {
            final byte[] randomByte = new byte[1];
            secureRandom.nextBytes(randomByte);
            buffer[j] = (byte)Math.abs(randomByte[0] % 127 + 1);
        }
        return password;
    }
    
    /**
     * Takes the low byte of each char, computes HmacSha1Util.computeHmacSha1 over the host/user
     * key and those bytes, and maps the first 16 MAC bytes m to (m+128)%128%127+1, in 1..127; for
     * example, m=-1 gives 127, then 0, then 1. HMAC-SHA1 gives 20 bytes, enough for the 16 read
     * here.
     */
    char[] derivePassword(final char[] password) throws IOException {
        final byte[] passwordBytes = new byte[password.length];
        for (int i = 0; i < passwordBytes.length; ++i) {
            passwordBytes[i] = (byte)password[i];
        }
        final HmacSha1Util hmacSha1Util = new HmacSha1Util();
        try {
            final byte[] mac = hmacSha1Util.computeHmacSha1(this.getHostUserKey(), passwordBytes);
            final char[] derived = new char[16];
            for (int j = 0; j < derived.length; ++j) {
                derived[j] = (char)(byte)((mac[j] + 128) % 128 % 127 + 1);
            }
            return derived;
        }
        catch (GeneralSecurityException ex) {
            throw new IOException(ex.getMessage());
        }
    }
    
    /**
     * True only for a recognised header followed by a 33-byte entry whose first byte is the AES
     * tag, so DES entries and unknown types give false; the header and the first entry byte are
     * consumed.
     */
    boolean isValidWallet(final InputStream inputStream) throws IOException {
        if (this.readWalletType(inputStream) == 0) {
            return false;
        }
        inputStream.read();
        inputStream.read();
        inputStream.read();
        final int length = inputStream.read();
        if ((char)inputStream.read() == WalletCodec.AES_TYPE_TAG && length == this.binaryLength) {
            return true;
        }
        return false;
    }
    
    static {
        ZERO_BYTES = new byte[20];
        for (int i = 0; i < 20; ++i) {
            WalletCodec.ZERO_BYTES[i] = 0;
        }
        ZERO_IV = new IvParameterSpec(new byte[8]);
        FIXED_IV = new byte[] { -64, 52, -40, 49, 28, 2, -50, -8, 81, -16, 20, 75, -127, -19, 75, -14 };
        FIXED_IV_SPEC = new javax.crypto.spec.IvParameterSpec(WalletCodec.FIXED_IV);
        // Tag values written as the first byte of each entry and checked by decryptWithTag,
        // readPasswordChars and isValidWallet.
        DES_TYPE_TAG = 5;
        AES_TYPE_TAG = 6;
    }
}
