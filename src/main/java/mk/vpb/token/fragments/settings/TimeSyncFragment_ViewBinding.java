/*
 * Wires TimeSyncFragment's sync_btnAgree button to clickSyncTime through a debounced listener; no
 * fields are bound.
 */
package mk.vpb.token.fragments.settings;

import android.view.View;

import butterknife.Unbinder;

import com.vpbank.vpbanksmartotp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TimeSyncFragment_ViewBinding implements Unbinder {

    public TimeSyncFragment_ViewBinding(TimeSyncFragment target, View source) {
        View view = Utils.findRequiredView(source, R.id.sync_btnAgree, "method 'clickSyncTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // clickSyncTime is package-private and is reachable here because both classes
                // share a package.
                target.clickSyncTime();
            }
        });

    }

    @Override
    public void unbind() {
    }
}
