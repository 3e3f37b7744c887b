/*
 * Adds the challenge text view. super first binds btnQr and the two confirm buttons' listeners.
 */
package mk.vpb.token.fragments.mains.tabs;

import android.view.View;
import android.widget.TextView;

import com.vpbank.vpbanksmartotp.R;

import butterknife.internal.Utils;

public class EnterpireConfirmFragment_ViewBinding extends BaseConfirmFragment_ViewBinding {
    public EnterpireConfirmFragment_ViewBinding(EnterpireConfirmFragment fragment, View view) {
        super(fragment, view);
        fragment.txtContentChallenge = Utils.findRequiredViewAsType(view, R.id.info_txtContentChallenge, "field 'txtContentChallenge'", TextView.class);
    }
}
