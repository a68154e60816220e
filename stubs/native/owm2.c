/*
 * Stand-in for the native library owm2 that NZNative loads, with its PKCS#11 token behind it.
 * It stands for a single token: its label is read from the environment variable OWM2_TOKEN_LABEL,
 * its PIN from OWM2_TOKEN_PIN. The token holds no keys.
 *
 * nativePkcs11Verify returns 0 when the label and PIN given are the token's, 1 when no token has
 * that label, 2 when the PIN is wrong. nativePkcs11HasMatchingPvtKey returns 0 (no match) and
 * nativePkcs11AddCertReq returns null (no request made).
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define OWM2_OK 0
#define OWM2_NO_TOKEN 1
#define OWM2_BAD_PIN 2

/* Compares a Java string with an environment variable's value; unset or null never matches. */
static int sameAsEnv(JNIEnv *env, jstring s, const char *name)
{
    const char *want = getenv(name);
    const char *got;
    int same;

    if (s == NULL || want == NULL) {
        return 0;
    }
    got = (*env)->GetStringUTFChars(env, s, NULL);
    if (got == NULL) {
        return 0;
    }
    same = strcmp(got, want) == 0;
    (*env)->ReleaseStringUTFChars(env, s, got);
    return same;
}

JNIEXPORT void JNICALL
Java_oracle_apmaas_repackaged_oracle_security_pki_NZNative_nativeInitializeP11(JNIEnv *env, jclass cls)
{
}

JNIEXPORT jint JNICALL
Java_oracle_apmaas_repackaged_oracle_security_pki_NZNative_nativePkcs11HasMatchingPvtKey(JNIEnv *env,
        jclass cls, jbyteArray ossContext, jstring token, jstring keyname, jstring certname,
        jbyteArray certData)
{
    return 0;
}

JNIEXPORT jint JNICALL
Java_oracle_apmaas_repackaged_oracle_security_pki_NZNative_nativePkcs11Verify(JNIEnv *env, jclass cls,
        jbyteArray ossContext, jstring token, jstring pin)
{
    if (!sameAsEnv(env, token, "OWM2_TOKEN_LABEL")) {
        return OWM2_NO_TOKEN;
    }
    if (!sameAsEnv(env, pin, "OWM2_TOKEN_PIN")) {
        return OWM2_BAD_PIN;
    }
    return OWM2_OK;
}

JNIEXPORT jbyteArray JNICALL
Java_oracle_apmaas_repackaged_oracle_security_pki_NZNative_nativePkcs11AddCertReq(JNIEnv *env, jclass cls,
        jbyteArray ossContext, jstring token, jstring certname, jstring dn, jstring sigalgo, jint keysize,
        jstring pin)
{
    return NULL;
}
