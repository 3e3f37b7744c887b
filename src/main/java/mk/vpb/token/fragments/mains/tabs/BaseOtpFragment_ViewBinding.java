/*
 * Binds the OTP pad view into the fragment's pad field. The OTP subclasses' bindings call this
 * constructor first, so pad is set before their own lookups.
 */
package mk.vpb.token.fragments.mains.tabs;

import android.view.View;

import butterknife.Unbinder;

import com.vpbank.vpbanksmartotp.R;

import mk.vpb.token.views.OtpPadView;

import butterknife.internal.Utils;

public class BaseOtpFragment_ViewBinding implements Unbinder {
    public BaseOtpFragment_ViewBinding(BaseOtpFragment fragment, View view) {
        fragment.pad = Utils.findRequiredViewAsType(view, R.id.otp_pad, "field 'pad'", OtpPadView.class);
    }

    @Override
    public void unbind() {
    }
}
