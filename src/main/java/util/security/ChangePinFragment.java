/*
 * First step of the PIN change flow. When onPinVerified receives the entered current PIN, it
 * pushes a NewPinFragment holding that PIN as the old PIN, which is later passed to the SDK by
 * ConfirmPinFragment.
 */
package util.security;

import com.vpbank.vpbanksmartotp.R;

import mk.vpb.token.fragments.BasePinAuthentFragment;
import mk.vpb.token.fragments.BasePinFragment;

public class ChangePinFragment extends BasePinAuthentFragment {
    @Override
    public int getTitleResId() {
        return R.string.setting_pin;
    }

    @Override
    public int getTutorialResId() {
        return R.string.pin_old;
    }

    @Override
    public void onPinVerified(String pin) {
        BasePinFragment pinFragment = new NewPinFragment(pin);
        activity.showFragment(true, true, pinFragment);
    }
}
