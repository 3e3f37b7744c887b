package mk.vpb.token.fragments.settings;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;

import com.vpbank.vpbanksmartotp.R;

import util.p1.b;
import util.p1.d;

/**
 * Binds the fingerprint row and switch, and sends clicks on the PIN row to clickPin.
 */
public class SecurityFragment_ViewBinding implements Unbinder {
    public SecurityFragment_ViewBinding(SecurityFragment target, View source) {
        target.layoutFinger = d.b(source, R.id.settings_layoutFinger, "field 'layoutFinger'");
        target.swFingerP = d.c(source, R.id.setting_swFingerP, "field 'swFingerP'", Switch.class);
        View view = d.b(source, R.id.setting_txtPin, "method 'clickPin'");
        view.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.clickPin();
            }
        });
    }
}
