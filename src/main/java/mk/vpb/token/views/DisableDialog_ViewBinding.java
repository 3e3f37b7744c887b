/*
 * Fills DisableDialog's OK control and message view from the layout. Both ids are required and
 * must be TextViews or subclasses, or binding throws.
 */
package mk.vpb.token.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vpbank.vpbanksmartotp.R;

import butterknife.internal.Utils;

public class DisableDialog_ViewBinding implements Unbinder {
    public DisableDialog_ViewBinding(DisableDialog disableDialog, View view) {
        disableDialog.btn = Utils.findRequiredViewAsType(view, R.id.btn_ok, "field 'btn'", TextView.class);
        disableDialog.tvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
