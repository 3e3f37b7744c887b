/*
 * Forwards each BiometricPrompt outcome to the native layer through the FingerprintNative
 * singleton. On success the crypto object is passed on; errors pass the framework's code and text.
 */
package vn.mk.fingerprint;

import android.annotation.TargetApi;

import androidx.biometric.BiometricPrompt;

/**
 * Reports biometric results, errors and rejected attempts to the native library through
 * FingerprintNative.
 */
@TargetApi(23)
public class BiometricAuthenCallback extends BiometricPrompt.AuthenticationCallback {

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        FingerprintNative.getInstance().fpAuthenSuccessBiometric(result.getCryptoObject());
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        super.onAuthenticationError(errMsgId, errString);
        FingerprintNative.getInstance().fpAuthenFailedBiometric(errMsgId, errString.toString());
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        // A rejected attempt comes with no framework code, so the fixed code -1000 and a fixed
        // text are sent through the same failure call that errors use.
        FingerprintNative.getInstance().fpAuthenFailedBiometric(-1000, "authen failed");
    }

}
