/*
 * Assigns all six view fields of a user row by id, checking each one for presence and type, so a
 * row layout that lacks any of these ids throws when the holder is built. Each assignment stands
 * alone, so the order of the lookups has no effect. unbind releases nothing, and the fields keep
 * their views.
 */
package mk.vpb.token.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vpbank.vpbanksmartotp.R;

import butterknife.internal.Utils;

public class UserHolder_ViewBinding implements Unbinder {
    public UserHolder_ViewBinding(UserHolder target, View source) {
        target.tvDisable = Utils.findRequiredViewAsType(source, R.id.tv_user_disable, "field 'tvDisable'", TextView.class);
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.user_imgAvatar, "field 'imgAvatar'", ImageView.class);
        target.txtName1 = Utils.findRequiredViewAsType(source, R.id.user_txtName1, "field 'txtName1'", TextView.class);
        target.txtName2 = Utils.findRequiredViewAsType(source, R.id.user_txtName2, "field 'txtName2'", TextView.class);
        target.imgEdt = Utils.findRequiredViewAsType(source, R.id.user_imgEdt, "field 'imgEdt'", ImageView.class);
        target.imgDel = Utils.findRequiredViewAsType(source, R.id.user_imgDel, "field 'imgDel'", ImageView.class);
    }

    public void unbind() {
    }
}
