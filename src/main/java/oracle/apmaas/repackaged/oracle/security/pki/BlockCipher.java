/*
 * Implements the mode and padding layer of a block cipher, leaving single-block encryption, key
 * setup and the IV to subclasses through the abstract hooks. Initialisation runs setOperation,
 * then the subclass hook, then reset, which sizes the input buffer and seeds the chaining feedback
 * from iv. engineUpdate joins buffered bytes with new input and pushes each whole block through
 * processEncrypt or processDecrypt, which carry the feedback value from block to block. Any tail
 * shorter than a block is kept for the next call. engineDoFinal then pads or strips the final
 * block according to the padding setting and resets, so the instance can process another message
 * with the same key and IV.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Random;

abstract class BlockCipher extends CipherSpi
{
    /**
     * Bytes per block, 8 unless a subclass changes it; the buffer, the padding and the feedback
     * arrays are all sized from it.
     */
    protected int blockSize;
    /**
     * Nothing in this class assigns it, so in CBC and CFB the subclass init hooks must leave at
     * least blockSize bytes here before reset runs.
     */
    protected byte[] iv;
    /**
     * Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE, the only values setOperation accepts.
     */
    private int opmode;
    private int mode;
    private int padding;
    /**
     * Holds input bytes that do not yet form a whole block, and in padded decryption also the
     * held-back final block; reset recreates it with blockSize bytes.
     */
    private byte[] buffer;
    private int bufferedLength;
    /**
     * True for CBC and CFB, which need an IV and a feedback value, and false for ECB.
     */
    protected boolean chaining;
    /**
     * Copy of all bytes the latest engineUpdate wrote, compared with the next input by
     * matchesLastBlock; setOperation sets it to null.
     */
    private byte[] lastBlock;
    /**
     * Running chaining value: the IV after reset, then the most recent ciphertext block.
     */
    private byte[] feedback;
    /**
     * Randomness given at init; in chaining modes a null value is replaced by a SecureRandom.
     */
    protected Random random;
    /**
     * Spec given at init and read by engineGetParameters; initWithRandom sets it to null.
     */
    protected AlgorithmParameterSpec paramSpec;
    // Block chaining modes
    private static final int MODE_CBC = 0;
    private static final int MODE_ECB = 1;
    private static final int MODE_CFB = 2;
    // Padding schemes
    private static final int PAD_NONE = 0;
    private static final int PAD_ZEROES = 1;
    private static final int PAD_PKCS5 = 2;
    private static final int PAD_ORACLE = 3;
    
    /**
     * Sets up the key schedule; the flag is true for encryption and also for CFB in either
     * direction, because CFB only ever calls encryptBlock.
     */
    protected abstract void initWithParameterSpec(final Key key, final AlgorithmParameterSpec params, final boolean encrypt) throws InvalidKeyException, InvalidAlgorithmParameterException;
    
    protected abstract void initWithParameters(final Key key, final AlgorithmParameters params, final boolean encrypt) throws InvalidKeyException, InvalidAlgorithmParameterException;
    
    protected abstract String getAlgorithmName();
    
    /**
     * Encrypts exactly one blockSize-byte block from in into out; CFB decryption calls it too.
     */
    protected abstract void encryptBlock(final byte[] in, final byte[] out);
    
    protected abstract void decryptBlock(final byte[] in, final byte[] out);
    
    /**
     * Defaults are 8-byte blocks, CBC with chaining and zero padding, until engineSetMode or
     * engineSetPadding change them.
     */
    public BlockCipher() {
        this.blockSize = 8;
        this.mode = MODE_CBC;
        this.padding = PAD_ZEROES;
        this.chaining = true;
    }
    
    /**
     * Mode names must match exactly, case included; chaining is switched on for the two modes that
     * use feedback.
     */
    protected void engineSetMode(final String mode) throws NoSuchAlgorithmException {
        if (mode.equals("CBC")) {
            this.mode = MODE_CBC;
            this.chaining = true;
        }
        else if (mode.equals("ECB")) {
            this.mode = MODE_ECB;
            this.chaining = false;
        }
        else {
            if (!mode.equals("CFB")) {
                throw new NoSuchAlgorithmException("Mode " + mode + " is unsupported");
            }
            this.mode = MODE_CFB;
            this.chaining = true;
        }
    }
    
    /**
     * Two spellings select zero padding, and a name that matches none of the checks throws
     * NoSuchPaddingException.
     */
    protected void engineSetPadding(final String padding) throws NoSuchPaddingException {
        if (padding.equals("PKCS5Padding")) {
            this.padding = PAD_PKCS5;
        }
        else if (padding.equals("NoPadding")) {
            this.padding = PAD_NONE;
        }
        else if (padding.equals("ZeroesPadding")) {
            this.padding = PAD_ZEROES;
        }
        else if (padding.equals("Zeroes")) {
            this.padding = PAD_ZEROES;
        }
        else {
            if (!padding.equals("OraclePadding")) {
                throw new NoSuchPaddingException("Padding " + padding + " is unsupported");
            }
            this.padding = PAD_ORACLE;
        }
    }
    
    protected int engineGetBlockSize() {
        return this.blockSize;
    }
    
    /**
     * Adds the buffered bytes to the new input. For encryption it rounds up to the next whole
     * block, adding a full block when the total is already a multiple, and PAD_ORACLE adds one
     * length byte. With 8-byte blocks, 13 gives 16 and 16 gives 24, or 17 and 25 with PAD_ORACLE.
     * Decryption returns the plain sum.
     */
    protected int engineGetOutputSize(final int inputLen) {
        int outputLen = inputLen + this.bufferedLength;
        if (this.opmode == Cipher.ENCRYPT_MODE) {
            outputLen += this.blockSize - outputLen % this.blockSize;
            if (this.padding == PAD_ORACLE) {
                ++outputLen;
            }
        }
        return outputLen;
    }
    
    /**
     * Returns a fresh copy, so changing the result leaves the IV that reset uses unchanged;
     * returns null when no IV exists.
     */
    protected byte[] engineGetIV() {
        if (this.iv == null) {
            return null;
        }
        final byte[] iv = new byte[this.iv.length];
        System.arraycopy(this.iv, 0, iv, 0, this.iv.length);
        return iv;
    }
    
    /**
     * A package IvParameterSpec is replaced by the javax.crypto form built from the current iv,
     * any other spec is passed on as it is, and any failure becomes an InternalError.
     */
    protected AlgorithmParameters engineGetParameters() {
        if (this.paramSpec == null) {
            return null;
        }
        try {
            final AlgorithmParameters instance = AlgorithmParameters.getInstance(this.getAlgorithmName());
            instance.init((this.paramSpec instanceof IvParameterSpec) ? new javax.crypto.spec.IvParameterSpec(this.iv) : this.paramSpec);
            return instance;
        }
        catch (Exception ex) {
            throw new InternalError("Unsupport AlgorithmParameters");
        }
    }
    
    /**
     * Initialises with no parameters; setOperation refuses this for decryption in CBC or CFB, and
     * that refusal is reported as an InvalidKeyException.
     */
    protected void initWithRandom(final int opmode, final Key key, final Random random) throws InvalidKeyException {
        try {
            this.paramSpec = null;
            this.initWithSpec(opmode, key, this.paramSpec, random);
        }
        catch (InvalidAlgorithmParameterException ex) {
            throw new InvalidKeyException("Algorithm Parameter needed for this cipher");
        }
    }
    
    /**
     * setOperation must run first because the encrypt flag below is read from the opmode it
     * stores, and reset must run last because it copies the iv left by the hook into feedback.
     */
    protected void initWithSpec(final int opmode, final Key key, final AlgorithmParameterSpec params, final Random random) throws InvalidKeyException, InvalidAlgorithmParameterException {
        this.setOperation(opmode, random, params == null);
        // CFB passes true in both directions because processDecrypt uses encryptBlock for CFB.
        this.initWithParameterSpec(key, params, (this.mode == MODE_CFB) ? true : (this.opmode == Cipher.ENCRYPT_MODE));
        this.reset();
    }
    
    /**
     * Same sequence as initWithSpec, taking an AlgorithmParameters object instead of a spec.
     */
    protected void initWithParams(final int opmode, final Key key, final AlgorithmParameters params, final Random random) throws InvalidKeyException, InvalidAlgorithmParameterException {
        this.setOperation(opmode, random, params == null);
        this.initWithParameters(key, params, (this.mode == MODE_CFB) ? true : (this.opmode == Cipher.ENCRYPT_MODE));
        this.reset();
    }
    
    /**
     * Sizes a scratch array with engineGetOutputSize, runs the array-based update and trims the
     * result to the bytes produced; a ShortBufferException becomes an IllegalStateException.
     */
    protected byte[] engineUpdate(final byte[] input, final int inputOffset, final int inputLen) {
        byte[] result = null;
        try {
            final byte[] output = new byte[this.engineGetOutputSize(inputLen)];
            final int outputLen = this.engineUpdate(input, inputOffset, inputLen, output, 0);
            System.arraycopy(output, 0, result = new byte[outputLen], 0, outputLen);
        }
        catch (ShortBufferException ex) {
            throw new IllegalStateException(ex.toString());
        }
        return result;
    }
    
    /**
     * Returns the count of bytes written. Partial blocks wait in buffer between calls, so output
     * lags input by less than one block, or by one more block in padded decryption.
     */
    protected int engineUpdate(final byte[] input, final int inputOffset, final int inputLen, final byte[] output, final int outputOffset) throws ShortBufferException {
        // Zero-length input or a null array produces no output and leaves the buffer as it was.
        if (inputLen == 0 || input == null || output == null) {
            return 0;
        }
        if (inputLen + inputOffset > input.length || outputOffset > output.length) {
            throw new ShortBufferException("Invalid input from the parameters");
        }
        // Uses the same estimate as engineGetOutputSize, so in encryption even an update call
        // needs room for one extra padded block.
        if (output.length - outputOffset < this.engineGetOutputSize(inputLen)) {
            throw new ShortBufferException("Output buffer is too short for this operation");
        }
        // Refuse input that repeats the output of the previous call
        if (inputLen > this.blockSize && this.matchesLastBlock(input, inputOffset, inputLen)) {
            throw new ShortBufferException("Illegal operation - double encryption detected");
        }
        final int totalLen = inputLen + this.bufferedLength;
        int blockSize = this.blockSize;
        // When decrypting with padding, hold back the final block for doFinal
        if (this.opmode == Cipher.DECRYPT_MODE && this.padding != PAD_NONE && this.padding != PAD_ORACLE) {
            // With a threshold of blockSize+1, a single whole block is not processed yet: 8
            // buffered-plus-new bytes are only stored, and 0 is returned.
            ++blockSize;
        }
        // Too little for a block, so everything is appended to buffer and nothing is written.
        if (totalLen < blockSize) {
            System.arraycopy(input, inputOffset, this.buffer, this.bufferedLength, inputLen);
            this.bufferedLength += inputLen;
            return 0;
        }
        // Buffered bytes come first, so offset i in data lines up with offset i in the output.
        final byte[] data = new byte[totalLen];
        System.arraycopy(this.buffer, 0, data, 0, this.bufferedLength);
        System.arraycopy(input, inputOffset, data, this.bufferedLength, inputLen);
        int i;
        for (i = 0; i <= totalLen - this.blockSize; i += this.blockSize) {
            final byte[] block = new byte[this.blockSize];
            System.arraycopy(data, i, block, 0, this.blockSize);
            // Cleared because the buffered bytes are now part of data; the padded-decrypt early
            // return below relies on this before it stores one block again.
            this.bufferedLength = 0;
            if (this.opmode == Cipher.ENCRYPT_MODE) {
                this.processEncrypt(block, this.mode, output, outputOffset + i);
            }
            else {
                // Padded decryption stops before the final whole block and keeps it for
                // engineDoFinal, returning only what was already written; for example, 16 input
                // bytes give 8 now and 8 held.
                if (this.padding != PAD_NONE && this.padding != PAD_ORACLE && totalLen == i + this.blockSize) {
                    System.arraycopy(data, i, this.buffer, 0, this.blockSize);
                    this.bufferedLength = this.blockSize;
                    return i;
                }
                this.processDecrypt(block, this.mode, output, outputOffset + i);
            }
        }
        // Records every byte this call wrote, for the next call's matchesLastBlock check.
        this.lastBlock = new byte[i];
        System.arraycopy(output, outputOffset, this.lastBlock, 0, i);
        // The tail shorter than a block is kept; for example, 5 buffered plus 14 new bytes make
        // 19, so two blocks (16 bytes) are written and 3 bytes stay.
        this.bufferedLength = totalLen % this.blockSize;
        if (this.bufferedLength > 0) {
            System.arraycopy(data, i, this.buffer, 0, this.bufferedLength);
        }
        return i;
    }
    
    /**
     * Runs any input through engineUpdate, then finishes the held bytes: encryption pads and
     * encrypts one last block, decryption decrypts the held block and strips the padding, and
     * reset runs before most returns.
     */
    protected int engineDoFinal(final byte[] input, final int inputOffset, final int inputLen, final byte[] output, final int outputOffset) throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
        int outputLen = 0;
        if (inputLen > 0 && (inputOffset > input.length || inputOffset + inputLen > input.length || outputOffset > output.length)) {
            throw new ShortBufferException("Invalid input from the parameters");
        }
        if (output.length - outputOffset < this.engineGetOutputSize(inputLen)) {
            throw new ShortBufferException("Output buffer is too short for this operation");
        }
        if (inputLen > 0) {
            outputLen = this.engineUpdate(input, inputOffset, inputLen, output, outputOffset);
        }
        // Without padding, encryption cannot complete a partial final block.
        if (this.padding == PAD_NONE && this.bufferedLength > 0 && this.opmode == Cipher.ENCRYPT_MODE) {
            throw new IllegalBlockSizeException("Padding not required but the buffer still remains");
        }
        // Entered when bytes are held, or whenever padding is PKCS5, which adds or expects a final
        // block even when the input ended on a block boundary.
        if (this.bufferedLength != 0 || (this.padding != PAD_ZEROES && this.padding != PAD_NONE && this.padding != PAD_ORACLE)) {
            if (this.opmode == Cipher.ENCRYPT_MODE) {
                // Example with PAD_ORACLE and 13 input bytes: update writes 8 and keeps 5,
                // padLength is 3, the zero-filled block goes to offset 8, byte 4 goes to offset
                // 16, and 17 is returned.
                final int padLength = this.applyPadding(this.buffer);
                this.processEncrypt(this.buffer, this.mode, output, outputOffset + outputLen);
                if (this.padding == PAD_ORACLE) {
                    output[outputOffset + outputLen++ + this.blockSize] = (byte)(padLength + 1);
                }
                this.reset();
                return outputLen + this.blockSize;
            }
            // PAD_ORACLE decryption never holds back a block, so exactly one length byte must
            // remain; in the example above, 16 decrypted bytes and byte 4 give 16+1-4=13.
            if (this.padding == PAD_ORACLE) {
                if (this.bufferedLength != 1) {
                    throw new IllegalBlockSizeException("Decrypted data length is not 1+ multiple of 8");
                }
                final byte padByte = this.buffer[0];
                this.reset();
                return outputLen + 1 - padByte;
            }
            else {
                // The held data must be empty or one whole block; a partial tail is rejected,
                // including one left under NoPadding.
                if (this.bufferedLength != 0 && this.bufferedLength != this.blockSize) {
                    throw new IllegalBlockSizeException("Decrypted data length is not multiple of 8");
                }
                if (this.bufferedLength == 0) {
                    return outputLen;
                }
                // Decrypts the held-back block, then removePadding checks the bytes that end at
                // the new end of the output.
                this.processDecrypt(this.buffer, this.mode, output, outputOffset + outputLen);
                if ((outputLen += this.blockSize) > 0) {
                    final int padLength = this.removePadding(output, outputOffset + outputLen);
                    this.reset();
                    return outputLen - padLength;
                }
                return 0;
            }
        }
        else if (this.padding == PAD_ORACLE && this.opmode == Cipher.ENCRYPT_MODE) {
            // PAD_ORACLE encryption with nothing held still appends a length byte of 1, so
            // decryption computes n+1-1=n and removes nothing.
            output[outputOffset + outputLen++] = 1;
        }
        this.reset();
        return outputLen;
    }
    
    /**
     * Allocates the output with engineGetOutputSize and trims it; a ShortBufferException is
     * reported as an IllegalBlockSizeException.
     */
    protected byte[] engineDoFinal(final byte[] input, final int inputOffset, final int inputLen) throws IllegalBlockSizeException, BadPaddingException {
        byte[] result = null;
        try {
            final byte[] output = new byte[this.engineGetOutputSize(inputLen)];
            final int outputLen = this.engineDoFinal(input, inputOffset, inputLen, output, 0);
            System.arraycopy(output, 0, result = new byte[outputLen], 0, outputLen);
        }
        catch (ShortBufferException ex) {
            throw new IllegalBlockSizeException(ex.toString());
        }
        return result;
    }
    
    /**
     * Setting lastBlock to null means the first update of a new operation is not compared with
     * earlier output; an opmode other than encrypt or decrypt is rejected with
     * InvalidKeyException.
     */
    private void setOperation(final int opmode, final Random random, final boolean noParams) throws InvalidKeyException, InvalidAlgorithmParameterException {
        if (opmode != Cipher.ENCRYPT_MODE && opmode != Cipher.DECRYPT_MODE) {
            throw new InvalidKeyException("operation is not supported");
        }
        this.opmode = opmode;
        this.random = random;
        this.lastBlock = null;
        if (this.chaining) {
            // Decryption in CBC or CFB is refused without parameters, while encryption goes ahead
            // and gets a SecureRandom if none was given.
            if (noParams && opmode == Cipher.DECRYPT_MODE) {
                throw new InvalidAlgorithmParameterException("Parameters is required for this mode");
            }
            if (this.random == null) {
                try {
                    this.random = new java.security.SecureRandom();
                }
                catch (Exception ex) {
                    throw new InternalError("Cannot find Random");
                }
            }
        }
    }
    
    /**
     * Empties the input buffer and, in chaining modes, restarts feedback from the first blockSize
     * bytes of iv; an iv shorter than blockSize makes arraycopy throw.
     */
    private void reset() {
        this.buffer = new byte[this.blockSize];
        this.bufferedLength = 0;
        if (this.chaining) {
            this.feedback = new byte[this.blockSize];
            if (this.iv == null) {
                throw new InternalError("IV is required but not initialized");
            }
            System.arraycopy(this.iv, 0, this.feedback, 0, this.blockSize);
        }
    }
    
    /**
     * CBC and CFB leave the new ciphertext block in feedback, which the copy after the switch
     * writes to the output and the next block chains from; ECB writes directly and returns. CBC
     * XORs into the caller's block array in place.
     */
    private void processEncrypt(final byte[] block, final int mode, final byte[] output, final int outputOffset) {
        final byte[] crypted = new byte[this.blockSize];
        switch (mode) {
            case MODE_CBC: {
                this.xorBlock(block, this.feedback, block, 0);
                this.encryptBlock(block, this.feedback);
                break;
            }
            case MODE_CFB: {
                this.encryptBlock(this.feedback, crypted);
                // CFB ciphertext is the plaintext XOR the encrypted previous feedback, stored
                // straight into feedback.
                this.xorBlock(block, crypted, this.feedback, 0);
                break;
            }
            // ECB ends up here, because MODE_ECB has no case of its own.
            default: {
                this.encryptBlock(block, crypted);
                System.arraycopy(crypted, 0, output, outputOffset, this.blockSize);
                return;
            }
        }
        System.arraycopy(this.feedback, 0, output, outputOffset, this.blockSize);
    }
    
    private void processDecrypt(final byte[] block, final int mode, final byte[] output, final int outputOffset) {
        final byte[] crypted = new byte[this.blockSize];
        switch (mode) {
            case MODE_CBC: {
                this.decryptBlock(block, crypted);
                // The XOR with the old feedback must come before feedback is replaced by this
                // ciphertext block, or the wrong chaining value would be used.
                this.xorBlock(this.feedback, crypted, output, outputOffset);
                System.arraycopy(block, 0, this.feedback, 0, this.blockSize);
                break;
            }
            case MODE_ECB: {
                this.decryptBlock(block, crypted);
                System.arraycopy(crypted, 0, output, outputOffset, this.blockSize);
                break;
            }
            case MODE_CFB: {
                // CFB decryption also calls encryptBlock, which is why init passes true for CFB.
                this.encryptBlock(this.feedback, crypted);
                this.xorBlock(block, crypted, output, outputOffset);
                System.arraycopy(block, 0, this.feedback, 0, this.blockSize);
                break;
            }
            default: {
                this.decryptBlock(block, crypted);
                System.arraycopy(crypted, 0, output, outputOffset, this.blockSize);
                break;
            }
        }
    }
    
    /**
     * out may be the same array as first, as in CBC encryption; each index is read before it is
     * written, so in-place use works.
     */
    private void xorBlock(final byte[] first, final byte[] second, final byte[] out, final int outOffset) {
        for (int i = 0; i < this.blockSize; ++i) {
            out[i + outOffset] = (byte)(first[i] ^ second[i]);
        }
    }
    
    /**
     * Zero padding, and PAD_ORACLE through the default case, fills only the gap in a partial block
     * and returns 0 when nothing is held. PKCS5 writes blockSize-bufferedLength bytes that each
     * equal that count: 5 held gives three bytes of 3, and 0 held gives a full block of 8s.
     */
    private int applyPadding(final byte[] block) {
        int padLength = 0;
        switch (this.padding) {
            default: {
                padLength = ((this.bufferedLength == 0) ? 0 : (this.blockSize - this.bufferedLength));
                for (int i = 0; i < padLength; ++i) {
                    block[this.bufferedLength + i] = 0;
                }
                break;
            }
            case PAD_PKCS5: {
                padLength = this.blockSize - this.bufferedLength;
                for (int j = 0; j < padLength; ++j) {
                    block[this.bufferedLength + j] = (byte)padLength;
                }
                break;
            }
            case PAD_NONE: {
                break;
            }
        }
        return padLength;
    }
    
    /**
     * end is the index just past the decrypted data. For zero padding, a nonzero last byte means
     * no padding; otherwise trailing zero bytes are counted, and a count of blockSize or more,
     * such as an all-zero final block, is rejected. For PKCS5, the last byte n must be
     * 1..blockSize and the last n bytes must all equal n, so ...03 03 03 removes 3.
     */
    private int removePadding(final byte[] data, final int end) throws BadPaddingException {
        int padLength = 0;
        switch (this.padding) {
            default: {
                throw new BadPaddingException("Unsupported padding mode");
            }
            case PAD_ZEROES: {
                padLength = data[end - 1];
                if (padLength != 0) {
                    return 0;
                }
                for (int i = end; i > 0; --i, ++padLength) {
                    if (data[i - 1] != 0) {
                        break;
                    }
                }
                if (padLength >= this.blockSize) {
                    throw new BadPaddingException("Invalid padding pattern");
                }
                break;
            }
            case PAD_PKCS5: {
                padLength = data[end - 1];
                if (padLength < 1 || padLength > this.blockSize) {
                    throw new BadPaddingException("Invalid padding - pad exceeds blocksize");
                }
                final int padStart = end - padLength;
                for (int j = 0; j < padLength; ++j) {
                    if (data[padStart + j] != padLength) {
                        throw new BadPaddingException("Invalid pattern in PKCS5Padding");
                    }
                }
                break;
            }
            case PAD_NONE: {
                break;
            }
        }
        return padLength;
    }
    
    /**
     * Called only for input longer than one block. It compares the input's leading bytes with the
     * previous output over the shorter of the two lengths, so input that begins with all of that
     * output returns true; it returns false when no update has run since setOperation.
     */
    private boolean matchesLastBlock(final byte[] input, final int inputOffset, final int inputLen) {
        if (this.lastBlock == null) {
            return false;
        }
        int compareLen = inputLen;
        if (inputLen > this.lastBlock.length) {
            compareLen = this.lastBlock.length;
        }
        for (int i = 0; i < compareLen; ++i) {
            if (this.lastBlock[i] != input[inputOffset + i]) {
                return false;
            }
        }
        return true;
    }
}
