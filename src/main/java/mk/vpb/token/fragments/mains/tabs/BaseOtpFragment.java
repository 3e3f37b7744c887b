package mk.vpb.token.fragments.mains.tabs;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.vpbank.vpbanksmartotp.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

import mk.vpb.token.views.OtpPadView;

import util.transaction.BaseTabFragment;
import util.ui.OtpTimer;

import vn.mk.token.sdk.SdkNative;

/**
 * Base for OTP tabs: subclasses supply the OTP bytes through getOtpBytes, and the pad shows them
 * with a countdown.
 */
public abstract class BaseOtpFragment extends BaseTabFragment implements OtpPadView.OtpProvider {
    @BindView(R.id.otp_pad)
    public OtpPadView pad;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pad.onDetachedFromWindow();
    }


    @Override
    public int getTitleResId() {
        // 0 is never a valid resource id, so no title resource is given.
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        OtpPadView pad = this.pad;
        // The provider must be set before updateOtpText, because the pad gets its bytes from this
        // fragment.
        pad.otpProvider = this;
        String serial = new String(SdkNative.getInstance().getTokenSn());
        pad.txtSerial.setText(serial);
        pad.updateOtpText();
        // A new timer is built on every resume, so any earlier one is replaced rather than reused.
        // The earlier one's ticks are stopped first, or both would keep writing the countdown.
        if (pad.timer != null) pad.timer.handler.removeCallbacks(pad.timer.tick);
        pad.timer = new OtpTimer(pad, pad.getContext(), pad.progressBar, pad.txtTutorial,
                R.string.otp_update_time);
        // Tick times use day/month/year with a 24-hour clock in the Vietnamese locale.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", new Locale("vi"));
        pad.timer.listener = value -> pad.updateTime(format, value);
        pad.timer.start();
    }
}
