/*
 * Mirrors the fingerprint activation callback: success, failure with code and text, or already
 * active.
 */
package vn.mk.callback;

/**
 * Outcome of SdkNative.activatePINCODE: the switch back to PIN login.
 */
public interface PinCodeActivateCallback {
    void onActivatePinCodeSuccess();

    void onActivatePinCodeFailed(int code, String text);

    void onAlreadyActivatedPinCode();
}
