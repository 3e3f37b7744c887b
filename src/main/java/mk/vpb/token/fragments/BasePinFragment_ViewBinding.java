/*
 * Binds the four shared PIN-screen views by id with a type check on each, and is the base that
 * BasePinAuthentFragment_ViewBinding extends. A layout without any of these ids throws at bind
 * time. unbind clears none of the fields.
 */
package mk.vpb.token.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vpbank.vpbanksmartotp.R;

import mk.vpb.token.views.Numpad.NumPadView;
import mk.vpb.token.views.PinCode.PinCodeView;

import butterknife.internal.Utils;

public class BasePinFragment_ViewBinding implements Unbinder {
    public BasePinFragment_ViewBinding(BasePinFragment target, View source) {
        target.txtTutorial = Utils.findRequiredViewAsType(source, R.id.pin_txtTut, "field 'txtTutorial'", TextView.class);
        target.pinCodeView = Utils.findRequiredViewAsType(source, R.id.pin_code, "field 'pinCodeView'", PinCodeView.class);
        target.txtError = Utils.findRequiredViewAsType(source, R.id.pin_txtError, "field 'txtError'", TextView.class);
        target.numPadView = Utils.findRequiredViewAsType(source, R.id.pin_numpad, "field 'numPadView'", NumPadView.class);
    }

    public void unbind() {
    }
}
