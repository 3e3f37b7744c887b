/*
 * Binds LanguageSwitch's switch and two labels and installs the checked-change handler that sets
 * the labels' visibility and reports every checked-state change to the listener.
 */
package mk.vpb.token.views;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vpbank.vpbanksmartotp.R;

import butterknife.internal.Utils;

public class LanguageSwitch_ViewBinding implements Unbinder {

    public LanguageSwitch_ViewBinding(final LanguageSwitch languageSwitch, View view) {
        View view2 = Utils.findRequiredView(view, R.id.sw, "field 'swLang' and method 'changeLanguage'");
        languageSwitch.swLang = Utils.castView(view2, R.id.sw, "field 'swLang'", Switch.class);
        ((CompoundButton) view2).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checked (Vietnamese) shows the left label and unchecked shows the right, so exactly
                // one label is visible.
                if (isChecked) {
                    languageSwitch.txtLeft.setVisibility(View.VISIBLE);
                    languageSwitch.txtRight.setVisibility(View.GONE);
                } else {
                    languageSwitch.txtLeft.setVisibility(View.GONE);
                    languageSwitch.txtRight.setVisibility(View.VISIBLE);
                }
                // Labels are updated before the listener runs, so the listener already sees the
                // new label state, and with no listener the labels still change.
                if (languageSwitch.languageListener != null) {
                    languageSwitch.languageListener.onLanguageChanged(isChecked);
                }
            }
        });
        languageSwitch.txtLeft = Utils.findRequiredViewAsType(view, R.id.sw_txtLeft, "field 'txtLeft'", TextView.class);
        languageSwitch.txtRight = Utils.findRequiredViewAsType(view, R.id.sw_txtRight, "field 'txtRight'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
