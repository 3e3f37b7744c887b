/*
 * Two-pass PIN setup. onSuccess is called for each completed entry, and newPin decides whether
 * that entry is the first one or the confirmation.
 */
package util.onboard;

import android.text.TextUtils;

import com.vpbank.vpbanksmartotp.R;

import mk.vpb.token.fragments.BasePinFragment;
import mk.vpb.token.fragments.registers.FingerprintRegisterFragment;

import util.pin.AppUtils;

import vn.mk.token.sdk.SdkNative;

/**
 * Onboarding step after activation: the new PIN is typed, then typed again to confirm, and the
 * SDK stores it. The fingerprint offer follows where the device has biometrics, otherwise the main
 * screen.
 */
public class SetPinFragment extends BasePinFragment {
    /**
     * The first entry; null until it is typed.
     */
    public String newPin;

    @Override
    public int getTitleResId() {
        return R.string.active_title;
    }

    @Override
    public int getTutorialResId() {
        return R.string.pin_new;
    }

    /**
     * A confirmation that differs shows pin_not_match and clears; the first entry stays, so the
     * user confirms again.
     */
    @Override
    public void onSuccess(String pin) {
        // First pass: keep the entry and switch the prompt. The view is cleared so the
        // confirmation starts empty.
        if (newPin == null) {
            newPin = pin;
            txtTutorial.setText(R.string.pin_confirm);
            pinCodeView.clear();
        } else if (!TextUtils.equals(newPin, pin)) {
            // Example: typing 1234 then 1243 shows the mismatch text, and the next entry is still
            // compared with 1234.
            txtError.setText(R.string.pin_not_match);
            pinCodeView.clear();
        } else {
            // Stored only after both entries match, so a mismatch never reaches the SDK.
            SdkNative.getInstance().setPin(pin);
            if (AppUtils.isBiometricAvailable(activity)) {
                // Replaces without a back-stack entry, so back cannot return to PIN entry once the
                // PIN is saved.
                activity.showFragment(false, true, new FingerprintRegisterFragment());
            } else {
                // false because onboarding has no pending transaction.
                syncToken(false);
            }
        }
    }
}
