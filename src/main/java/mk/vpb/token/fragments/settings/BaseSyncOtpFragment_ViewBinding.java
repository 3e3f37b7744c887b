/*
 * Binds BaseSyncOtpFragment's views by id and routes taps on the sync button to clickSync. Each
 * findRequired call throws if the id is missing from the inflated view, and the quoted text names
 * the field in that error.
 */
package mk.vpb.token.fragments.settings;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vpbank.vpbanksmartotp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BaseSyncOtpFragment_ViewBinding implements Unbinder {
    public BaseSyncOtpFragment_ViewBinding(BaseSyncOtpFragment target, View source) {
        target.padSync = Utils.findRequiredView(source, R.id.otp_padSync, "field 'padSync'");
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.otp_progress, "field 'progressBar'", ProgressBar.class);
        target.txtTutorial = Utils.findRequiredViewAsType(source, R.id.otp_txtTutorial, "field 'txtTutorial'", TextView.class);
        target.txtOtp1 = Utils.findRequiredViewAsType(source, R.id.sync_txtOtp1, "field 'txtOtp1'", TextView.class);
        target.txtOtp2 = Utils.findRequiredViewAsType(source, R.id.sync_txtOtp2, "field 'txtOtp2'", TextView.class);
        // One lookup serves both the btnSync field and the click listener, so the cast below
        // checks the same view that gets the listener.
        View view = Utils.findRequiredView(source, R.id.otp_btnSync, "field 'btnSync' and method 'clickSync'");
        target.btnSync = Utils.castView(view, R.id.otp_btnSync, "field 'btnSync'", Button.class);
        // DebouncingOnClickListener drops taps that arrive before it re-enables itself, which
        // keeps a quick double tap from calling clickSync twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSync();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
