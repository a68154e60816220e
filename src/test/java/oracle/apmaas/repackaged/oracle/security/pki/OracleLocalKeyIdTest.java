package oracle.apmaas.repackaged.oracle.security.pki;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class OracleLocalKeyIdTest {

  @Test
  void authFlagsAreParsedIntoTheTypeThreeIdAndFormattedInBitOrder() {
    byte[] id = OracleLocalKeyId.createAuthKeyId(2, 1, "USER_CERT,SERVER_AUTH");
    assertTrue(OracleLocalKeyId.isType3(id));
    assertEquals("SERVER_AUTH,USER_CERT", OracleLocalKeyId.formatAuthFlags(id));

    OracleLocalKeyId.setAuthFlags(id, "CLIENT_AUTH,BOGUS");
    assertEquals("", OracleLocalKeyId.formatAuthFlags(id), "an unknown token clears every flag");
    OracleLocalKeyId.setAuthFlags(id, "VALID_PEER,NULL");
    assertEquals("VALID_PEER,NULL", OracleLocalKeyId.formatAuthFlags(id));
  }

  @Test
  void typesOneAndThreeIgnoreTheFlagByteWhileTheOthersMatchExactly() {
    byte[] type1 = OracleLocalKeyId.createType1Id(1, 0);
    byte[] type2 = OracleLocalKeyId.createType2Id(1, 0);
    assertTrue(OracleLocalKeyId.isType1(type1) && !OracleLocalKeyId.isType2(type1));
    OracleLocalKeyId.setAuthFlags(type1, "SERVER_AUTH");
    OracleLocalKeyId.setAuthFlags(type2, "SERVER_AUTH");
    assertTrue(OracleLocalKeyId.isType1(type1));
    assertFalse(OracleLocalKeyId.isType2(type2));

    assertTrue(OracleLocalKeyId.isType6(OracleLocalKeyId.createType6Id(3, 4)));
    assertTrue(OracleLocalKeyId.isType7(OracleLocalKeyId.createType7Id(3)));
    assertTrue(OracleLocalKeyId.isType8(OracleLocalKeyId.createType8Id(3)));
    assertTrue(OracleLocalKeyId.isType9(OracleLocalKeyId.createType9Id(3)));
    assertTrue(OracleLocalKeyId.isType10(OracleLocalKeyId.createType10Id(3)));
    assertFalse(OracleLocalKeyId.isType7(OracleLocalKeyId.createType8Id(3)));
    assertArrayEquals(OracleLocalKeyId.createType1Id(5, 6), OracleLocalKeyId.createType1IdAlt(5, 6));
  }

  @Test
  void sequenceBytesComeBackSignedAndOnlyFromAValidId() {
    byte[] id = OracleLocalKeyId.createType3Id(200, 7);
    assertEquals(-56, OracleLocalKeyId.getSequenceByte(id));
    assertEquals(7, OracleLocalKeyId.getSubSequenceByte(id));
    assertEquals(4, id[23], "type 3 ids pad with four");

    id[0] ^= 1;
    assertFalse(OracleLocalKeyId.hasValidPrefix(id));
    assertEquals(0, OracleLocalKeyId.getSequenceByte(id));
    assertFalse(OracleLocalKeyId.hasValidPrefix(new byte[25]));
    assertFalse(OracleLocalKeyId.isType3(null));
  }
}
