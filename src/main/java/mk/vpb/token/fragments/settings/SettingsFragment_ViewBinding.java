/*
 * Binds SettingsFragment's language switch and wires five text rows to its click handlers:
 * security, OTP sync, terms, questions and logout. Each row gets its own
 * DebouncingOnClickListener, which drops a repeat tap that comes before the listener re-enables,
 * so a quick double tap does not push the same screen twice. Only swLang is stored in a field; the
 * rows are looked up just to attach listeners.
 */
package mk.vpb.token.fragments.settings;

import android.view.View;

import butterknife.Unbinder;

import com.vpbank.vpbanksmartotp.R;

import mk.vpb.token.views.LanguageSwitch;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingsFragment_ViewBinding implements Unbinder {

    public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
        // findRequiredViewAsType throws if the id is absent or the view is not a LanguageSwitch.
        target.swLang = Utils.findRequiredViewAsType(source, R.id.setting_swLang, "field 'swLang'", LanguageSwitch.class);
        View view = Utils.findRequiredView(source, R.id.setting_txtSecurity, "method 'clickSecurity'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSecurity();
            }
        });

        View view2 = Utils.findRequiredView(source, R.id.setting_txtSyncOtp, "method 'clickSyncOtp'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSyncOtp();
            }
        });

        View view3 = Utils.findRequiredView(source, R.id.setting_txtTerm, "method 'clickTerm'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTerm();
            }

        });

        View view4 = Utils.findRequiredView(source, R.id.setting_txtQuestions, "method 'clickQuestions'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickQuestions();
            }
        });

        // Here logout only opens a confirm dialog; finishing the activities waits for the user to
        // confirm.
        View view5 = Utils.findRequiredView(source, R.id.setting_txtLogout, "method 'clickLogout'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLogout();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
