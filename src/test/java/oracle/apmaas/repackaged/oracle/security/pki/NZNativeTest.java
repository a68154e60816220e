/*
 * Calls the native PKCS#11 entry points against the token named by two environment variables.
 * Pkcs11Verify must return 0 for the configured PIN and a different code once a digit is appended,
 * and the key lookup must report 0.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

/** The token is the one the build's Surefire configuration names in OWM2_TOKEN_LABEL / OWM2_TOKEN_PIN. */
class NZNativeTest {

    private static final String TOKEN = System.getenv("OWM2_TOKEN_LABEL");
    private static final String PIN = System.getenv("OWM2_TOKEN_PIN");

    @Test
    void verifyTellsRightPinFromWrong() {
        int right = NZNative.Pkcs11Verify(TOKEN, PIN);
        assertEquals(0, right);
        assertNotEquals(right, NZNative.Pkcs11Verify(TOKEN, PIN + "0"));
    }

    @Test
    void emptyTokenHasNoMatchingKey() {
        assertEquals(0, NZNative.Pkcs11HasMatchingPvtKey(TOKEN, "key", "cert", new byte[] {1, 2, 3}));
    }
}
