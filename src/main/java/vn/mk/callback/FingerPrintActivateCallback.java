/*
 * Reports one of three outcomes: success, failure with a code and text, or fingerprint login
 * already active.
 */
package vn.mk.callback;

/**
 * Outcome of SdkNative.activateBioFingerprint: the switch to fingerprint login.
 */
public interface FingerPrintActivateCallback {
    void onActivateFPSuccess();

    /**
     * The device can't log in by fingerprint; code and text say why.
     */
    void onActivateFPFailed(int code, String text);

    void onAlreadyActivatedFP();
}
