package vn.mk.fingerprint;

import android.annotation.TargetApi;

import util.q.a;
import util.q.b;

/**
 * Reports biometric errors and rejected attempts to the native library through FingerprintNative.
 */
@TargetApi(23)
public class BiometricAuthenCallback extends a {

    @Override
    public void onAuthenticationSucceeded(b result) {
        super.onAuthenticationSucceeded(result);
        FingerprintNative.getInstance();
        throw null;
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        super.onAuthenticationError(errMsgId, errString);
        FingerprintNative.getInstance().fpAuthenFailedBiometric(errMsgId, errString.toString());
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        // A rejected attempt has no system error ID, so a fixed -1000 code goes with it.
        FingerprintNative.getInstance().fpAuthenFailedBiometric(-1000, "authen failed");
    }

}
