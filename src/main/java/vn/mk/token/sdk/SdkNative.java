/*
 * Declares the Java side of a native token library. Almost every method is implemented in native
 * code that is loaded once when the class initializes, and callers reach it through the one shared
 * instance that getInstance returns. Most results come back as raw byte arrays that callers decode
 * themselves, while checks return booleans or ints. The only Java logic is the library loading,
 * the lazy singleton, and a wrapper that builds a biometric prompt description before passing it
 * to a private native method.
 */
package vn.mk.token.sdk;

import androidx.biometric.BiometricPrompt;

import vn.mk.callback.FingerPrintActivateCallback;
import vn.mk.callback.PinCodeActivateCallback;
import vn.mk.fingerprint.FingerPrintAuthCallback;

public class SdkNative {
    static {
        // The two shared runtime libraries are loaded before the SDK library that the native
        // methods bind to. Calling a native method whose library was never loaded fails with
        // UnsatisfiedLinkError.
        try {
            System.loadLibrary("stlport_shared");
            System.loadLibrary("cryptopp_shared");
            System.loadLibrary("KeypassSoftTokenSdk-1.5.2");
        } catch (Exception e) {
            e.toString();
        }
    }

    public static SdkNative sdkNative;

    public static SdkNative getInstance() {
        // The instance is created on the first call and reused afterwards. The field is public, so
        // code elsewhere can also replace it.
        if (sdkNative == null)
            sdkNative = new SdkNative();

        return sdkNative;
    }


    /**
     * Native methods that return byte[] hand back raw bytes. Their encoding and any error
     * signalling are decided in the native library, not in this class.
     */
    public native byte[] doActive(String activationCode, String pushToken, String type, String serverUrl);

    public native boolean checkUsingPin();

    public native boolean checkPushActivated();

    public native boolean checkActivatedPINCODE();

    public native boolean checkActivatedBioFingerprint();

    public native boolean checkAppActivated();

    public native byte[] loginPin(String pin);

    public native byte[] loginPinv150(String pin);

    public native byte[] doUpdateVersion(String version);

    public native byte[] getTransactionInfo(String transId, String messageId);

    public native byte[] encryptPinNumber(String pin);

    public native byte[] checkUserToken();

    public native int getTimeStep();

    public native boolean encryptAndSaveWrongPinNumber(String pin);

    public native boolean checkRoot();

    public native byte[] changePin(String oldpin, String newpin);

    public native boolean changeCustomerNameWithUserId(String userId, String customerName);

    public native boolean changeUserNameWithUserId(String userId, String userName);

    public native byte[] getCustomerNameWithUserId(String userid);

    public native byte[] getSelectedUserId();

    public native void setSelectedUserId(String userId);

    public native byte[] getCRotpWithTransactionInfo(String transactionData, String challenge);

    public native byte[] getTokenSnWithUserId(String userId);

    public native boolean deleteAllExistingTokens();

    public native boolean deleteUserByUserId(String userId);

    public native byte[] getCurrentServerTime();

    public native void setTimeStep(int timeStep);

    public native byte[] removeUserOnKeypassServer(String addData, String hexCode, String userID);

    public native byte[] getTokenSn();

    public native byte[] getLabelList();

    public native void startAuthBioFingerprint(FingerPrintAuthCallback callback);

    /**
     * PromptInfo.Builder.build() rejects an empty title or negative text.
     */
    public void startAuthBiometric_exec(BiometricPrompt.CryptoObject cryptoObject, String title, String subtitle, String description, String negativeText, FingerPrintAuthCallback callback) {
        // The PromptInfo is built here on the calling thread and handed to the private native
        // method, which can be reached only through this wrapper. If build throws, no native code
        // runs.
        startAuthBiometric(cryptoObject, new BiometricPrompt.PromptInfo.Builder().setTitle(title).setSubtitle(subtitle)
                .setDescription(description).setNegativeButtonText(negativeText).build(), callback);
    }

    private native void startAuthBiometric(BiometricPrompt.CryptoObject cryptoObject, BiometricPrompt.PromptInfo promptInfo, FingerPrintAuthCallback callback);

    public native boolean checkExistOldSDKVersion();

    public native boolean checkConvertTokenDataSdk132WithPin(String pin);

    public native boolean checkIsDatav132CanDecryptFromDeviceFP();

    public native boolean checkIsUsingPinSDKv132();

    public native boolean checkUpdateUserInfov150(String pin);

    public native boolean checkConvertTokenDataSdk150WithPin(String pin);

    public native boolean checkExistOldSDKVersion150();

    public native boolean checkDeviceSupportFingerprint();


    public native byte[] addPushToken(String customerNumber, String pushToken, String userId);

    public native byte[] addNewToken(String customerNumber, String pushToken, String tokenSn, String tokenKey, String userId);

    public native int checkActiveToken();

    public native byte[] updatePushToken(String oldToken, String newToken);

    public native void activateBioFingerprint(FingerPrintActivateCallback callback);

    public native void activatePINCODE(PinCodeActivateCallback callback);

    /**
     * There are two overloads, one taking a PIN and one taking no argument. Each is bound to its
     * own native implementation, so both must exist in the loaded library.
     */
    public native byte[] getOTPv2(String pin);

    public native byte[] getOTPv2();

    public native byte[] getUserNameWithUserId(String userid);

    public native byte[] getAidVersionWithUserId(String userId);

    public native byte[] getUserListInJson();

    public native byte[] synchronizeSoftOtp(String tokenId);

    public native boolean checkUserIdExistence(String userid);

    public native int getCustomerTypeIdWithUserId(String userid);

    public native byte[] getDataFromQRCodeString(String qrCode);

    public native byte[] decryptQRCodeDataWithUserId(String userId, String hexCode);

    public native void setPin(String pin);

    public native byte[] getBasicOTPForSync();

    public native void tempIn(boolean rooted);

    public native byte[] testEncryptAES128CBCRandomIV(String plainText, String key);

    public native byte[] testDecryptAES128CBCRandomIV(String cipherText, String key);

    public native byte[] doSyncTime();

    public native byte[] getAdvanceOTPForSync();

    public native byte[] getCRotp(String cr, String pin);

    public native byte[] getAppLatestVersion(String serverUrl, String appId);

    public native int getTimeOffset();

    public native byte[] getWrongPinNumber();
}
