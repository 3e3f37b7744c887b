/*
 * Callback for the SDK's fingerprint activation. It reports each outcome on the registering
 * fragment, then moves on the same way.
 */
package util.onboard;

import com.vpbank.vpbanksmartotp.R;

import mk.vpb.token.fragments.registers.FingerprintRegisterFragment;

import vn.mk.callback.FingerPrintActivateCallback;

/**
 * Onboarding's fingerprint offer: every outcome shows its message, then goes on to the main
 * screen. The fingerprint mode itself is kept by the SDK; syncToken's flag tells only of a pending
 * transaction, and there is none here.
 */
public class FingerprintActivateListener implements FingerPrintActivateCallback {
    public final FingerprintRegisterFragment fragment;

    public FingerprintActivateListener(FingerprintRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivateFPSuccess() {
        // Success, failure and already-active each show through a different static helper on the
        // fragment, but every path then calls syncToken(false).
        FingerprintRegisterFragment.showNotice(fragment, R.string.fp_activated_success);
        fragment.syncToken(false);
    }

    @Override
    public void onActivateFPFailed(int code, String message) {
        // The SDK's code and message are not shown; the user sees only the fixed failure text.
        FingerprintRegisterFragment.showStatus(fragment, R.string.fp_activated_fail);
        fragment.syncToken(false);
    }

    @Override
    public void onAlreadyActivatedFP() {
        FingerprintRegisterFragment.showMessage(fragment, R.string.fp_activated_success_dup);
        fragment.syncToken(false);
    }
}
