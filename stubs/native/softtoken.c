/*
 * Stand-in for the soft-token SDK's native library that SdkNative and FingerprintNative load:
 * each of their natives that the app calls forwards to the static Java method of the same name
 * and parameters in stubs.sdk.SoftToken, which does the work.
 */
#include <jni.h>

#define S "Ljava/lang/String;"
#define SDK(n) Java_vn_mk_token_sdk_SdkNative_##n
#define FP(n) Java_vn_mk_fingerprint_FingerprintNative_##n
#define AUTH_CB "Lvn/mk/fingerprint/FingerPrintAuthCallback;"
#define ACTIVATE_CB "Lvn/mk/callback/FingerPrintActivateCallback;"
#define PIN_CB "Lvn/mk/callback/PinCodeActivateCallback;"
#define FP_CRYPTO "Landroid/hardware/fingerprint/FingerprintManager$CryptoObject;"
#define BIO_CRYPTO "Landroidx/biometric/BiometricPrompt$CryptoObject;"

/* The Java method; NULL with its exception pending when it can't be found. */
static jmethodID find(JNIEnv *env, jclass *cls, const char *name, const char *sig) {
    *cls = (*env)->FindClass(env, "stubs/sdk/SoftToken");
    return *cls ? (*env)->GetStaticMethodID(env, *cls, name, sig) : NULL;
}

/* Defines the JNI function fn with the given params; it returns what the Java method name with the
 * JNI signature sig answers (CallStatic<kind>Method), or 0 when that method can't be found. */
#define FWD(ret, kind, fn, name, sig, params, ...) \
    JNIEXPORT ret JNICALL fn params { \
        jclass cls; jmethodID m = find(env, &cls, name, sig); \
        return m ? (ret) (*env)->CallStatic##kind##Method(env, cls, m, ##__VA_ARGS__) : (ret) 0; \
    }
/* The same for a void native. */
#define VFWD(fn, name, sig, params, ...) \
    JNIEXPORT void JNICALL fn params { \
        jclass cls; jmethodID m = find(env, &cls, name, sig); \
        if (m) (*env)->CallStaticVoidMethod(env, cls, m, ##__VA_ARGS__); \
    }
#define P0 (JNIEnv *env, jobject self)
#define P1(t) (JNIEnv *env, jobject self, t a)
#define P2(t, u) (JNIEnv *env, jobject self, t a, u b)

FWD(jbyteArray, Object, SDK(doActive), "doActive", "(" S S S S ")[B",
    (JNIEnv *env, jobject self, jstring a, jstring b, jstring c, jstring d), a, b, c, d)
FWD(jboolean, Boolean, SDK(checkAppActivated), "checkAppActivated", "()Z", P0)
FWD(jboolean, Boolean, SDK(checkRoot), "checkRoot", "()Z", P0)
FWD(jbyteArray, Object, SDK(getUserListInJson), "getUserListInJson", "()[B", P0)
VFWD(SDK(setSelectedUserId), "setSelectedUserId", "(" S ")V", P1(jstring), a)
FWD(jbyteArray, Object, SDK(getSelectedUserId), "getSelectedUserId", "()[B", P0)
FWD(jint, Int, SDK(getCustomerTypeIdWithUserId), "getCustomerTypeIdWithUserId", "(" S ")I", P1(jstring), a)
FWD(jboolean, Boolean, SDK(checkUserIdExistence), "checkUserIdExistence", "(" S ")Z", P1(jstring), a)
FWD(jbyteArray, Object, SDK(getTokenSn), "getTokenSn", "()[B", P0)
FWD(jboolean, Boolean, SDK(deleteUserByUserId), "deleteUserByUserId", "(" S ")Z", P1(jstring), a)
FWD(jboolean, Boolean, SDK(deleteAllExistingTokens), "deleteAllExistingTokens", "()Z", P0)
FWD(jboolean, Boolean, SDK(changeUserNameWithUserId), "changeUserNameWithUserId", "(" S S ")Z", P2(jstring, jstring), a, b)
FWD(jboolean, Boolean, SDK(changeCustomerNameWithUserId), "changeCustomerNameWithUserId", "(" S S ")Z", P2(jstring, jstring), a, b)
FWD(jint, Int, SDK(getTimeStep), "getTimeStep", "()I", P0)
FWD(jint, Int, SDK(getTimeOffset), "getTimeOffset", "()I", P0)
FWD(jbyteArray, Object, SDK(doSyncTime), "doSyncTime", "()[B", P0)
FWD(jbyteArray, Object, SDK(synchronizeSoftOtp), "synchronizeSoftOtp", "(" S ")[B", P1(jstring), a)
/* getOTPv2 is overloaded: the long name binds only the no-argument one. */
FWD(jbyteArray, Object, SDK(getOTPv2__), "getOTPv2", "()[B", P0)
FWD(jbyteArray, Object, SDK(getBasicOTPForSync), "getBasicOTPForSync", "()[B", P0)
FWD(jbyteArray, Object, SDK(getCRotpWithTransactionInfo), "getCRotpWithTransactionInfo", "(" S S ")[B", P2(jstring, jstring), a, b)
FWD(jbyteArray, Object, SDK(loginPin), "loginPin", "(" S ")[B", P1(jstring), a)
FWD(jbyteArray, Object, SDK(changePin), "changePin", "(" S S ")[B", P2(jstring, jstring), a, b)
VFWD(SDK(setPin), "setPin", "(" S ")V", P1(jstring), a)
FWD(jboolean, Boolean, SDK(checkActivatedBioFingerprint), "checkActivatedBioFingerprint", "()Z", P0)
VFWD(SDK(activateBioFingerprint), "activateBioFingerprint", "(" ACTIVATE_CB ")V", P1(jobject), a)
VFWD(SDK(activatePINCODE), "activatePINCODE", "(" PIN_CB ")V", P1(jobject), a)
VFWD(SDK(startAuthBioFingerprint), "startAuthBioFingerprint", "(" AUTH_CB ")V", P1(jobject), a)
FWD(jbyteArray, Object, SDK(getTransactionInfo), "getTransactionInfo", "(" S S ")[B", P2(jstring, jstring), a, b)
FWD(jbyteArray, Object, SDK(decryptQRCodeDataWithUserId), "decryptQRCodeDataWithUserId", "(" S S ")[B", P2(jstring, jstring), a, b)
FWD(jint, Int, SDK(checkActiveToken), "checkActiveToken", "()I", P0)
FWD(jboolean, Boolean, SDK(checkPushActivated), "checkPushActivated", "()Z", P0)
FWD(jbyteArray, Object, SDK(updatePushToken), "updatePushToken", "(" S S ")[B", P2(jstring, jstring), a, b)
FWD(jbyteArray, Object, SDK(getAppLatestVersion), "getAppLatestVersion", "(" S S ")[B", P2(jstring, jstring), a, b)
FWD(jbyteArray, Object, SDK(doUpdateVersion), "doUpdateVersion", "(" S ")[B", P1(jstring), a)

VFWD(FP(fpAuthenSuccess), "fpAuthenSuccess", "(" FP_CRYPTO ")V", P1(jobject), a)
VFWD(FP(fpAuthenFailed), "fpAuthenFailed", "(I" S ")V", P2(jint, jstring), a, b)
VFWD(FP(fpAuthenSuccessBiometric), "fpAuthenSuccessBiometric", "(" BIO_CRYPTO ")V", P1(jobject), a)
VFWD(FP(fpAuthenFailedBiometric), "fpAuthenFailedBiometric", "(I" S ")V", P2(jint, jstring), a, b)
