/*
 * Robolectric tests of the settings screen, which is opened from the main tabs after one personal
 * user is activated with PIN 1234. They cover the language switch, changing the PIN, the
 * fingerprint login switch, OTP time sync, the terms and FAQ pages, and log out. openSettings runs
 * before each test and leaves the SettingActivity in settings. The helpers then tap views by id
 * and idle after each tap, read texts, type PINs on the numpad and answer confirm dialogs. Results
 * are checked on screen and through SdkNative, and the bank's state is changed through Bank.
 */
package mk.vpb.token;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.net.ConnectivityManager;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vpbank.vpbanksmartotp.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.nio.file.Files;

import mk.vpb.token.activitys.*;
import mk.vpb.token.fragments.mains.tabs.OtpBasicFragment;
import mk.vpb.token.fragments.settings.*;
import mk.vpb.token.views.*;
import stubs.sdk.Bank;
import util.dialogs.ConfirmDialog;
import util.pin.PrefsStore;
import util.security.*;
import vn.mk.callback.FingerPrintActivateCallback;
import vn.mk.token.sdk.SdkNative;

public class SettingsTest extends AppTest {
    /**
     * The tab activity, kept so that logOut can check that it finishes together with the settings
     * screen.
     */
    MainActivity main;
    SettingActivity settings;

    /** The tabs of a lone personal user, then the settings their icon opens. */
    @Before
    public void openSettings() throws InterruptedException {
        // The later tests type 1234 as the right PIN, so they depend on this activation.
        activate("5200111111", "1234");
        main = start(MainActivity.class, new Intent());
        waitUntil(() -> shown(main) instanceof OtpBasicFragment);
        main.findViewById(R.id.acbar_imgAction).performClick();
        idle();
        // The activity started by the icon tap; the cast fails the setup if any other screen
        // opened.
        settings = (SettingActivity) next(main);
        assertTrue(settings.primaryImage.isShown());
    }

    /**
     * Idling after the tap lets the fragment changes, dialogs and toasts it starts happen before
     * the caller asserts.
     */
    void click(int id) {
        settings.findViewById(id).performClick();
        idle();
    }

    String text(int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    Fragment shown() {
        return shown(settings);
    }

    String screen() {
        return screenText(settings.getWindow().getDecorView());
    }

    String str(int id, Object... args) {
        return settings.getString(id, args);
    }

    /**
     * Each digit taps one numpad cell and idles, so every digit is handled before the next one.
     */
    void type(String pin) {
        RecyclerView pad = settings.findViewById(R.id.pin_numpad);
        for (char c : pin.toCharArray()) {
            // Digits 1 to 9 map to adapter positions 0 to 8 and 0 maps to 10, so "1230" taps 0, 1,
            // 2 and 10; position 9 is never tapped here.
            pad.findViewHolderForAdapterPosition(c == '0' ? 10 : c - '1').itemView.performClick();
            idle();
        }
    }

    /** The confirm dialog on screen, after checking its message. */
    ConfirmDialog asked(int message) {
        // Takes the latest dialog, so call this right after the tap that opens the dialog, before
        // anything else shows one.
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(str(message), ((TextView) dialog.findViewById(R.id.dialog_txtContent)).getText().toString());
        return dialog;
    }

    static void answer(TextView button) {
        button.performClick();
        idle();
    }

    /**
     * Sets hardware present with the given number of enrolled fingers; setting 0 later leaves
     * nothing enrolled, which the SDK stub rejects with code 11.
     */
    ShadowFingerprintManager enrol(int fingers) {
        ShadowFingerprintManager fingerprints = Shadow.extract(settings.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(fingers);
        return fingerprints;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    void flipLanguage() {
        ((LanguageSwitch) settings.findViewById(R.id.setting_swLang)).swLang.performClick();
        idle();
    }

    @Test
    public void languageSwitchSavesAppliesAndRedraws() throws Exception {
        flipLanguage();
        assertEquals("en", PrefsStore.instance.getLanguage());
        assertEquals("Settings", settings.titleView.getText().toString());
        // A language change must set this result code for the caller; otpSync expects the same
        // code after a sync.
        assertEquals(65534, shadowOf(settings).getResultCode());
        flipLanguage();
        assertEquals("vi", PrefsStore.instance.getLanguage());
        // Flipping back gives Vietnamese again and redraws the other labels, not only the title.
        assertEquals("Cài đặt", settings.titleView.getText().toString());
        assertEquals("Bảo mật", text(R.id.setting_txtSecurity));
    }

    @Test
    public void changePinChecksTheOldPinAndConfirmsTheNewOne() throws Exception {
        click(R.id.setting_txtSecurity);
        // No enrol in this test, so the fingerprint row stays hidden.
        assertFalse(settings.findViewById(R.id.settings_layoutFinger).isShown());
        click(R.id.setting_txtPin);
        assertTrue(shown() instanceof ChangePinFragment);
        type("1111");
        // One wrong old PIN keeps the change screen and shows the error formatted with 4.
        assertEquals(str(R.string.pin_wrong_5time, 4), text(R.id.pin_txtError));
        type("1234");
        assertTrue(shown() instanceof NewPinFragment);
        type("5678");
        assertTrue(shown() instanceof ConfirmPinFragment);
        type("5679");
        // A confirmation that differs stays on the confirm screen; the next entry of 5678 then
        // completes the change.
        assertEquals(str(R.string.pin_not_match), text(R.id.pin_txtError));
        type("5678");
        assertEquals(str(R.string.pin_change_success), toast());
        assertTrue(shown() instanceof SecurityFragment);
        // loginPin answers "0" only for the stored PIN, which proves the SDK now holds the new
        // one.
        assertEquals("0", new String(SdkNative.getInstance().loginPin("5678")));

        // With fingerprint login on, the change first asks and goes back to PIN login.
        enrol(1);
        SdkNative.getInstance().activateBioFingerprint(new FingerPrintActivateCallback() {
            public void onActivateFPSuccess() { }
            public void onActivateFPFailed(int code, String text) { }
            public void onAlreadyActivatedFP() { }
        });
        click(R.id.setting_txtPin);
        answer(asked(R.string.warning_change_pin).confirmButton);
        // Confirming the warning turns fingerprint login off before the PIN change starts.
        assertFalse(SdkNative.getInstance().checkActivatedBioFingerprint());
        assertTrue(shown() instanceof ChangePinFragment);
    }

    @Test
    public void fingerprintSwitchAsksChecksThePinAndSwitchesBack() throws Exception {
        // Kept so that the last part of the test can remove the enrolled finger.
        ShadowFingerprintManager fingerprints = enrol(1);
        click(R.id.setting_txtSecurity);
        Switch finger = settings.findViewById(R.id.setting_swFingerP);
        assertTrue(finger.isShown());
        finger.performClick();
        // Cancelling the first warning leaves the switch off and opens no setup screen.
        answer(asked(R.string.finger_warning_on).cancelButton);
        assertFalse(finger.isChecked());
        finger.performClick();
        answer(asked(R.string.finger_warning_on).confirmButton);
        assertTrue(shown() instanceof FingerprintSetupFragment);
        type("1234");
        assertEquals(str(R.string.fp_activated_success), toast());
        assertTrue(SdkNative.getInstance().checkActivatedBioFingerprint());

        // Looked up again after the setup screen has returned to the security screen.
        finger = settings.findViewById(R.id.setting_swFingerP);
        assertTrue(finger.isChecked());
        finger.performClick();
        // Cancelling the dialog itself, rather than pressing its cancel button, must also leave
        // the switch on.
        asked(R.string.finger_warning_off).cancel();
        idle();
        assertTrue(finger.isChecked());
        finger.performClick();
        answer(asked(R.string.finger_warning_off).confirmButton);
        assertEquals(str(R.string.pin_register_success), toast());
        assertFalse(SdkNative.getInstance().checkActivatedBioFingerprint());

        // The only fingerprint is removed while the PIN is asked for.
        finger.performClick();
        answer(asked(R.string.finger_warning_on).confirmButton);
        // The finger is removed after the warning is confirmed but before the PIN is typed, so
        // activation fails with 11. The app then shows the failure toast and goes back to the
        // security screen.
        fingerprints.setDefaultFingerprints(0);
        type("1234");
        assertEquals(str(R.string.fp_activated_fail), toast());
        assertTrue(shown() instanceof SecurityFragment);
        assertFalse(SdkNative.getInstance().checkActivatedBioFingerprint());
    }

    /** Taps sync and waits for its progress dialog to close. */
    String sync() throws InterruptedException {
        idleFor(1000);
        click(R.id.sync_btnAgree);
        // Read straight after the tap, while the latest dialog is still the sync progress.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
        return text(R.id.tv_sync_status);
    }

    @Test
    public void otpSyncSetsTheClockAndShowsTheOtpPair() throws Exception {
        // Sets the bank clock 30 s ahead of the device; the offset saved by the sync must then be
        // 30.
        Bank.State state = Bank.read();
        state.clockOffset = 30;
        Bank.write(state);
        click(R.id.setting_txtSyncOtp);
        assertEquals(str(R.string.time_sync_success), sync());
        TextView status = settings.findViewById(R.id.tv_sync_status);
        assertEquals(settings.getColor(R.color.green_vpbank), status.getCurrentTextColor());
        assertEquals(30, SdkNative.getInstance().getTimeOffset());
        assertEquals(65534, shadowOf(settings).getResultCode());

        click(R.id.otp_btnSync);
        // The OTPs of this step and the next, joined by | in the same way getBasicOTPForSync
        // answers them.
        assertEquals(new String(SdkNative.getInstance().getBasicOTPForSync()), text(R.id.sync_txtOtp1) + "|" + text(R.id.sync_txtOtp2));
        int left = ((android.widget.ProgressBar) settings.findViewById(R.id.otp_progress)).getProgress();
        // The tutorial text shows the seconds left, taken from the progress bar at the same
        // moment.
        assertEquals(str(R.string.otp_update_time_sync, left + "s"), text(R.id.otp_txtTutorial));

        // The bank stub no longer knows a revoked user, so the sync status turns red with
        // user_invalid.
        Bank.revoke("CN0000001");
        assertEquals(str(R.string.user_invalid), sync());
        assertEquals(settings.getColor(R.color.red), status.getCurrentTextColor());
        // Text that does not parse as a State makes every Bank read fail with IOException, which
        // the app shows as the network message.
        Files.writeString(bankState.toPath(), "unreachable");
        assertEquals(str(R.string.connect_network), sync());
        // With no active network the tap gives only a toast, so it is tapped here without sync()
        // and checked through the toast.
        shadowOf(settings.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        idleFor(1000);
        click(R.id.sync_btnAgree);
        assertEquals(str(R.string.check_internet_connection), toast());

        // No OTP pair to show without a user.
        settings.onBackPressed();
        click(R.id.setting_txtSyncOtp);
        // With every user deleted, getBasicOTPForSync answers null, and the OTP pair button shows
        // the activation error in a NoticeDialog.
        SdkNative.getInstance().deleteAllExistingTokens();
        click(R.id.otp_btnSync);
        assertEquals(str(R.string.active_error), ((NoticeDialog) ShadowDialog.getLatestDialog()).txtContent.getText().toString());
    }

    @Test
    public void termsAndQuestionsAreShown() throws Exception {
        click(R.id.setting_txtTerm);
        String screen = screen();
        // screen is passed as the message, so a failure prints the whole screen text.
        assertTrue(screen, screen.startsWith(str(R.string.term_title) + "\n" + str(R.string.term_content)));
        // Opened from settings, the terms page keeps its agree row hidden.
        assertFalse(settings.findViewById(R.id.term_layoutAgree).isShown());
        settings.onBackPressed();
        idle();
        click(R.id.setting_txtQuestions);
        screen = screen();
        for (int i = 0; i < 2; i++) {
            // Each of the first two questions must appear with its answer on the next line.
            String faq = settings.getResources().getStringArray(R.array.faq_qs)[i] + "\n" + settings.getResources().getStringArray(R.array.faq_as)[i];
            assertTrue(screen, screen.contains(faq));
        }
    }

    @Test
    public void logOutAsksAndClosesEveryScreen() throws Exception {
        click(R.id.setting_txtLogout);
        answer(asked(R.string.warning_logout).cancelButton);
        // Cancelling the logout warning keeps the settings screen open.
        assertFalse(settings.isFinishing());
        click(R.id.setting_txtLogout);
        answer(asked(R.string.warning_logout).confirmButton);
        assertTrue(settings.isFinishing());
        // Confirming closes the tab activity as well, not only settings.
        assertTrue(main.isFinishing());
    }
}
