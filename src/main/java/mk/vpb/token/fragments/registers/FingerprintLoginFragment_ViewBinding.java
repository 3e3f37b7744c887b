/*
 * Binds FingerprintLoginFragment's only field, the tutorial TextView that shows hints, countdowns
 * and results. findRequiredViewAsType fails if finger_txtTut is missing or is not a TextView.
 */
package mk.vpb.token.fragments.registers;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.vpbank.vpbanksmartotp.R;

import butterknife.internal.Utils;

public class FingerprintLoginFragment_ViewBinding implements Unbinder {

    public FingerprintLoginFragment_ViewBinding(final FingerprintLoginFragment target, View source) {
        target.txtTut = Utils.findRequiredViewAsType(source, R.id.finger_txtTut, "field 'txtTut'", TextView.class);
    }

    @CallSuper public void unbind() {
    }
}
