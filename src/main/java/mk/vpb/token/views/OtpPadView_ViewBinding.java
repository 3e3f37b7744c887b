/*
 * Binds every @BindView field of OtpPadView and makes tapping the code copy it to the clipboard.
 * Every id is required, so a missing or wrongly typed view throws while the pad is being built,
 * since OtpPadView's constructor calls ButterKnife.bind.
 */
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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OtpPadView_ViewBinding implements Unbinder {
    public OtpPadView_ViewBinding(final OtpPadView otpPadView, View view) {
        otpPadView.progressBar = Utils.findRequiredViewAsType(view, R.id.otp_progress, "field 'progressBar'", ProgressBar.class);
        otpPadView.txtTutorial = Utils.findRequiredViewAsType(view, R.id.otp_txtTutorial, "field 'txtTutorial'", TextView.class);
        // txtOTP is first looked up as a plain view so the click listener can be attached to it;
        // castView then checks its type.
        View view2 = Utils.findRequiredView(view, R.id.otp_txtCode, "field 'txtOTP' and method 'clickCopy'");
        otpPadView.txtOTP = Utils.castView(view2, R.id.otp_txtCode, "field 'txtOTP'", TextView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                Context context = otpPadView.getContext();
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Spaces are removed, so "482 913" on screen is copied as "482913"; "OTP" is the
                // clip's label, not its content.
                ClipData clipData = ClipData.newPlainText("OTP", otpPadView.txtOTP.getText().toString().replace(" ", ""));
                // With no clipboard service nothing is copied, and the toast below is shown either
                // way.
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(clipData);
                }
                Toast.makeText(context, context.getString(R.string.msg_copy), Toast.LENGTH_SHORT).show();
            }
        });
        // The remaining fields are plain lookups with no listeners; ivExpand's click is set in
        // OtpPadView itself.
        otpPadView.txtSerial = Utils.findRequiredViewAsType(view, R.id.otp_txtSerial, "field 'txtSerial'", TextView.class);
        otpPadView.txtChanglle = Utils.findRequiredViewAsType(view, R.id.otp_txtChanglle, "field 'txtChanglle'", TextView.class);
        otpPadView.txtTime = Utils.findRequiredViewAsType(view, R.id.otp_txtTime, "field 'txtTime'", TextView.class);
        otpPadView.tvNotice1 = Utils.findRequiredViewAsType(view, R.id.tv_trans_notice1, "field 'tvNotice1'", TextView.class);
        // noticeView, lnChallengeCode and lnTrans are bound as plain View, so the layout may use
        // any view type for these containers.
        otpPadView.noticeView = Utils.findRequiredView(view, R.id.ln_notice, "field 'noticeView'");
        otpPadView.lnChallengeCode = Utils.findRequiredView(view, R.id.ln_challenge_code, "field 'lnChallengeCode'");
        otpPadView.ivExpand = Utils.findRequiredViewAsType(view, R.id.iv_expand, "field 'ivExpand'", ImageView.class);
        otpPadView.lnTrans = Utils.findRequiredView(view, R.id.fr_trans, "field 'lnTrans'");
        otpPadView.tvTotal = Utils.findRequiredViewAsType(view, R.id.tv_total, "field 'tvTotal'", TextView.class);
        otpPadView.tvTransType = Utils.findRequiredViewAsType(view, R.id.tv_trans_type, "field 'tvTransType'", TextView.class);
        otpPadView.tvTransAccount = Utils.findRequiredViewAsType(view, R.id.tv_trans_account, "field 'tvTransAccount'", TextView.class);
        otpPadView.tvReceiveAccount = Utils.findRequiredViewAsType(view, R.id.tv_receive_account, "field 'tvReceiveAccount'", TextView.class);
        otpPadView.tvTransValue = Utils.findRequiredViewAsType(view, R.id.tv_trans_value, "field 'tvTransValue'", TextView.class);
        otpPadView.tvWarning = Utils.findRequiredViewAsType(view, R.id.tv_warning, "field 'tvWarning'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
