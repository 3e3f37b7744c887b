package util.pin;

import android.content.Context;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vpbank.vpbanksmartotp.R;

import java.util.Calendar;

import vn.mk.token.sdk.SdkNative;

public abstract class OtpCountdown {
    public final int timeStep = SdkNative.getInstance().getTimeStep();
    /**
     * The SDK offset is in seconds and is scaled to milliseconds to match currentTimeMillis.
     */
    public final long timeOffset = SdkNative.getInstance().getTimeOffset() * 1000L;
    public Handler handler = new Handler();
    public Runnable tick = this::updateTick;
    public Context context;
    public ProgressBar progressBar;
    public TextView label;
    public int labelResId;

    public interface TimeListener {
        void onTick(long timeMillis);
    }

    public TimeListener listener;

    public abstract void onExpired();

    public OtpCountdown(Context context, ProgressBar progressBar, TextView label, int labelResId) {
        this.context = context;
        this.progressBar = progressBar;
        this.label = label;
        this.labelResId = labelResId;
        progressBar.setMax(timeStep);
    }

    /**
     * Runs the first tick now; each tick then posts the next one a second later.
     */
    public void start() {
        updateTick();
    }

    public void updateTick() {
        long timeMillis = System.currentTimeMillis() + timeOffset;
        if (listener != null)
            listener.onTick(timeMillis);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);

        // Progress is timeStep minus the seconds into the current step. With timeStep 30 at second
        // 12 or 42, it shows 18.
        int curStep = calendar.get(Calendar.SECOND) % timeStep;
        int progress = timeStep - curStep;

        // Fires only when the shifted clock's second starts a step.
        if (progress == timeStep)
            onExpired();

        progressBar.setProgress(progress);
        String seconds = progress + "s";
        String msg = context.getString(labelResId, seconds);
        // Colours the last seconds.length() characters, so the label string must end with the
        // seconds argument.
        label.setText(AppUtils.colorText(context, msg, msg.length() - seconds.length(), msg.length(), R.color.green_vpbank));

        // Each tick schedules the next one a second later, so this keeps running until tick is
        // removed from the handler.
        handler.postDelayed(tick, 1000);
    }
}
