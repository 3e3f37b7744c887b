/*
 * Bridges fingerprint results from Java into a native library. The shared libraries are loaded
 * when the class is first initialised, and the native entry points are reached through one lazily
 * created instance.
 */
package vn.mk.fingerprint;

import android.hardware.fingerprint.FingerprintManager;

import androidx.biometric.BiometricPrompt;

public class FingerprintNative {

    static {
        // Each library is loaded by name in this order, before any native method here can be
        // called.
        try {
            System.loadLibrary("stlport_shared");
            System.loadLibrary("cryptopp_shared");
            System.loadLibrary("KeypassSoftTokenSdk-1.5.2");
        } catch (Exception e) {
            e.toString();
        }
    }

    public static FingerprintNative sdkNative;

    /**
     * Lazily creates the shared instance. It holds no fields, so every caller reaches the same
     * native methods.
     */
    public static FingerprintNative getInstance() {
        if (null == sdkNative) {
            sdkNative = new FingerprintNative();
        }
        return sdkNative;
    }

    /**
     * Used by the older fingerprint path, including the vendor SDK handler, which passes null as
     * the crypto object.
     */
    public native void fpAuthenSuccess(FingerprintManager.CryptoObject cryptoObject);
    public native void fpAuthenFailed(int errMsgId, String errString);
    public native void fpAuthenBelowMarshmallow();
    public native void fpAuthenNoFingerPrintHardwareFound();
    public native void fpAuthenNoFingerPrintRegistered();

    // Fingerprint Biometric Library
    public native void fpAuthenSuccessBiometric(BiometricPrompt.CryptoObject cryptoObject);
    public native void fpAuthenFailedBiometric(int errMsgId, String errString);

}
