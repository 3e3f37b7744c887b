package mk.vpb.token.fragments.settings;

import android.app.Dialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.vpbank.vpbanksmartotp.R;

import util.dialogs.ConfirmDialog;
import util.pin.AppUtils;
import util.pushtoken.TokenFragment;
import util.security.ChangePinFragment;
import util.security.FingerprintSetupFragment;
import util.security.PinRegisterCallback;
import util.security.PinSetupCallback;

import vn.mk.token.sdk.SdkNative;

/**
 * Security settings screen with the PIN change and fingerprint toggle.
 */
public class SecurityFragment extends TokenFragment {
    @BindView
    public Switch swFingerP;
    @BindView
    public View layoutFinger;

    @Override
    public void j0() {
        // The fingerprint row and its listener are set up only when biometrics are available.
        // Otherwise the switch gets no listener.
        if (AppUtils.isBiometricAvailable(activity)) {
            layoutFinger.setVisibility(View.VISIBLE);
            // The stored state is set before the listener is attached, so showing it does not open
            // the confirm dialog.
            swFingerP.setChecked(SdkNative.getInstance().checkActivatedBioFingerprint());
            swFingerP.setOnCheckedChangeListener(onFingerCheckedChange);
        }
        N = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_security;
    }

    @Override
    public int getTitleResId() {
        return R.string.setting_security;
    }

    @OnClick
    public void clickPin() {
        SdkNative sdk = SdkNative.getInstance();
        // With fingerprint active, a PIN change needs confirmation and goes through
        // activatePINCODE instead of ChangePinFragment.
        if (sdk.checkActivatedBioFingerprint()) {
            ConfirmDialog d = new ConfirmDialog(activity,
                    R.string.alert, R.string.warning_change_pin);
            d.positiveAction = this::changePin;
            d.show();
        } else {
            ChangePinFragment pinFragment = new ChangePinFragment();
            activity.pushFragment(true, true, pinFragment);
        }
    }

    public void changePin() {
        SdkNative.getInstance().activatePINCODE(new PinSetupCallback(this));
    }

    /**
     * bool is the value the user just chose, and the switch is put back to its opposite. The
     * listener is detached meanwhile so the revert does not reopen the dialog.
     */
    public final void restoreFingerSwitch(boolean bool) {
        swFingerP.setOnCheckedChangeListener(null);
        swFingerP.setChecked(!bool);
        swFingerP.setOnCheckedChangeListener(onFingerCheckedChange);
    }

    /**
     * b is the new checked state. Declining or cancelling reverts the switch. Confirming on opens
     * fingerprint setup, and confirming off registers the PIN again.
     */
    public CompoundButton.OnCheckedChangeListener onFingerCheckedChange = (button, b) -> {
        AppUtils.noop();
        Dialog d = new ConfirmDialog(activity,
                R.string.alert, b ? R.string.finger_warning_on : R.string.finger_warning_off
        ).setNegativeAction(() -> restoreFingerSwitch(b)).setPositiveAction(() -> {
            if (b) navigateTo(new FingerprintSetupFragment());
            else SdkNative.getInstance().activatePINCODE(new PinRegisterCallback(this));
        });
        d.setOnCancelListener(dialog -> restoreFingerSwitch(b));
        d.show();
    };
}
