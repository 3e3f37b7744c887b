/*
 * Shows a one-time code together with its countdown, serial, challenge code and a collapsible
 * transaction panel. updateOtpText pulls the code bytes from otpProvider and writes them,
 * formatted, into txtOTP; it runs each time the window gains focus and through refreshOtp. A
 * countdown held in timer posts ticks on its own handler, and onDetachedFromWindow removes the
 * pending tick. collapse and expand animate a view's height and flip the shared expanded flag and
 * the arrow icon, which both the panel arrow and toggleChallengeCode read.
 */
package mk.vpb.token.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vpbank.vpbanksmartotp.R;

import java.text.SimpleDateFormat;

import androidx.core.text.HtmlCompat;
import util.otp.OtpErrorHandler;
import util.pin.OtpCountdown;

public class OtpPadView extends FrameLayout {

    /**
     * Assigned from outside; when it is set, its pending tick is cancelled on detach.
     */
    public OtpCountdown timer;

    @BindView(R.id.otp_progress)
    public ProgressBar progressBar;
    @BindView(R.id.otp_txtTutorial)
    public TextView txtTutorial;
    @BindView(R.id.otp_txtCode)
    public TextView txtOTP;
    @BindView(R.id.otp_txtSerial)
    public TextView txtSerial;
    @BindView(R.id.otp_txtChanglle)
    public TextView txtChanglle;
    @BindView(R.id.otp_txtTime)
    public TextView txtTime;

    @BindView(R.id.tv_trans_notice1)
    public TextView tvNotice1;

    @BindView(R.id.ln_notice)
    public View noticeView;

    @BindView(R.id.ln_challenge_code)
    public View lnChallengeCode;

    @BindView(R.id.iv_expand)
    public ImageView ivExpand;

    @BindView(R.id.fr_trans)
    public View lnTrans;

    @BindView(R.id.tv_total)
    public TextView tvTotal;

    @BindView(R.id.tv_trans_type)
    public TextView tvTransType;

    @BindView(R.id.tv_trans_account)
    public TextView tvTransAccount;

    @BindView(R.id.tv_receive_account)
    public TextView tvReceiveAccount;

    @BindView(R.id.tv_trans_value)
    public TextView tvTransValue;

    @BindView(R.id.tv_warning)
    public TextView tvWarning;


    /**
     * Must be set before the view first gains window focus, because updateOtpText calls it at that
     * point.
     */
    public OtpProvider otpProvider;

    /**
     * True means the transaction panel starts open; the arrow click chooses collapse or expand
     * from this flag.
     */
    public boolean expanded = true;

    /**
     * Returns the code as character bytes, or null when no code could be produced.
     */
    public interface OtpProvider {
        byte[] getOtpBytes();
    }

    public OtpPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View root = inflate(context, R.layout.view_otp_pad, this);
        ButterKnife.bind(this, root);

        // The notice and warning strings hold HTML tags, which are rendered in legacy mode.
        tvNotice1.setText(HtmlCompat.fromHtml(getContext().getString(R.string.trans_notice1), 0));

        tvWarning.setText(HtmlCompat.fromHtml(getContext().getString(R.string.otp_warning), 0));

        lnTrans.getMeasuredHeight();

        ivExpand.setOnClickListener(view -> {
            if (expanded) {
                collapse(lnTrans);
            } else {
                expand(lnTrans);
            }
        });
    }

    public final void updateOtpText() {
        byte[] otp = otpProvider.getOtpBytes();
        if (otp == null){
            // On null the error handler runs instead; it casts the context to Activity, so the
            // view must be inflated with an Activity context.
            new OtpErrorHandler((Activity) getContext()).handle();
        }else {
            // Show the code with a space after the third digit
            char[] chars = new String(otp).toCharArray();
            StringBuilder builder = new StringBuilder();
            builder.append(chars[0]);
            // A space is inserted before index 3, so "482913" becomes "482 913". Codes of three or
            // fewer characters get no space, and the copy handler strips the space out again.
            for (int i = 1; i < chars.length; i++) {
                if (i == 3) {
                    builder.append(' ');
                }
                builder.append(chars[i]);
            }
            txtOTP.setText(builder.toString());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            // Removing the pending tick stops the countdown from updating views after the pad
            // leaves the window.
            timer.handler.removeCallbacks(timer.tick);
        }
    }

    public static void refreshOtp(OtpPadView padView) {
        padView.updateOtpText();
    }

    public void collapse(final View v) {
        expanded = false;
        // It starts from the current measured height, so the view must already be laid out; for
        // example 300 px shrinks to 150 px at the midpoint of the animation.
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the view is hidden rather than set to height 0. Its layout
                // height keeps the last shrunken value until expand overwrites it.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // The duration in milliseconds equals the height in dp: 300 px at density 2.0 gives 150
        // ms, so taller views animate for longer.
        int duration = (int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density);
        a.setDuration(duration);
        v.startAnimation(a);
        ivExpand.setImageResource(R.drawable.ic_expand);
    }

    public void expand(final View v) {
        expanded = true;
        // Measuring at the parent's exact width with an unbounded height yields the natural height
        // even while the view is GONE. The parent must already have been laid out to have a width.
        v.measure(MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // Starting at 1 px before making the view visible keeps it from showing at full height for
        // a frame.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // The height grows linearly, so a 400 px target is 100 px at 0.25. The last frame
                // switches to WRAP_CONTENT so that later content changes resize the view.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        int duration = (int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density);
        a.setDuration(duration);
        v.startAnimation(a);
        ivExpand.setImageResource(R.drawable.ic_collapse);
    }

    public void updateTime(SimpleDateFormat dateFormat, long timeLeft) {
        // format receives a Long, which SimpleDateFormat treats as milliseconds since the epoch,
        // rendered in the format's time zone.
        txtTime.setText(dateFormat.format(timeLeft));
    }

    /**
     * Uses the same expanded flag and arrow icon as the transaction panel toggle, so toggling
     * either one changes the state the other reads.
     */
    public void toggleChallengeCode(View root) {
        if (expanded) {
            collapse(lnChallengeCode);
        } else {
            expand(lnChallengeCode);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            // Regaining focus, for example on return from another screen, reads the code again.
            updateOtpText();
        }
    }

    public void setTxtChanglle(String txt) {
        txtChanglle.setText(txt);
        // The challenge row is shown whenever text is set, including empty text.
        lnChallengeCode.setVisibility(View.VISIBLE);
    }
}
