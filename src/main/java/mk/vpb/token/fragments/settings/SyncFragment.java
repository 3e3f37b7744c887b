/*
 * Runs a two-step sync against the SDK, first the device time and then the soft OTP for the
 * selected user, and shows the outcome in tvSyncStatus. syncTime is run on a background thread. It
 * records success in synced, then posts both the progress dialog dismissal and the status update
 * to the UI thread.
 */
package mk.vpb.token.fragments.settings;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.vpbank.vpbanksmartotp.R;

import util.pushtoken.TokenFragment;

import vn.mk.token.sdk.SdkNative;

public class SyncFragment extends TokenFragment {

    public boolean synced;
    @BindView(R.id.tv_sync_status)
    public TextView tvSyncStatus;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_time_sync;
    }

    @Override
    public int getTitleResId() {
        return R.string.setting_otp_sync;
    }


    public void syncTime(ProgressDialog dialog) {
        SdkNative sdk = SdkNative.getInstance();
        byte[] timeBytes = sdk.doSyncTime();
        // A null reply is handled like any reply other than "0": the OTP step is skipped and the
        // network message is shown.
        String resTime = timeBytes == null ? null : new String(timeBytes);
        String msg;
        if (TextUtils.equals(resTime, "0")) {
            // The result code is set as soon as time sync succeeds, even if the OTP step below
            // fails.
            activity.setResult(0xfffe);
            String resSync = new String(sdk.synchronizeSoftOtp(
                    new String(sdk.getSelectedUserId())));
            int res;
            if (TextUtils.equals(resSync, "0")) {
                synced = true;
                res = R.string.time_sync_success;
            } else {
                synced = false;
                // Example: time reply "0" and OTP reply "14" give synced false, the user_invalid
                // text and the red close icon; any other reply except "0" gives otp_sync_fail.
                if (TextUtils.equals(resSync, "14"))
                    res = R.string.user_invalid;
                else res = R.string.otp_sync_fail;
            }
            msg = getString(res);
        } else {
            synced = false;
            msg = getString(R.string.connect_network);
        }

        // Views may only be touched on the UI thread, so the dismissal and styling are posted
        // there; synced is read from the field set above.
        activity.runOnUiThread(() -> {
            dialog.dismiss();
            if (synced) {
                tvSyncStatus.setTextColor(activity.getResources().getColor(R.color.green_vpbank));
                tvSyncStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_24, 0, 0, 0);
            } else {
                tvSyncStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_close_24, 0, 0, 0);
                tvSyncStatus.setTextColor(activity.getResources().getColor(R.color.red));
            }
            tvSyncStatus.setText(msg);
        });
    }
}
