/*
 * Wires the terms screen's agree button. A tap checks connectivity through AppUtils, then shows
 * ActivationFragment when connected or ActiveDisconnectFragment when not; retry on that screen
 * leads back to activation.
 */
package mk.vpb.token.fragments.registers;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.vpbank.vpbanksmartotp.R;

import util.onboard.ActivationFragment;
import util.pin.AppUtils;
import util.pushtoken.TokenFragment;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TermFragment_ViewBinding implements Unbinder {

    public TermFragment_ViewBinding(final TermFragment target, View source) {
        View view = Utils.findRequiredView(source, R.id.term_btnAgree, "method 'clickAgree'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Connectivity is checked at tap time, so a user who is offline at that moment
                // gets the disconnect screen instead of activation.
                TokenFragment nextFragment = AppUtils.isNetworkConnected(target.activity) ? new ActivationFragment() : new ActiveDisconnectFragment();
                target.activity.showFragment(true, true, nextFragment);
            }
        });
    }

    @CallSuper public void unbind() {
    }
}
