/*
 * Binds the fingerprint row and switch of SecurityFragment. Taps on the setting_txtPin view go to
 * clickPin through a debounced listener, and that view is not kept in a field.
 */
package mk.vpb.token.fragments.settings;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;

import com.vpbank.vpbanksmartotp.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SecurityFragment_ViewBinding implements Unbinder {
    public SecurityFragment_ViewBinding(SecurityFragment target, View source) {
        target.layoutFinger = Utils.findRequiredView(source, R.id.settings_layoutFinger, "field 'layoutFinger'");
        target.swFingerP = Utils.findRequiredViewAsType(source, R.id.setting_swFingerP, "field 'swFingerP'", Switch.class);
        // Throws when setting_txtPin is missing, with the quoted text naming clickPin in the
        // error.
        View view = Utils.findRequiredView(source, R.id.setting_txtPin, "method 'clickPin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPin();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
