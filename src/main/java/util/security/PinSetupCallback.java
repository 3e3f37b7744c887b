/*
 * Handles PIN activation results for a SecurityFragment. On success, or when a PIN is already
 * active, it opens ChangePinFragment to start the PIN change flow. On failure it shows the
 * mismatch message instead.
 */
package util.security;

import com.vpbank.vpbanksmartotp.R;

import mk.vpb.token.fragments.settings.SecurityFragment;

import vn.mk.callback.PinCodeActivateCallback;

public class PinSetupCallback implements PinCodeActivateCallback {
    public final SecurityFragment fragment;

    public PinSetupCallback(SecurityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivatePinCodeSuccess() {
        ChangePinFragment pinFragment = new ChangePinFragment();
        fragment.activity.showFragment(true, true, pinFragment);
    }

    @Override
    public void onActivatePinCodeFailed(int i, String s) {
        // The SDK error code and text are not used, so any failure shows the same message.
        SecurityFragment.showPinMessage(fragment, R.string.pin_not_match);
    }

    @Override
    public void onAlreadyActivatedPinCode() {
        ChangePinFragment pinFragment = new ChangePinFragment();
        fragment.activity.showFragment(true, true, pinFragment);
    }
}
