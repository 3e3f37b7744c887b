package mk.vpb.token.fragments.settings;

import android.view.View;

import butterknife.Unbinder;

import com.vpbank.vpbanksmartotp.R;

import mk.vpb.token.views.LanguageSwitch;

import util.p1.b;
import util.p1.d;

/**
 * Binds the language switch and sends each settings row to its click handler: security, OTP sync,
 * terms, questions and logout.
 */
public class SettingsFragment_ViewBinding implements Unbinder {

    public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
        target.swLang = d.c(source, R.id.setting_swLang, "field 'swLang'", LanguageSwitch.class);
        View view = d.b(source, R.id.setting_txtSecurity, "method 'clickSecurity'");
        view.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.clickSecurity();
            }
        });

        // The OTP sync row opens SyncFragment, not TimeSyncFragment.
        View view2 = d.b(source, R.id.setting_txtSyncOtp, "method 'clickSyncOtp'");
        view2.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.clickSyncOtp();
            }
        });

        View view3 = d.b(source, R.id.setting_txtTerm, "method 'clickTerm'");
        view3.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.clickTerm();
            }

        });

        View view4 = d.b(source, R.id.setting_txtQuestions, "method 'clickQuestions'");
        view4.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.clickQuestions();
            }
        });

        View view5 = d.b(source, R.id.setting_txtLogout, "method 'clickLogout'");
        view5.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.clickLogout();
            }
        });
    }
}
