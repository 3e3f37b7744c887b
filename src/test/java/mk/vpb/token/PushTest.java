/*
 * Robolectric tests of push handling and app lifetime. A message delivered through FirebaseService
 * opens its transaction over the user list or in tabs already open. A tapped notification's extras
 * reach the transaction after splash and PIN entry. New messaging tokens are stored in PrefsStore,
 * with an old/new pair kept only in some cases. The main activity finishes after nine minutes in
 * the background. deliver() mimics the host by calling the service, then passing any activity it
 * started to main.onNewIntent; login, list and tabs helpers come from MainScreenTest.
 */
package mk.vpb.token;

import static mk.vpb.token.MainScreenTest.click;
import static mk.vpb.token.MainScreenTest.enterPin;
import static mk.vpb.token.MainScreenTest.list;
import static mk.vpb.token.MainScreenTest.login;
import static mk.vpb.token.MainScreenTest.tabs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import mk.vpb.token.activitys.MainActivity;
import mk.vpb.token.activitys.SplashActivity;
import mk.vpb.token.fragments.mains.TabsFragment;
import mk.vpb.token.fragments.mains.tabs.OtpAdvanceFragment;
import util.pin.PrefsStore;

public class PushTest extends AppTest {
    static RemoteMessage push(boolean notification, String transId, String messageId) {
        Bundle bundle = new Bundle();
        // Marks the bundle as a notification message; without it the service changes nothing, as
        // the second test shows.
        if (notification) bundle.putString("gcm.n.e", "1");
        bundle.putString("transId", transId);
        bundle.putString("messageId", messageId);
        return new RemoteMessage(bundle);
    }

    static FirebaseService service() {
        // Each call builds and creates a fresh service.
        return Robolectric.buildService(FirebaseService.class).create().get();
    }

    /** Delivers a push as the host does and hands what it started on to the main screen. */
    static void deliver(MainActivity main, RemoteMessage message) {
        service().onMessageReceived(message);
        idle();
        Intent forwarded = shadowOf(main).getNextStartedActivity();
        // Forwards only when the service started an activity.
        if (forwarded != null) main.onNewIntent(forwarded);
        idle();
    }

    static String transactionShown(Activity main) throws InterruptedException {
        waitUntil(() -> shown(main) instanceof OtpAdvanceFragment);
        return screenText(shown(main).getView());
    }

    @Test
    public void transactionPushOpensTheTransactionOverTheListOrInTheOpenTabs() throws Exception {
        MainActivity main = login("5200111111", "5200222222");
        deliver(main, push(true, "T1001", "M1001"));
        TabsFragment open = tabs(main);
        assertTrue(open.tabsView.advanceSelected);
        assertTrue(transactionShown(main).contains("5566778899"));
        // The pending id is cleared once the transaction is shown.
        assertEquals("", MainActivity.pendingTransId);

        click(open.tabsView.txtBasic);
        assertFalse(open.tabsView.advanceSelected);
        // The same push while the basic tab is selected reselects advance in the same
        // TabsFragment.
        deliver(main, push(true, "T1001", "M1001"));
        assertSame(open, tabs(main));
        assertTrue(open.tabsView.advanceSelected);
        assertTrue(transactionShown(main).contains("5566778899"));
    }

    @Test
    public void pushesWithoutNotificationOrIdChangeNothingAndEnterpriseTabsReload() throws Exception {
        MainActivity main = login("5200111111", "5200222222");
        // A message without notification and one with an empty messageId leave the pending ids
        // empty and open no tabs.
        deliver(main, push(false, "T1002", "M1002"));
        deliver(main, push(true, "T1002", ""));
        assertEquals("", MainActivity.pendingTransId + MainActivity.pendingMessageId);
        assertNull(tabs(main));

        // Opens tabs for the user in row 1, whose challenge transaction reloads in place.
        click(list(main).findViewHolderForAdapterPosition(1).itemView);
        TabsFragment open = tabs(main);
        deliver(main, push(true, "T1002", "M1002"));
        assertSame(open, tabs(main));
        assertTrue(transactionShown(main).contains("739105"));
    }

    @Test
    public void tappedNotificationOpensTheTransactionAfterLogin() throws Exception {
        activate("5200111111", "1234");
        activate("5200222222", "1234");
        // A launcher intent carrying the ids as extras, as a tapped notification delivers it.
        Intent tap = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .putExtra("transId", "T1001").putExtra("messageId", "M1001");
        Activity splash = start(SplashActivity.class, tap);
        idleFor(1000);
        // next(splash) is the activity the splash started; PIN entry leads on to main.
        MainActivity main = enterPin(next(splash));
        assertTrue(tabs(main).tabsView.advanceSelected);
        assertTrue(transactionShown(main).contains("5566778899"));
    }

    @Test
    public void newTokenIsStoredAndAChangeKeptForTheNextLogin() {
        // Token A arrives before any user is active; B comes after activation, so A is kept as old
        // and B as new.
        service().onNewToken("tokenA");
        activate("5200111111", "1234");
        service().onNewToken("tokenB");
        assertEquals("tokenB", PrefsStore.instance.prefs.getString("KEY_FIREBASE_TOKE", ""));
        assertEquals("tokenA", PrefsStore.instance.prefs.getString("KEY_FIREBASE_TOKE_OLD", ""));
        assertEquals("tokenB", PrefsStore.instance.prefs.getString("KEY_FIREBASE_TOKE_NEW", ""));
    }

    @Test
    public void tokenChangeIsNotKeptWithoutAnEarlierTokenOrActivePush() {
        service().onNewToken("tokenA");
        service().onNewToken("tokenB");
        activate("5200111111", "1234");
        // Clearing the stored token removes the earlier token the next change would need.
        PrefsStore.instance.editor.putString("KEY_FIREBASE_TOKE", "").apply();
        service().onNewToken("tokenC");
        assertEquals("tokenC", PrefsStore.instance.prefs.getString("KEY_FIREBASE_TOKE", ""));
        assertEquals("", PrefsStore.instance.prefs.getString("KEY_FIREBASE_TOKE_OLD", "")
                + PrefsStore.instance.prefs.getString("KEY_FIREBASE_TOKE_NEW", ""));
    }

    @Test
    public void theAppClosesNineMinutesInTheBackgroundUnlessItComesBack() throws Exception {
        activate("5200111111", "1234");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Eight minutes away, then a return, must reset the timer.
        main.pause().stop();
        idleFor(8 * 60_000);
        main.restart().resume();
        idleFor(2 * 60_000);
        assertFalse(main.get().isFinishing());
        main.pause().stop();
        // One second short of nine minutes the activity is still open; the next second finishes
        // it.
        idleFor(9 * 60_000 - 1000);
        assertFalse(main.get().isFinishing());
        idleFor(1000);
        assertTrue(main.get().isFinishing());
    }
}
