/*
 * Reports PIN registration results from the SDK on a SecurityFragment. Success and failure each
 * show their own message through SecurityFragment.showPinMessage.
 */
package util.security;

import com.vpbank.vpbanksmartotp.R;

import mk.vpb.token.fragments.settings.SecurityFragment;

import vn.mk.callback.PinCodeActivateCallback;

public class PinRegisterCallback implements PinCodeActivateCallback {
    public final SecurityFragment fragment;

    public PinRegisterCallback(SecurityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivatePinCodeSuccess() {
        SecurityFragment.showPinMessage(fragment, R.string.pin_register_success);
    }

    @Override
    public void onActivatePinCodeFailed(int i, String s) {
        SecurityFragment.showPinMessage(fragment, R.string.pin_register_fail);
    }

    /**
     * No message is shown when a PIN is already activated.
     */
    @Override
    public void onAlreadyActivatedPinCode() {
    }
}
