/*
 * Fills UserUnSupportDialog's OK control, message view and open control. btn_open is bound as a
 * plain View, so any view type works there, while the other two must be TextViews; any missing id
 * throws during binding.
 */
package mk.vpb.token.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vpbank.vpbanksmartotp.R;

import butterknife.internal.Utils;

public class UserUnSupportDialog_ViewBinding implements Unbinder {
    public UserUnSupportDialog_ViewBinding(UserUnSupportDialog userUnSupportDialog, View view) {
        userUnSupportDialog.btn = Utils.findRequiredViewAsType(view, R.id.btn_ok, "field 'btn'", TextView.class);
        userUnSupportDialog.tvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tvContent'", TextView.class);
        userUnSupportDialog.open = Utils.findRequiredView(view, R.id.btn_open, "field 'open'");
    }

    @Override
    public void unbind() {
    }
}
