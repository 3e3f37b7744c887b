/*
 * Runs the base binding for the shared PIN views first, then binds the countdown text view
 * declared in BasePinAuthentFragment.
 */
package mk.vpb.token.fragments;

import android.view.View;
import android.widget.TextView;

import com.vpbank.vpbanksmartotp.R;

import butterknife.internal.Utils;

public class BasePinAuthentFragment_ViewBinding extends BasePinFragment_ViewBinding {
    public BasePinAuthentFragment_ViewBinding(BasePinAuthentFragment target, View source) {
        super(target, source);
        target.txtCountDown = Utils.findRequiredViewAsType(source, R.id.pin_txtCountDown, "field 'txtCountDown'", TextView.class);
    }
}
