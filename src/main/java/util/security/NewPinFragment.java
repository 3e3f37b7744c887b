/*
 * Middle step of the PIN change flow. It holds the old PIN received from ChangePinFragment, and
 * when a new PIN is entered it pushes a ConfirmPinFragment carrying both PINs, without checking
 * the new one itself.
 */
package util.security;

import android.annotation.SuppressLint;

import com.vpbank.vpbanksmartotp.R;

import mk.vpb.token.fragments.BasePinFragment;

@SuppressLint("ValidFragment")
public class NewPinFragment extends BasePinFragment {
    public String oldPin;

    public NewPinFragment(final String oldPin) {
        this.oldPin = oldPin;
    }

    @Override
    public int getTitleResId() {
        return R.string.setting_pin;
    }

    @Override
    public int getTutorialResId() {
        return R.string.pin_new;
    }

    @Override
    public void onSuccess(final String pin) {
        final BasePinFragment pinFragment = new ConfirmPinFragment(this.oldPin, pin);
        activity.showFragment(true, true, pinFragment);
    }
}
