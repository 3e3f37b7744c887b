package mk.vpb.token.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vpbank.vpbanksmartotp.R;

import mk.vpb.token.views.Numpad.NumPadView;
import mk.vpb.token.views.PinCode.PinCodeView;

import util.binding.ViewFinder;

public class BasePinFragment_ViewBinding implements Unbinder {
    /**
     * All four views come from the layout by id. The subclass binding chains to this constructor
     * before it binds its own field.
     */
    public BasePinFragment_ViewBinding(BasePinFragment target, View source) {
        target.txtTutorial = ViewFinder.findRequiredViewAsType(source, R.id.pin_txtTut, "field 'txtTutorial'", TextView.class);
        target.pinCodeView = ViewFinder.findRequiredViewAsType(source, R.id.pin_code, "field 'pinCodeView'", PinCodeView.class);
        target.txtError = ViewFinder.findRequiredViewAsType(source, R.id.pin_txtError, "field 'txtError'", TextView.class);
        target.numPadView = ViewFinder.findRequiredViewAsType(source, R.id.pin_numpad, "field 'numPadView'", NumPadView.class);
    }

    /**
     * Empty, so the fields stay set after unbind.
     */
    public void unbind() {
    }
}
