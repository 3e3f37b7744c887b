/*
 * Receives the result of the fingerprint activation started by FingerprintSetupFragment. Each of
 * the three outcomes shows its own toast through the owner, then sends a back press to the owner's
 * activity.
 */
package util.security;

import com.vpbank.vpbanksmartotp.R;

import vn.mk.callback.FingerPrintActivateCallback;

public class FingerprintActivationCallback implements FingerPrintActivateCallback {
    public final FingerprintSetupFragment owner;

    public FingerprintActivationCallback(final FingerprintSetupFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onActivateFPSuccess() {
        this.showResult(R.string.fp_activated_success);
    }

    @Override
    public void onActivateFPFailed(int i, String s) {
        // The error code and message are ignored, so every failure shows the same text.
        this.showResult(R.string.fp_activated_fail);
    }

    @Override
    public void onAlreadyActivatedFP() {
        this.showResult(R.string.fp_activated_success_dup);
    }

    public final void showResult(final int text) {
        FingerprintSetupFragment.showResult(owner, text);
        owner.activity.onBackPressed();
    }
}
