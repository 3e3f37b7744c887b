package mk.vpb.token.fragments.settings;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vpbank.vpbanksmartotp.R;

import util.p1.b;
import util.p1.d;

/**
 * Wires the layout views into the fragment fields and sends sync button clicks to clickSync.
 */
public class BaseSyncOtpFragment_ViewBinding implements Unbinder {
    public BaseSyncOtpFragment_ViewBinding(BaseSyncOtpFragment target, View source) {
        target.padSync = d.b(source, R.id.otp_padSync, "field 'padSync'");
        target.progressBar = d.c(source, R.id.otp_progress, "field 'progressBar'", ProgressBar.class);
        target.txtTutorial = d.c(source, R.id.otp_txtTutorial, "field 'txtTutorial'", TextView.class);
        target.txtOtp1 = d.c(source, R.id.sync_txtOtp1, "field 'txtOtp1'", TextView.class);
        target.txtOtp2 = d.c(source, R.id.sync_txtOtp2, "field 'txtOtp2'", TextView.class);
        // The view found here backs both the btnSync field and the click listener.
        View view = d.b(source, R.id.otp_btnSync, "field 'btnSync' and method 'clickSync'");
        target.btnSync = d.a(view, R.id.otp_btnSync, "field 'btnSync'", Button.class);
        view.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.clickSync();
            }
        });
    }
}
