/*
 * Fills the holder's two text view fields by finding each id in the row view and casting it. A
 * missing view or a view of the wrong type throws here instead of leaving a field null.
 */
package mk.vpb.token.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vpbank.vpbanksmartotp.R;

import butterknife.internal.Utils;

public class FaqHolder_ViewBinding implements Unbinder {
    public FaqHolder_ViewBinding(FaqHolder target, View source) {
        target.txtQ = Utils.findRequiredViewAsType(source, R.id.faq_txtQ, "field 'txtQ'", TextView.class);
        target.txtA = Utils.findRequiredViewAsType(source, R.id.faq_txtA, "field 'txtA'", TextView.class);
    }

    public void unbind() {
    }
}
