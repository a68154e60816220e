/*
 * Builds a type 3 id and reads its bytes back, then breaks the prefix and checks that the id is
 * rejected.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class OracleLocalKeyIdTest {

  @Test
  void sequenceBytesComeBackSignedAndOnlyFromAValidId() {
    byte[] id = OracleLocalKeyId.createType3Id(200, 7);
    // 200 comes back as a signed byte: 200 - 256 = -56.
    assertEquals(-56, OracleLocalKeyId.getSequenceByte(id));
    assertEquals(7, OracleLocalKeyId.getSubSequenceByte(id));
    assertEquals(4, id[23], "type 3 ids pad with four");

    id[0] ^= 1;
    assertFalse(OracleLocalKeyId.hasValidPrefix(id));
    // With the prefix broken, the sequence byte reads as 0.
    assertEquals(0, OracleLocalKeyId.getSequenceByte(id));
    assertFalse(OracleLocalKeyId.hasValidPrefix(new byte[25]));
    assertFalse(OracleLocalKeyId.isType3(null));
  }
}
