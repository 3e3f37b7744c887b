/*
 * Once onPinVerified is called after the PIN step, asks the SDK to activate fingerprint login. The
 * SDK reports back through a FingerprintActivationCallback. The entered PIN is not passed on.
 */
package util.security;

import com.vpbank.vpbanksmartotp.R;

import mk.vpb.token.fragments.BasePinAuthentFragment;

import vn.mk.token.sdk.SdkNative;

public class FingerprintSetupFragment extends BasePinAuthentFragment {
    @Override
    public int getTitleResId() {
        return R.string.setting_fingp;
    }

    @Override
    public int getTutorialResId() {
        return R.string.pin_tut;
    }

    @Override
    public void onPinVerified(String pin) {
        SdkNative.getInstance().activateBioFingerprint(new FingerprintActivationCallback(this));
    }

    /**
     * Static helper that lets the callback show a toast on the given fragment.
     */
    public static void showResult(final FingerprintSetupFragment fragment, final int text) {
        fragment.showToast(text);
    }
}
