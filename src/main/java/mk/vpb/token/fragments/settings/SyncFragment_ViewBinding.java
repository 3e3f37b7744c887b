/*
 * Binds SyncFragment's status text. On a debounced tap of sync_btnAgree, it runs the sync off the
 * UI thread when the network is connected.
 */
package mk.vpb.token.fragments.settings;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vpbank.vpbanksmartotp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import util.pin.AppUtils;

public class SyncFragment_ViewBinding implements Unbinder {

    public SyncFragment_ViewBinding(SyncFragment target, View source) {
        target.tvSyncStatus = Utils.findRequiredViewAsType(source, R.id.tv_sync_status, "field 'tvSyncStatus'", TextView.class);
        View v1 = Utils.findRequiredView(source, R.id.sync_btnAgree, "method 'clickSyncTime'");
        v1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Offline, the tap only shows the check_internet_connection toast and no dialog
                // appears.
                if (AppUtils.isNetworkConnected(target.activity)) {
                    ProgressDialog dialog = target.getProgressDialog();
                    dialog.show();
                    // The SDK calls in syncTime run on this new thread, and syncTime itself
                    // dismisses the dialog shown here.
                    new Thread(() -> target.syncTime(dialog)).start();
                } else {
                    target.showToast(R.string.check_internet_connection);
                }
            }
        });
    }

    @Override
    public void unbind() {
    }
}
