/*
 * Wires the retry button of ActiveDisconnectFragment, which has no bound fields. A click checks
 * connectivity through AppUtils, then either returns to activation through goBackToHome or shows a
 * toast asking the user to check the connection.
 */
package mk.vpb.token.fragments.registers;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.vpbank.vpbanksmartotp.R;

import util.pin.AppUtils;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActiveDisconnectFragment_ViewBinding implements Unbinder {

    public ActiveDisconnectFragment_ViewBinding(final ActiveDisconnectFragment target, View source) {
        View view = Utils.findRequiredView(source, R.id.active_btnRetry, "method 'clickRetry'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (AppUtils.isNetworkConnected(target.activity)) {
                    target.goBackToHome();
                } else {
                    target.showToast(R.string.check_internet_connection);
                }
            }
        });
    }

    /**
     * Nothing needs releasing, because the binding keeps no view references.
     */
    @CallSuper public void unbind() {
    }
}
