/*
 * Routes PKCS#11 token operations to native methods: checking for a private key that matches a
 * certificate, verifying a token PIN, and creating a certificate request. Each public wrapper
 * first calls loadNative, which loads and initializes the native library once. It then passes the
 * shared context array and the caller's arguments to the native method and returns that result
 * unchanged.
 */
package oracle.apmaas.repackaged.oracle.security.pki;

public class NZNative {

    private static int myDbg = 1;
    private static byte[] oss_context;

    private static boolean isNativeLoaded = false;

    static {
        // Boolean.getBoolean reads a system property, so myDbg becomes 0 only when
        // oracle.pki.debug equals true, ignoring case; otherwise it stays 1.
        if (Boolean.getBoolean("oracle.pki.debug")) {
            myDbg = 0;
        }
    }

    public static int Pkcs11HasMatchingPvtKey(String token, String keyname, String certname, byte[] certData) {
        loadNative();

        int ret = nativePkcs11HasMatchingPvtKey(oss_context, token, keyname, certname, certData);

        return ret;
    }

    public static int Pkcs11Verify(String token, String pin) {
        loadNative();

        int ret = nativePkcs11Verify(oss_context, token, pin);

        return ret;
    }

    public static byte[] Pkcs11AddCertReq(String token, String certname, String dn,
            String sigalgo, int keysize, String pin) throws Exception {
        loadNative();
        byte[] result = nativePkcs11AddCertReq(oss_context, token, certname, dn, sigalgo,
                keysize, pin);

        return result;
    }

    private static native void nativeInitializeP11();

    private static native int nativePkcs11HasMatchingPvtKey(byte[] ossContext, String token, String keyname, String certname, byte[] certData);

    private static native int nativePkcs11Verify(byte[] ossContext, String token, String pin);

    private static native byte[] nativePkcs11AddCertReq(byte[] ossContext, String token, String certname, String dn,
            String sigalgo, int keysize,
            String pin);

    /**
     * Synchronized so that concurrent first calls load the library and run nativeInitializeP11
     * once; the flag is set last, so if loading throws, the next call tries again.
     */
    public static synchronized void loadNative() {
        if (isNativeLoaded) {
            return;
        }

        System.loadLibrary("owm2");
        nativeInitializeP11();
        isNativeLoaded = true;
    }
}
