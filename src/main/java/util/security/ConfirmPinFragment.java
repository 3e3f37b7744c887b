/*
 * Last step of the PIN change flow. The re-entered PIN must equal newPin from NewPinFragment, and
 * only then is the SDK asked to change oldPin to it. A reply of "0" shows a toast and pops back to
 * the SecurityFragment entry. A mismatch or any other reply shows the mismatch error and clears
 * the entry field.
 */
package util.security;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.vpbank.vpbanksmartotp.R;

import mk.vpb.token.fragments.BasePinFragment;
import mk.vpb.token.fragments.settings.SecurityFragment;

import vn.mk.token.sdk.SdkNative;

@SuppressLint("ValidFragment")
public class ConfirmPinFragment extends BasePinFragment {
    public String oldPin;
    public String newPin;

    public ConfirmPinFragment(final String oldPin, final String newPin) {
        this.oldPin = oldPin;
        this.newPin = newPin;
    }

    @Override
    public int getTitleResId() {
        return R.string.setting_pin;
    }

    @Override
    public int getTutorialResId() {
        return R.string.pin_confirm;
    }

    @Override
    public void onSuccess(final String pin) {
        boolean changeResult = TextUtils.equals(this.newPin, pin);
        if (changeResult) {
            byte[] res = SdkNative.getInstance().changePin(this.oldPin, pin);
            String stringSuccess = new String(res);
            // The SDK reply bytes are decoded with the platform charset, and only the exact text
            // "0" counts as success.
            changeResult = TextUtils.equals(stringSuccess, "0");
        }

        if (changeResult) {
            this.showToast(R.string.pin_change_success);

            // return to the security settings screen
            final FragmentManager fm = activity.getSupportFragmentManager();
            final String tag = SecurityFragment.class.getSimpleName();
            // With flags 0, this pops only the entries above the one tagged with
            // SecurityFragment's simple name, so that screen ends up on top.
            fm.popBackStack(tag, 0);
        } else {
            txtError.setText(R.string.pin_not_match);
            pinCodeView.clear();
        }
    }
}
