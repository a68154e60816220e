package oracle.apmaas.repackaged.oracle.security.pki;

import java.security.spec.AlgorithmParameterSpec;

public class IvParameterSpec implements AlgorithmParameterSpec {
  private final byte[] iv;

  // constructor taking a copy of the whole IV
  public IvParameterSpec(byte[] iv) {
    // Cloning keeps later changes to the caller's array from altering the stored IV.
    this.iv = iv.clone();
  }

  // constructor to take subArray of the IV
  public IvParameterSpec(byte[] iv, int offset, int len) {
    // Only len bytes from offset are kept, so the stored IV is that slice alone.
    this.iv = new byte[len];
    System.arraycopy(iv, offset, this.iv, 0, len);
  }

  // return a copy of the IV
  public byte[] getIV() {
    return this.iv.clone();
  }
}
