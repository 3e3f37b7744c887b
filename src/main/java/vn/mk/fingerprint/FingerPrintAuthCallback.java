/*
 * Separates the reasons fingerprint authentication cannot start (no hardware, no enrolled finger,
 * Android below Marshmallow) from the result of a scan: failure with a code, or success with a
 * CryptoObject.
 */
package vn.mk.fingerprint;

import android.hardware.fingerprint.FingerprintManager;

/**
 * Outcome of SdkNative.startAuthBioFingerprint. The results of the device's fingerprint API reach
 * it through FingerprintNative.
 */
public interface FingerPrintAuthCallback {
    void onNoFingerPrintHardwareFound();

    void onNoFingerPrintRegistered();

    void onBelowMarshmallow();

    /**
     * code is the platform's error code, or -1000 for a finger that was not recognized.
     */
    void onAuthFailed(int code, String text);

    void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject);
}
