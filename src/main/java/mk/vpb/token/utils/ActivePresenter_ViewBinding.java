/*
 * ButterKnife.bind finds this class by the presenter's name and calls its constructor. The
 * constructor looks up the three views by id under the given root and assigns them to the
 * presenter. A missing or wrongly typed view throws, naming the field. unbind does nothing.
 */
package mk.vpb.token.utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vpbank.vpbanksmartotp.R;

import mk.vpb.token.views.ActiveCode.ActiveCodeView;
import mk.vpb.token.views.Numpad.NumPadView;

import butterknife.internal.Utils;

public class ActivePresenter_ViewBinding implements Unbinder {
    public ActivePresenter_ViewBinding(ActivePresenter activePresenter, View view) {
        activePresenter.codeView = Utils.findRequiredViewAsType(view, R.id.active_code, "field 'codeView'", ActiveCodeView.class);
        activePresenter.txtError = Utils.findRequiredViewAsType(view, R.id.active_txtError, "field 'txtError'", TextView.class);
        activePresenter.numPad = Utils.findRequiredViewAsType(view, R.id.active_numpad, "field 'numPad'", NumPadView.class);
    }

    @Override
    public void unbind() {
    }
}
