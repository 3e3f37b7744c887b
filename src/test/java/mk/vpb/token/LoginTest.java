/*
 * Drives the returning-user login screen under Robolectric, starting each test from the splash
 * with one activated user whose PIN is 1234. It reuses OnboardingTest's launch, type and text
 * helpers. The tests cover PIN entry with and without a pending transaction from the launch
 * intent, the attempts-left count and the escalating lock levels, and locks that outlive reopening
 * or a stop. They also cover fingerprint login, its fallbacks to the PIN pad, and the push token
 * sent on the way in. The lock's start lives in PrefsStore under KEY_TIME_DISABLE_PINPAD, so some
 * tests rewrite it to move that start back in wall-clock time.
 */
package mk.vpb.token;

import static mk.vpb.token.OnboardingTest.app;
import static mk.vpb.token.OnboardingTest.launch;
import static mk.vpb.token.OnboardingTest.text;
import static mk.vpb.token.OnboardingTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.vpbank.vpbanksmartotp.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import mk.vpb.token.activitys.LoginActivity;
import mk.vpb.token.activitys.MainActivity;
import mk.vpb.token.activitys.SplashActivity;
import mk.vpb.token.fragments.registers.FingerprintLoginFragment;
import mk.vpb.token.views.NoticeDialog;
import util.onboard.PinAuthenticationFragment;
import util.pin.PrefsStore;
import vn.mk.callback.FingerPrintActivateCallback;
import vn.mk.fingerprint.FingerprintNative;
import vn.mk.token.sdk.SdkNative;

public class LoginTest extends AppTest {
    @Before
    public void activated() {
        // Runs before every test, so each one lands on LoginActivity rather than the onboarding
        // screens.
        activate("5200111111", "1234");
    }

    /** The activity the login screen started: MainActivity, with or without a pending transaction. */
    static boolean toMain(Activity login) {
        // Consumes the next started intent, so a second call sees the one after it; the caller
        // must already have logged in successfully or this is null.
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(login.isFinishing());
        // True only when the login passed KEY_HAS_TRANS, which the tests expect when both a
        // transaction id and a message id reached the screen.
        return main.getBooleanExtra("KEY_HAS_TRANS", false);
    }

    static String str(int id, Object... args) {
        // Formats with the application context, so expected texts follow the saved language just
        // as the screens do.
        return app().getString(id, args);
    }

    static void fingerprintOn() {
        OnboardingTest.fingerprint();
        // Turns fingerprint login on through the SDK after giving the device hardware and one
        // enrolled print; a failed activation fails the test with the SDK's text, and already
        // active counts as done.
        SdkNative.getInstance().activateBioFingerprint(new FingerPrintActivateCallback() {
            public void onActivateFPSuccess() { }
            public void onActivateFPFailed(int code, String text) { throw new AssertionError(text); }
            public void onAlreadyActivatedFP() { }
        });
    }

    @Test
    public void pinLoginGoesOnWithThePendingTransaction() {
        // Set to true beforehand so the assertion below shows the launch itself clears it.
        PrefsStore.instance.editor.putBoolean("KEY_FIRST", true).apply();
        Activity login = launch(new Intent().putExtra("messageId", "M1001").putExtra("transId", "T1001"));
        assertFalse(PrefsStore.instance.prefs.getBoolean("KEY_FIRST", true));
        assertTrue(shown(login) instanceof PinAuthenticationFragment);
        assertEquals(str(R.string.pin_tut), text(login, R.id.pin_txtTut));
        type(login, R.id.pin_numpad, "1234");
        // Both ids were in the launch intent, so the main screen is told a transaction is pending
        // and the static pending fields hold them.
        assertTrue(toMain(login));
        assertEquals("T1001", MainActivity.pendingTransId);
        assertEquals("M1001", MainActivity.pendingMessageId);

        // Only one of the ids: no pending transaction.
        MainActivity.pendingTransId = "";
        // The pending id was cleared above so a stale value cannot pass; with only transId given,
        // KEY_HAS_TRANS is false and nothing new is stored.
        login = launch(new Intent().putExtra("transId", "T1002"));
        type(login, R.id.pin_numpad, "1234");
        assertFalse(toMain(login));
        assertEquals("", MainActivity.pendingTransId);
    }

    @Test
    public void wrongPinsShowAttemptsLeftUntilARightOne() {
        Activity login = launch();
        // The first wrong PIN leaves 4 of five tries and the second leaves 3.
        type(login, R.id.pin_numpad, "1111");
        assertEquals(str(R.string.pin_wrong_5time, 4), text(login, R.id.pin_txtError));
        type(login, R.id.pin_numpad, "1235");
        assertEquals(str(R.string.pin_wrong_5time, 3), text(login, R.id.pin_txtError));
        // The pad empties back to four open markers after a wrong PIN, so the next four digits are
        // a fresh attempt.
        assertEquals("○○○○", screenText(login.findViewById(R.id.pin_code)).replace("\n", ""));
        type(login, R.id.pin_numpad, "1234");
        toMain(login);

        // The right PIN started the count again.
        login = launch();
        // Four wrong PINs show 4, 3, 2 and 1 left, which holds only if the successful login above
        // reset the count to five.
        for (int left = 4; left >= 1; left--) {
            type(login, R.id.pin_numpad, "0000");
            assertEquals(str(R.string.pin_wrong_5time, left), text(login, R.id.pin_txtError));
        }
    }

    @Test
    public void lockLevelsOneFiveMinutesThenFinal() {
        Activity login = launch();
        // Twenty digits are five wrong four-digit PINs, which starts the first lock of one minute.
        type(login, R.id.pin_numpad, "11111111111111111111");
        assertEquals(str(R.string.pin_disable_1), text(login, R.id.pin_txtError));
        assertEquals("01:00", text(login, R.id.pin_txtCountDown));
        // While locked, the pad ignores even the right PIN, so no activity starts.
        type(login, R.id.pin_numpad, "1234");
        assertNull(shadowOf(login).peekNextStartedActivity());
        // The countdown follows the looper: one idle second turns 01:00 into 00:59, and the full
        // sixty seconds clear both texts.
        idleFor(1000);
        assertEquals("00:59", text(login, R.id.pin_txtCountDown));
        idleFor(59000);
        assertEquals("", text(login, R.id.pin_txtError));
        assertEquals("", text(login, R.id.pin_txtCountDown));

        // After the first lock, a single wrong PIN reaches the second level, a five-minute lock
        // that reads 00:01 after 299 s.
        type(login, R.id.pin_numpad, "1111");
        assertEquals(str(R.string.pin_disable_2), text(login, R.id.pin_txtError));
        assertEquals("05:00", text(login, R.id.pin_txtCountDown));
        idleFor(299000);
        assertEquals("00:01", text(login, R.id.pin_txtCountDown));
        idleFor(1000);

        // One more wrong PIN after the second lock reaches the final level. Its notice's positive
        // button starts an ACTION_VIEW intent, and the pad then refuses the right PIN.
        type(login, R.id.pin_numpad, "1111");
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof NoticeDialog && notice.isShowing());
        assertEquals(str(R.string.pin_locked), ((TextView) notice.findViewById(R.id.dialog_txtContent)).getText().toString());
        notice.findViewById(R.id.dialog_btnPositive).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(login).getNextStartedActivity().getAction());
        type(login, R.id.pin_numpad, "1234");
        assertNull(shadowOf(login).peekNextStartedActivity());
        // The final lock stays after reopening.
        login = launch();
        // A new launch builds a new dialog, so it must be a different object that is still
        // showing.
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != notice && again instanceof NoticeDialog && again.isShowing());
        // With fingerprint mode on, every start shows the same notice on the PIN screen and asks for no finger.
        fingerprintOn();
        // The check runs on two starts to show the notice returns each time. The shadow throws
        // IllegalStateException from authenticationSucceeds when no authentication was requested,
        // so the throw proves no finger was asked for.
        for (int start = 0; start < 2; start++) {
            login = launch();
            assertTrue(shown(login) instanceof PinAuthenticationFragment);
            Dialog last = ShadowDialog.getLatestDialog();
            assertTrue(last != again && last instanceof NoticeDialog && last.isShowing());
            again = last;
            assertThrows(IllegalStateException.class, OnboardingTest.fingerprint()::authenticationSucceeds);
        }
    }

    @Test
    public void runningLockSurvivesReopening() {
        Activity login = launch();
        // Five wrong PINs start the one-minute lock.
        type(login, R.id.pin_numpad, "00000000000000000000");
        // The lock's start is wall-clock time, which the looper doesn't move: set it 20 s back.
        long lockedAt = PrefsStore.instance.prefs.getLong("KEY_TIME_DISABLE_PINPAD", 0);
        PrefsStore.instance.editor.putLong("KEY_TIME_DISABLE_PINPAD", lockedAt - 20000).apply();
        // With the start 20 s back, just under 40 s remain, shown as 00:39. After 30 idle seconds
        // the pad is still locked, and after 10 more it accepts the PIN.
        login = launch();
        assertEquals(str(R.string.pin_disable_1), text(login, R.id.pin_txtError));
        assertTrue(text(login, R.id.pin_txtCountDown).startsWith("00:3"));
        idleFor(30000);
        type(login, R.id.pin_numpad, "1234");
        assertNull(shadowOf(login).peekNextStartedActivity());
        idleFor(10000);
        type(login, R.id.pin_numpad, "1234");
        toMain(login);

        // Five seconds into a new lock, Home for twenty seconds and back: the countdown goes on
        // from the time really left, and is empty once the lock ends.
        Activity splash = start(SplashActivity.class, new Intent());
        // One second lets the splash start LoginActivity. Building the login from that intent with
        // a controller lets the test pause, stop and restart the same instance.
        idleFor(1000);
        ActivityController<LoginActivity> left = Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        type(left.get(), R.id.pin_numpad, "00000000000000000000");
        idleFor(5000);
        left.pause().stop();
        idleFor(20000);
        lockedAt = PrefsStore.instance.prefs.getLong("KEY_TIME_DISABLE_PINPAD", 0);
        // Moving the stored start 25 s back matches the 5 s before the stop and the 20 s during
        // it. That leaves just under 35 s, so the restarted screen shows 00:34 or less.
        PrefsStore.instance.editor.putLong("KEY_TIME_DISABLE_PINPAD", lockedAt - 25000).apply();
        left.restart().resume();
        String shownBack = text(left.get(), R.id.pin_txtCountDown);
        assertTrue(shownBack, shownBack.startsWith("00:3"));
        idleFor(1000);
        // Comparing strings works because both texts are mm:ss of the same width.
        assertTrue(text(left.get(), R.id.pin_txtCountDown).compareTo(shownBack) < 0);
        // 1 + 34 s covers the time that was left, so the lock has ended.
        idleFor(34000);
        assertEquals("", text(left.get(), R.id.pin_txtError));
        assertEquals("", text(left.get(), R.id.pin_txtCountDown));
    }

    @Test
    public void fingerprintLoginWithAPushWhileOpen() {
        fingerprintOn();
        Activity login = launch();
        // With fingerprint on, the login opens FingerprintLoginFragment instead of the pad.
        assertTrue(shown(login) instanceof FingerprintLoginFragment);
        Bundle push = new Bundle();
        push.putString("gcm.n.e", "1");
        push.putString("transId", "T1001");
        push.putString("messageId", "M1001");
        // A push arriving while the screen is open carries the transaction and message ids through
        // FirebaseService, so the later login reports a pending transaction.
        Robolectric.buildService(FirebaseService.class).get().onMessageReceived(new RemoteMessage(push));
        idle();
        ShadowFingerprintManager sfm = OnboardingTest.fingerprint();
        sfm.authenticationSucceeds();
        idle();
        assertEquals(str(R.string.fingerprint_success), text(login, R.id.finger_txtTut));
        // The success message stays 1300 ms before the main screen starts: nothing at 1299 ms,
        // started at 1300.
        idleFor(1299);
        assertNull(shadowOf(login).peekNextStartedActivity());
        idleFor(1);
        assertTrue(toMain(login));
    }

    @Test
    public void fingerprintFailuresAndFallbacksToPin() {
        fingerprintOn();
        Activity login = launch();
        // A failed finger shows the not-recognized text, and 1600 ms later the prompt returns.
        OnboardingTest.fingerprint().authenticationFails();
        idle();
        // The app's own text, not androidx.biometric's string of the same name.
        assertEquals("Không nhận dạng được vân tay", text(login, R.id.finger_txtTut));
        idleFor(1599);
        assertEquals(str(R.string.fingerprint_not_recognized), text(login, R.id.finger_txtTut));
        idleFor(1);
        assertEquals(str(R.string.finger_tut), text(login, R.id.finger_txtTut));

        // Each of these codes reported by FingerprintNative makes the screen toast the too-many
        // message and switch to the PIN pad.
        for (int error : new int[]{5, 7}) {
            ShadowToast.reset();
            login = launch();
            FingerprintNative.getInstance().fpAuthenFailed(error, "error " + error);
            idle();
            assertEquals(str(R.string.fingerprint_not_recognized_too_many), ShadowToast.getTextOfLatestToast());
            assertTrue(shown(login) instanceof PinAuthenticationFragment);
        }
        // With no enrolled print, the launch falls back to the PIN pad with the not-recognized
        // toast.
        OnboardingTest.fingerprint().setDefaultFingerprints(0);
        login = launch();
        assertEquals(str(R.string.fingerprint_not_recognized), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(login) instanceof PinAuthenticationFragment);
        // Without hardware the fallback is the same; with the language saved as en, the toast is
        // checked against the English text.
        OnboardingTest.fingerprint().setIsHardwareDetected(false);
        ShadowToast.reset();
        PrefsStore.instance.editor.putString("language", "en").apply();
        login = launch();
        assertEquals("Fingerprint not recognized", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(login) instanceof PinAuthenticationFragment);
    }

    @Test
    public void fingerprintWaitsForARunningPinLock() {
        Activity login = launch();
        // Five wrong PINs start the one-minute lock before fingerprint is turned on.
        type(login, R.id.pin_numpad, "11111111111111111111");
        fingerprintOn();
        ShadowFingerprintManager sfm = OnboardingTest.fingerprint();
        // Closed during the lock: its end asks for no finger on the closed screen.
        Activity splash = start(SplashActivity.class, new Intent());
        idleFor(1000);
        ActivityController<LoginActivity> closed = Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        assertTrue(shown(closed.get()) instanceof FingerprintLoginFragment);
        // The screen is destroyed while the lock runs. After 61 s of looper time nothing is
        // waiting for a finger, so the shadow throws.
        closed.pause().stop().destroy();
        idleFor(61000);
        assertThrows(IllegalStateException.class, sfm::authenticationSucceeds);

        // Wall-clock time has hardly moved, so the lock read back from prefs still has about a
        // minute left. The finger screen shows that countdown in its prompt and requests no
        // authentication.
        login = launch();
        assertTrue(shown(login) instanceof FingerprintLoginFragment);
        assertTrue(text(login, R.id.finger_txtTut).matches("00:5\\d|01:00"));
        assertThrows(IllegalStateException.class, sfm::authenticationSucceeds); // not asked yet
        // Once the looper passes the lock's end, the prompt returns and authentication is pending.
        // Success then opens the main screen 1300 ms later with no transaction.
        idleFor(61000);
        assertEquals(str(R.string.finger_tut), text(login, R.id.finger_txtTut));
        sfm.authenticationSucceeds();
        idleFor(1300);
        assertFalse(toMain(login));
    }

    @Test
    public void newPushTokenIsSentOnTheWayIn() throws Exception {
        FirebaseService service = Robolectric.buildService(FirebaseService.class).get();
        // Only the last token counts: after token-a and then token-b, the login stores token-b in
        // the SDK prefs and sends it to the bank for CN0000001.
        service.onNewToken("token-a");
        service.onNewToken("token-b");
        Activity login = launch();
        type(login, R.id.pin_numpad, "1234");
        // The login does not start the main screen at once here, so the test polls until the next
        // activity has been started.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        toMain(login);
        assertEquals("token-b", stubs.sdk.SoftToken.prefs().getString("pushToken", ""));
        assertEquals("token-b", stubs.sdk.Bank.read().pushTokens.get("CN0000001"));
    }
}
