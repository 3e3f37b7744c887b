/*
 * Wires FingerprintRegisterFragment's two buttons. Skip syncs the token at once with no pending
 * transaction. Confirm asks SdkNative to activate fingerprint login and hands the outcome to a
 * FingerprintActivateListener built around the fragment.
 */
package mk.vpb.token.fragments.registers;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.vpbank.vpbanksmartotp.R;

import util.onboard.FingerprintActivateListener;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.mk.token.sdk.SdkNative;

public class FingerprintRegisterFragment_ViewBinding implements Unbinder {

    public FingerprintRegisterFragment_ViewBinding(final FingerprintRegisterFragment target, View source) {
        View view = Utils.findRequiredView(source, R.id.finger_btnSkip, "method 'clickSkip'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes false as the pending-transaction flag, in the position where
                // FingerprintLoginFragment passes hasPendingTrans.
                target.syncToken(false);
            }
        });
        view = Utils.findRequiredView(source, R.id.finger_btnConfirm, "method 'clickConfirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                SdkNative.getInstance().activateBioFingerprint(new FingerprintActivateListener(target));
            }
        });
    }

    /**
     * Nothing is released, because no view references are stored.
     */
    @CallSuper public void unbind() {
    }
}
