package mk.vpb.token.views;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Unbinder;

import com.vpbank.vpbanksmartotp.R;

import util.p1.b;
import util.p1.d;

/**
 * Binds OtpPadView's fields by id and makes the code text copy itself on tap.
 */
public class OtpPadView_ViewBinding implements Unbinder {
    public OtpPadView_ViewBinding(final OtpPadView otpPadView, View view) {
        otpPadView.progressBar = d.c(view, R.id.otp_progress, "field 'progressBar'", ProgressBar.class);
        otpPadView.txtTutorial = d.c(view, R.id.otp_txtTutorial, "field 'txtTutorial'", TextView.class);
        View view2 = d.b(view, R.id.otp_txtCode, "field 'txtOTP' and method 'clickCopy'");
        otpPadView.txtOTP = d.a(view2, R.id.otp_txtCode, "field 'txtOTP'", TextView.class);
        view2.setOnClickListener(new b() {
            @Override
            public void a(View view) {
                Context context = otpPadView.getContext();
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Reads txtOTP at tap time and strips the display space, so "123 456" is copied as
                // "123456".
                ClipData clipData = ClipData.newPlainText("OTP", otpPadView.txtOTP.getText().toString().replace(" ", ""));
                // getSystemService may return null. In that case nothing is copied, but the toast
                // below still shows.
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(clipData);
                }
                Toast.makeText(context, context.getString(R.string.msg_copy), Toast.LENGTH_SHORT).show();
            }
        });
        otpPadView.txtSerial = d.c(view, R.id.otp_txtSerial, "field 'txtSerial'", TextView.class);
        otpPadView.txtChanglle = d.c(view, R.id.otp_txtChanglle, "field 'txtChanglle'", TextView.class);
        otpPadView.txtTime = d.c(view, R.id.otp_txtTime, "field 'txtTime'", TextView.class);
        otpPadView.tvNotice1 = d.c(view, R.id.tv_trans_notice1, "field 'tvNotice1'", TextView.class);
        // These three are bound as plain View, matching OtpPadView, which only changes their
        // visibility or height.
        otpPadView.noticeView = d.b(view, R.id.ln_notice, "field 'noticeView'");
        otpPadView.lnChallengeCode = d.b(view, R.id.ln_challenge_code, "field 'lnChallengeCode'");
        otpPadView.ivExpand = d.c(view, R.id.iv_expand, "field 'ivExpand'", ImageView.class);
        otpPadView.lnTrans = d.b(view, R.id.fr_trans, "field 'lnTrans'");
        otpPadView.tvTotal = d.c(view, R.id.tv_total, "field 'tvTotal'", TextView.class);
        otpPadView.tvTransType = d.c(view, R.id.tv_trans_type, "field 'tvTransType'", TextView.class);
        otpPadView.tvTransAccount = d.c(view, R.id.tv_trans_account, "field 'tvTransAccount'", TextView.class);
        otpPadView.tvReceiveAccount = d.c(view, R.id.tv_receive_account, "field 'tvReceiveAccount'", TextView.class);
        otpPadView.tvTransValue = d.c(view, R.id.tv_trans_value, "field 'tvTransValue'", TextView.class);
        otpPadView.tvWarning = d.c(view, R.id.tv_warning, "field 'tvWarning'", TextView.class);
    }


}
