/*
 * Finds the one text view by id in the row and assigns it to the holder; a missing or wrongly
 * typed view fails when the holder is constructed.
 */
package mk.vpb.token.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vpbank.vpbanksmartotp.R;

import butterknife.internal.Utils;

public class RefreshHolder_ViewBinding implements Unbinder {
    public RefreshHolder_ViewBinding(RefreshHolder target, View source) {
        target.textView = Utils.findRequiredViewAsType(source, R.id.users_txtState, "field 'textView'", TextView.class);
    }

    public void unbind() {
    }
}
