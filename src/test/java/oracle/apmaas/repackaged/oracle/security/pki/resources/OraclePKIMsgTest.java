/*
 * Checks the PKI message bundles: every key of each of the eight translations must also be in the
 * base bundle, and one Korean message is compared exactly.
 */
package oracle.apmaas.repackaged.oracle.security.pki.resources;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;
import org.junit.jupiter.api.Test;

class OraclePKIMsgTest {

  private static final String NAME = "oracle.apmaas.repackaged.oracle.security.pki.resources.OraclePKIMsg";

  @Test
  void baseBundleAnswersEveryKeyOfEachTranslation() {
    ResourceBundle base = ResourceBundle.getBundle(NAME, Locale.ROOT);
    for (ListResourceBundle translation : new ListResourceBundle[] {new OraclePKIMsg_es(),
        new OraclePKIMsg_fr(), new OraclePKIMsg_it(), new OraclePKIMsg_ja(), new OraclePKIMsg_ko(),
        new OraclePKIMsg_pt_BR(), new OraclePKIMsg_zh_CN(), new OraclePKIMsg_zh_TW()}) {
      // A key found in a translation but missing from the base bundle fails the test, and the
      // message names the class and the key.
      for (String key : translation.keySet()) {
        assertTrue(base.containsKey(key), translation.getClass().getSimpleName() + ": " + key);
      }
    }
  }

  @Test
  void koreanCrlVerifiedMessageSaysTheCrlIsValid() {
    // Locale.KOREAN resolves to OraclePKIMsg_ko, whose CRL_VERIFY_OK text is compared.
    assertEquals("CRL이 적합함", ResourceBundle.getBundle(NAME, Locale.KOREAN).getString("CRL_VERIFY_OK"));
  }
}
