/*
 * Countdown tied to a BaseSyncOtpFragment. The base OtpCountdown receives the context, progress
 * bar, expiry text view and period, and when onExpired is called, the fragment is asked to refresh
 * its OTP.
 */
package util.security;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import mk.vpb.token.fragments.settings.BaseSyncOtpFragment;

import util.pin.OtpCountdown;

public class SyncOtpTask extends OtpCountdown {
    public final BaseSyncOtpFragment fragment;

    public SyncOtpTask(BaseSyncOtpFragment fragment, final Context context,
            final ProgressBar circleView, final TextView txtExpDate, final int period) {
        super(context, circleView, txtExpDate, period);
        this.fragment = fragment;
    }

    @Override
    public void onExpired() {
        BaseSyncOtpFragment.refreshOtp(fragment);
    }
}
