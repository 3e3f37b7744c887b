/*
 * Security settings screen for changing the PIN and switching fingerprint sign-in on or off
 * through the SDK singleton. The fingerprint row appears only when biometrics are available, and
 * its switch starts from the SDK's current state. Each user toggle opens a confirm dialog. Its
 * positive action either opens fingerprint setup or starts a PIN registration, while the negative
 * action or a cancel flips the switch back through restoreFingerSwitch.
 */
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

public class SecurityFragment extends TokenFragment {
    @BindView(R.id.setting_swFingerP)
    public Switch swFingerP;
    @BindView(R.id.settings_layoutFinger)
    public View layoutFinger;

    @Override
    public void onResume() {
        // Without biometrics the row is left as the layout sets it and the switch gets no
        // listener.
        if (AppUtils.isBiometricAvailable(activity)) {
            layoutFinger.setVisibility(View.VISIBLE);
            swFingerP.setChecked(SdkNative.getInstance().checkActivatedBioFingerprint());
            // The listener is attached after setChecked, so loading the current state does not
            // open the confirm dialog.
            swFingerP.setOnCheckedChangeListener(onFingerCheckedChange);
        }
        super.onResume();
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
        // With fingerprint active, the user must accept the warning before changePin runs;
        // otherwise a ChangePinFragment is pushed.
        if (sdk.checkActivatedBioFingerprint()) {
            ConfirmDialog d = new ConfirmDialog(activity,
                    R.string.alert, R.string.warning_change_pin);
            d.onConfirm = this::changePin;
            d.show();
        } else {
            ChangePinFragment pinFragment = new ChangePinFragment();
            activity.showFragment(true, true, pinFragment);
        }
    }

    public void changePin() {
        // The SDK call takes a PinSetupCallback built on this fragment.
        SdkNative.getInstance().activatePINCODE(new PinSetupCallback(this));
    }

    /**
     * Shows msgId as a toast.
     */
    public static void showPinMessage(SecurityFragment instance, int msgId) {
        instance.showToast(msgId);
    }

    /**
     * chosenState is the value the user just chose, and the switch is put back to its opposite. The
     * listener is detached meanwhile so the revert does not reopen the dialog.
     */
    public final void restoreFingerSwitch(boolean chosenState) {
        swFingerP.setOnCheckedChangeListener(null);
        swFingerP.setChecked(!chosenState);
        swFingerP.setOnCheckedChangeListener(onFingerCheckedChange);
    }

    public CompoundButton.OnCheckedChangeListener onFingerCheckedChange = (button, b) -> {
        AppUtils.noop();
        // b is the new checked state: true picks the finger_warning_on text and false picks
        // finger_warning_off.
        Dialog d = new ConfirmDialog(activity,
                R.string.alert, b ? R.string.finger_warning_on : R.string.finger_warning_off
        ).setNegativeAction(() -> restoreFingerSwitch(b)).setPositiveAction(() -> {
            // Turning on opens FingerprintSetupFragment, and turning off starts a PIN activation
            // with PinRegisterCallback; in both cases the switch keeps its new position.
            if (b) navigateTo(new FingerprintSetupFragment());
            else SdkNative.getInstance().activatePINCODE(new PinRegisterCallback(this));
        });
        // A back press or outside tap cancels without running either action, so the switch is
        // reverted just as with the negative button.
        d.setOnCancelListener(dialog -> restoreFingerSwitch(b));
        d.show();
    };
}
