/*
 * Main settings screen: a language switch, plus entries that push the security, OTP sync, FAQ and
 * terms screens, and a logout confirm. A language change is stored in PrefsStore and applied to
 * the activity. The fragment is then reattached so it redraws in the new language.
 */
package mk.vpb.token.fragments.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.vpbank.vpbanksmartotp.R;

import mk.vpb.token.MainApplication;
import mk.vpb.token.views.LanguageSwitch;

import util.dialogs.ConfirmDialog;
import util.pin.AppUtils;
import util.pin.PrefsBase;
import util.pin.PrefsStore;
import util.pushtoken.TokenFragment;
import util.security.FaqFragment;

public class SettingsFragment extends TokenFragment {
    @BindView(R.id.setting_swLang)
    public LanguageSwitch swLang;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public int getTitleResId() {
        return R.string.setting;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Only a stored "en" flips the switch to false; any other value, null included, leaves the
        // layout's default. The listener is set afterwards, so this initial state never calls
        // changeLanguage.
        if (TextUtils.equals(PrefsStore.instance.getLanguage(), "en")) {
            swLang.setLanguage(false);
        }
        swLang.setOnLanguageChange(this::changeLanguage);
    }

    public void restartApp() {
        // Logout ends by asking the application to finish every activity it tracks.
        MainApplication app = (MainApplication) activity.getApplication();
        app.finishAllActivities();
    }


    @OnClick
    public void clickSecurity() {
        SecurityFragment sf = new SecurityFragment();
        activity.showFragment(true, true, sf);
    }

    @OnClick
    public void clickSyncOtp() {
        SyncFragment sf = new SyncFragment();
        activity.showFragment(true, true, sf);
    }

    @OnClick
    public void clickLogout() {
        ConfirmDialog d = new ConfirmDialog(activity,
                R.string.alert, R.string.warning_logout
        );
        // restartApp is the confirm action of this dialog.
        d.onConfirm = this::restartApp;
        d.show();
    }

    @OnClick
    public void clickQuestions() {
        FaqFragment faq = new FaqFragment();
        activity.showFragment(true, true, faq);
    }

    @OnClick
    public void clickTerm() {
        TermSettingFragment term = new TermSettingFragment();
        activity.showFragment(true, true, term);
    }

    public void changeLanguage(boolean isVn) {
        PrefsBase prefs = PrefsStore.instance;
        // true stores "vi" and false stores "en", matching the "en" check in onViewCreated.
        String language = isVn ? "vi" : "en";
        // The preference is written before applyLanguage and reattach run.
        prefs.editor.putString("language", language).apply();
        AppUtils.applyLanguage(activity);
        reattach();
        // SyncFragment sets the same result code 0xfffe once its time sync succeeds.
        activity.setResult(0xfffe);
    }
}
