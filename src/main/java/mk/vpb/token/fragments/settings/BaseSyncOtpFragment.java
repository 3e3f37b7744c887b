/*
 * Shows the current pair of OTP values and keeps them refreshed while a sync countdown runs.
 * Subclasses supply the raw bytes through readOtpBytes. clickSync reveals the OTP pad, draws the
 * values once through showOtp, then starts a SyncOtpTask that drives the progress bar and tutorial
 * text. The static hook refreshOtp lets that task call showOtp again. The running countdown is
 * kept in syncTimer so onDestroyView can remove its pending tick from the handler.
 */
package mk.vpb.token.fragments.settings;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vpbank.vpbanksmartotp.R;

import util.dialogs.OtpErrorDialog;
import util.pin.OtpCountdown;
import util.pushtoken.TokenFragment;
import util.security.SyncOtpTask;

public abstract class BaseSyncOtpFragment extends TokenFragment {

    @BindView(R.id.otp_progress)
    public ProgressBar progressBar;
    @BindView(R.id.sync_txtOtp1)
    public TextView txtOtp1;
    @BindView(R.id.sync_txtOtp2)
    public TextView txtOtp2;
    @BindView(R.id.otp_txtTutorial)
    public TextView txtTutorial;
    @BindView(R.id.otp_btnSync)
    public Button btnSync;
    @BindView(R.id.otp_padSync)
    public View padSync;

    /**
     * Null until the first clickSync; after that it holds the most recently started countdown.
     */
    public OtpCountdown syncTimer;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sync_otp_content;
    }

    @Override
    public int getTitleResId() {
        return 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // stop the running sync countdown
        OtpCountdown timer = this.syncTimer;
        if (timer != null) {
            // Removing the queued tick keeps it from running after this fragment's views are
            // released.
            timer.handler.removeCallbacks(timer.tick);
        }
    }

    @OnClick
    public void clickSync() {
        padSync.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE, so the hidden button keeps its space in the layout.
        btnSync.setVisibility(View.INVISIBLE);
        showOtp();
        syncTimer = new SyncOtpTask(this, activity,
                progressBar, txtTutorial,
                R.string.otp_update_time_sync);
        syncTimer.start();
    }

    public final void showOtp() {
        byte[] data = readOtpBytes();
        if (data != null) {
            // readOtpBytes must return two fields joined by a pipe, escaped because split takes a
            // regex: "123456|654321" puts "123456" in txtOtp1 and "654321" in txtOtp2.
            String[] val = new String(data).split("\\|");
            txtOtp1.setText(val[0]);
            txtOtp2.setText(val[1]);
        } else {
            // A null read shows the error dialog and leaves the previously shown values in place.
            new OtpErrorDialog(activity).display();
        }
    }

    /**
     * Called by SyncOtpTask when the time step turns over: the new pair is shown.
     */
    public static void refreshOtp(BaseSyncOtpFragment fragment) {
        fragment.showOtp();
    }

    public abstract byte[] readOtpBytes();
}
