/*
 * Walks a new install from the splash through the intro pages and the terms to activation by code,
 * PIN setup, the fingerprint offer and the main screen. Its static helpers are shared with the
 * login and main-screen tests. launch starts SplashActivity, idles the second the splash waits and
 * returns the activity it started, and type clicks numpad keys by adapter position. Activation
 * replies come from the bank state file, which tests delete to make the bank unreachable, and
 * network loss is set through the ConnectivityManager shadow.
 */
package mk.vpb.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.vpbank.vpbanksmartotp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import mk.vpb.token.activitys.LoginActivity;
import mk.vpb.token.activitys.MainActivity;
import mk.vpb.token.activitys.RegisterActivity;
import mk.vpb.token.activitys.SplashActivity;
import mk.vpb.token.fragments.registers.ActiveDisconnectFragment;
import mk.vpb.token.fragments.registers.FingerprintRegisterFragment;
import mk.vpb.token.fragments.registers.IntroFragment;
import mk.vpb.token.fragments.registers.TermFragment;
import mk.vpb.token.views.UserUnSupportDialog;
import stubs.sdk.Bank;
import util.dialogs.RootWarningDialog;
import util.onboard.ActivationFragment;
import util.onboard.SetPinFragment;
import util.pin.PrefsStore;
import vn.mk.token.sdk.SdkNative;

public class OnboardingTest extends AppTest {
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Types on a NumPadView: digits, '<' for backspace. */
    public static void type(Activity screen, int padId, String keys) {
        RecyclerView pad = screen.findViewById(padId);
        for (char key : keys.toCharArray()) {
            // Maps keys to adapter positions: '1' to '9' at 0 to 8, '0' at 10 and '<' at 11, so
            // "<1" clicks 11 then 0. The looper idles after each click so the screen reacts before
            // the next key.
            int position = key == '<' ? 11 : key == '0' ? 10 : key - '1';
            pad.findViewHolderForAdapterPosition(position).itemView.performClick();
            idle();
        }
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /** Starts the app with the launch intent and returns the screen the splash opens. */
    static Activity launch(Intent launch) {
        Activity splash = start(SplashActivity.class, launch);
        // The splash waits one second before starting the next screen; idling less leaves nothing
        // started and next would find nothing.
        idleFor(1000);
        return next(splash);
    }

    static Activity launch() {
        return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** From the launcher through the intro and the terms to the activation screen. */
    static Activity toActivation() {
        Activity register = launch();
        click(register, R.id.intro_btnStart);
        click(register, R.id.term_btnAgree);
        // Fails the test at once if intro or terms did not lead to activation, so callers get a
        // screen ready for a code.
        assertTrue(shown(register) instanceof ActivationFragment);
        return register;
    }

    /** Activates the code, enters and confirms the PIN 1234 on the screens that follow. */
    static void activateAndSetPin(Activity register, String code) throws InterruptedException {
        type(register, R.id.active_numpad, code);
        waitUntil(() -> shown(register) instanceof SetPinFragment);
        // Eight digits are the PIN 1234 typed and then confirmed.
        type(register, R.id.pin_numpad, "12341234");
    }

    @Test
    public void splashRoutesByActivation() {
        Activity register = launch();
        assertEquals(RegisterActivity.class, register.getClass());
        assertTrue(shown(register) instanceof IntroFragment);

        // Activated: login, in the saved language, with the launch's extras.
        activate("5200111111", "1234");
        // The saved language is read at start, so the login prompt appears in English.
        PrefsStore.instance.editor.putString("language", "en").apply();
        Activity splash = start(SplashActivity.class, new Intent().putExtra("transId", "T1001"));
        // At 900 ms nothing has started; at 1000 ms the login opens with the splash's extras
        // passed on.
        idleFor(900);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idleFor(100);
        Activity login = next(splash);
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals("T1001", login.getIntent().getStringExtra("transId"));
        assertEquals("Please enter your PIN", text(login, R.id.pin_txtTut));
    }

    @Test
    public void rootedDeviceStopsAtTheWarning() {
        // These build tags make the splash show RootWarningDialog. Even after 5 s it starts
        // nothing, and the button finishes both the splash and the RegisterActivity started before
        // it.
        ShadowBuild.setTags("test-keys");
        Activity earlier = start(RegisterActivity.class, new Intent());
        Activity splash = start(SplashActivity.class, new Intent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RootWarningDialog && dialog.isShowing());
        String shown = screenText(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains(app().getString(R.string.notice_disable)) && shown.contains(app().getString(R.string.root_warning)));
        idleFor(5000);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        dialog.findViewById(R.id.dialog_btnPositive).performClick();
        assertTrue(splash.isFinishing() && earlier.isFinishing());
    }

    /** The page the dot indicator marks (its one green dot). */
    static int dot(Activity register) {
        RecyclerView dots = register.findViewById(R.id.intro_indicator);
        // There must be exactly four dots, and the assertion in the loop fails if a second one is
        // green, so -1 is returned only when none is marked.
        assertEquals(4, dots.getChildCount());
        int marked = -1;
        for (int i = 0; i < 4; i++) {
            if (((TextView) dots.getChildAt(i)).getCurrentTextColor() == app().getColor(R.color.green_vpbank)) {
                assertEquals(-1, marked);
                marked = i;
            }
        }
        return marked;
    }

    @Test
    public void introPagesDotsLanguageAndStart() {
        Activity register = launch();
        assertEquals(0, dot(register));
        ViewPager pager = register.findViewById(R.id.intro_pagerContent);
        assertEquals(4, pager.getAdapter().getCount());
        // Jumping straight to page 2 moves the marked dot to 2 and shows that page's title.
        pager.setCurrentItem(2, false);
        idle();
        assertEquals(2, dot(register));
        assertTrue(screenText(register.getWindow().getDecorView()).contains(app().getResources().getStringArray(R.array.intro_titles)[2]));

        // The switch in the top bar: English is saved, applied, and the screen reloads in it.
        register.findViewById(R.id.sw).performClick();
        idle();
        assertEquals("en", PrefsStore.instance.getLanguage());
        assertTrue(screenText(register.getWindow().getDecorView()).contains("Confirm transactions by QR code\nScan a"));
        // The reload keeps the pager on page 2.
        assertEquals(2, dot(register));

        click(register, R.id.intro_btnStart);
        assertTrue(shown(register) instanceof TermFragment);
    }

    @Test
    public void termsAgreeNeedsNetwork() {
        Activity register = launch();
        click(register, R.id.intro_btnStart);
        ConnectivityManager cm = register.getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, Agree leads to ActiveDisconnectFragment, and Retry only toasts
        // while still offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(register, R.id.term_btnAgree);
        assertTrue(shown(register) instanceof ActiveDisconnectFragment);
        click(register, R.id.active_btnRetry);
        assertEquals(app().getString(R.string.check_internet_connection), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(register) instanceof ActiveDisconnectFragment);

        // Restoring the saved network lets Retry reach activation.
        shadowOf(cm).setActiveNetworkInfo(online);
        click(register, R.id.active_btnRetry);
        assertTrue(shown(register) instanceof ActivationFragment);
        // The disconnect screen is not left beneath: back returns to the terms.
        register.onBackPressed();
        idle();
        assertTrue(shown(register) instanceof TermFragment);
        click(register, R.id.term_btnAgree);
        assertTrue(shown(register) instanceof ActivationFragment);
    }

    @Test
    public void activationCodeGoesToPinScreen() throws InterruptedException {
        Activity register = toActivation();
        // Five digits show with one open place for the sixth. The sixth, '1' at position 0, sends
        // the code, and a progress dialog shows until SetPinFragment replaces it.
        type(register, R.id.active_numpad, "11111");
        assertEquals("11111_", screenText(register.findViewById(R.id.active_code)).replace("\n", ""));
        RecyclerView pad = register.findViewById(R.id.active_numpad);
        pad.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitUntil(() -> shown(register) instanceof SetPinFragment);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(app().getString(R.string.pin_new), text(register, R.id.pin_txtTut));
        // The earlier onboarding screens are done: back leaves instead of drawing them under the pad.
        type(register, R.id.pin_numpad, "12");
        register.onBackPressed();
        idle();
        assertTrue(register.isFinishing());
    }

    @Test
    public void activationRepliesAndUnsupportedUser() throws InterruptedException {
        // IsClear opens activation directly.
        Activity register = start(RegisterActivity.class, new Intent().putExtra("IsClear", true));
        assertTrue(shown(register) instanceof ActivationFragment);
        String hint = app().getString(R.string.active_hint);
        assertEquals(hint, text(register, R.id.active_txtError));
        // Codes and messages pair by index, e.g. 555555 with active_expired. One backspace brings
        // the hint back, and five more clear the rest of the code.
        String[] codes = {"123456", "555555", "666666", "777777"};
        int[] messages = {R.string.active_wrong, R.string.active_expired, R.string.active_disable, R.string.active_used};
        for (int i = 0; i < codes.length; i++) {
            type(register, R.id.active_numpad, codes[i]);
            String message = app().getString(messages[i]);
            waitUntil(() -> text(register, R.id.active_txtError).equals(message));
            type(register, R.id.active_numpad, "<");
            assertEquals(hint, text(register, R.id.active_txtError));
            type(register, R.id.active_numpad, "<<<<<");
        }
        // "87": the unsupported-user dialog; its open button opens the bank app's link.
        type(register, R.id.active_numpad, "888888");
        // The dialog appears after the reply, so the test polls for it; its open button dismisses
        // it and starts an ACTION_VIEW intent.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UserUnSupportDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_open).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Intent.ACTION_VIEW, shadowOf(register).getNextStartedActivity().getAction());

        // A bank that can't be reached; no network at all.
        type(register, R.id.active_numpad, "<<<<<<");
        // With the state file deleted the bank can't be reached and the screen shows
        // connect_network. Then, offline, removing and retyping the last digit only toasts.
        assertTrue(bankState.delete());
        type(register, R.id.active_numpad, "111111");
        waitUntil(() -> text(register, R.id.active_txtError).equals(app().getString(R.string.connect_network)));
        shadowOf(register.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        type(register, R.id.active_numpad, "<1");
        assertEquals(app().getString(R.string.check_internet_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pinIsEnteredConfirmedAndStored() throws Exception {
        // A token received before activation is sent to the bank for the new user once the PIN is
        // set.
        Robolectric.buildService(FirebaseService.class).get().onNewToken("token-a");
        Activity register = toActivation();
        type(register, R.id.active_numpad, "111111");
        waitUntil(() -> shown(register) instanceof SetPinFragment);
        type(register, R.id.pin_numpad, "1234");
        assertEquals(app().getString(R.string.pin_confirm), text(register, R.id.pin_txtTut));
        assertEquals("○○○○", screenText(register.findViewById(R.id.pin_code)).replace("\n", ""));
        type(register, R.id.pin_numpad, "4321");
        // A mismatch shows pin_not_match and empties the pad, but the first PIN is kept, so typing
        // 1234 again confirms it.
        assertEquals(app().getString(R.string.pin_not_match), text(register, R.id.pin_txtError));
        assertEquals("○○○○", screenText(register.findViewById(R.id.pin_code)).replace("\n", ""));
        type(register, R.id.pin_numpad, "1234");
        // No biometrics: straight on to the main screen with the new user.
        Activity main = next(register);
        assertEquals(MainActivity.class, main.getClass());
        // loginPin answers "0" for the stored PIN and "1" for any other.
        assertEquals("0", new String(SdkNative.getInstance().loginPin("1234")));
        assertEquals("1", new String(SdkNative.getInstance().loginPin("4321")));
        // The main screen shows a code as two groups of three digits once it is ready.
        waitUntil(() -> screenText(main.getWindow().getDecorView()).matches("(?s).*\\d{3} \\d{3}.*"));
        assertTrue(new String(SdkNative.getInstance().getUserListInJson()).contains("CN0000001"));
        assertEquals("token-a", Bank.read().pushTokens.get("CN0000001"));
    }

    static ShadowFingerprintManager fingerprint() {
        // Sets up the shared fingerprint shadow with hardware and one enrolled print and returns
        // it, so tests can drive authentication or change these settings later.
        ShadowFingerprintManager sfm = Shadow.extract(app().getSystemService(FingerprintManager.class));
        sfm.setIsHardwareDetected(true);
        sfm.setDefaultFingerprints(1);
        return sfm;
    }

    @Test
    public void fingerprintOfferConfirmed() throws InterruptedException {
        fingerprint();
        Activity register = toActivation();
        activateAndSetPin(register, "111111");
        assertTrue(shown(register) instanceof FingerprintRegisterFragment);
        // The offer has an empty back stack, so back cannot return to the PIN screens.
        assertEquals(0, ((FragmentActivity) register).getSupportFragmentManager().getBackStackEntryCount());
        // Confirming activates fingerprint in the SDK, toasts success and opens the main screen.
        click(register, R.id.finger_btnConfirm);
        assertEquals(app().getString(R.string.fp_activated_success), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class, next(register).getClass());
        assertTrue(SdkNative.getInstance().checkActivatedBioFingerprint());
    }

    @Test
    public void fingerprintOfferSkipped() throws InterruptedException {
        fingerprint();
        // IsClear skips the intro and terms and opens activation directly.
        Activity register = start(RegisterActivity.class, new Intent().putExtra("IsClear", true));
        activateAndSetPin(register, "222222");
        // Skipping leaves fingerprint off in the SDK but still opens the main screen.
        click(register, R.id.finger_btnSkip);
        assertEquals(MainActivity.class, next(register).getClass());
        assertFalse(SdkNative.getInstance().checkActivatedBioFingerprint());
    }
}
