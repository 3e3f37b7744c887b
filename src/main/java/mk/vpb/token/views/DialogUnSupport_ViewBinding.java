/*
 * Fills DialogUnSupport's message view and OK button from the inflated layout.
 * findRequiredViewAsType throws if either id is absent or has the wrong type, so the layout must
 * contain both.
 */
package mk.vpb.token.views;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vpbank.vpbanksmartotp.R;

import butterknife.internal.Utils;

public class DialogUnSupport_ViewBinding implements Unbinder {

    public DialogUnSupport_ViewBinding(DialogUnSupport dialogUnSupport, View view) {
        dialogUnSupport.tvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tvContent'", TextView.class);
        dialogUnSupport.btn = Utils.findRequiredViewAsType(view, R.id.btn_ok, "field 'btn'", Button.class);
    }

    @Override
    public void unbind() {
    }
}
