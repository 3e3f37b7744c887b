/*
 * An OtpCountdown bound to one OtpPadView: the context, progress bar, label and label text go to
 * the base class, and onExpired hands the pad to OtpPadView.refreshOtp.
 */
package util.ui;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import mk.vpb.token.views.OtpPadView;

import util.pin.OtpCountdown;

/**
 * Countdown of the OTP pad; when the step ends, the pad reads and shows a new OTP.
 */
public class OtpTimer extends OtpCountdown {
    public final OtpPadView pad;

    public OtpTimer(OtpPadView pad, final Context context,
            final ProgressBar progressBar, final TextView label, final int labelResId) {
        super(context, progressBar, label, labelResId);
        this.pad = pad;
    }

    @Override
    public void onExpired() {
        OtpPadView.refreshOtp(pad);
    }
}
