/*
 * Base class for Robolectric tests of the app. Before each test, freshInstall copies
 * stubs/bank-state.json into a temporary file, points the bank.state system property at it, and
 * resets statics that would otherwise carry over. The static helpers then activate a user through
 * SdkNative, build the activities the app starts, advance the main looper, and read the fragment
 * and texts on screen.
 */
package mk.vpb.token;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import mk.vpb.token.activitys.MainActivity;
import util.pin.AppUtils;
import vn.mk.token.sdk.SdkNative;

/**
 * Base of the app's tests: each test gets its own copy of the bank stand-in's data file and a
 * fresh install; helpers start activities as the system would and read what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    public File bankState;

    @Before
    public void freshInstall() throws Exception {
        bankState = tmp.newFile("bank-state.json");
        // REPLACE_EXISTING is needed because newFile has already created the empty target.
        Files.copy(new File("stubs/bank-state.json").toPath(), bankState.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Set anew for each test, so every test points at its own copy.
        System.setProperty("bank.state", bankState.getPath());
        // Statics live on between tests in one sandbox: put them back as a new process has them.
        MainActivity.pendingTransId = "";
        MainActivity.pendingMessageId = "";
        AppUtils.ignorePushIntents = false;
        // ButterKnife's DebouncingOnClickListener keeps a static enabled flag; setting it back to
        // true through reflection keeps clicks from being ignored if an earlier test left it
        // false.
        java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Activates the user of a bank code ("5200" + 6 digits) and sets the PIN, as onboarding does. */
    public static void activate(String code, String pin) {
        // The reply bytes, read as text in the platform charset, must be exactly "0"; anything
        // else fails with the code and the reply. The PIN is set only after that check passes.
        String answer = new String(SdkNative.getInstance().doActive(code, "tokenFall", "1", "https://bank.example/"));
        if (!answer.equals("0")) throw new AssertionError("activation " + code + " answered " + answer);
        SdkNative.getInstance().setPin(pin);
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start, post-create, resume and visible before
        // returning it.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the activity that from asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one start.
        // The class is loaded by the component's name and started with that same intent, so its
        // extras arrive.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity started by " + from);
        try {
            return start((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        // Runs the tasks due now without moving the clock.
        ShadowLooper.idleMainLooper();
    }

    public static void idleFor(long millis) {
        // Moves the looper's clock forward by millis, running the delayed tasks that fall due.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper until the condition holds, for work the app does on other threads. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of a 10 ms sleep give about five seconds before failing. The looper is idled
        // each round so that results posted from other threads get delivered.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** The fragment showing in the host's content area. */
    public static Fragment shown(Activity host) {
        List<Fragment> fragments = ((FragmentActivity) host).getSupportFragmentManager().getFragments();
        // Takes the last fragment the manager lists as the one shown, or null when there are none.
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    /** The texts of the text views on screen, in order. */
    public static String screenText(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    public static void collect(View view, StringBuilder out) {
        // A view that is not shown, or has no visible area on screen, is skipped together with all
        // its children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        // Any TextView subclass, such as a button, counts; empty texts are left out and each text
        // gets its own line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        // Children are walked depth-first in child order, which fixes the order of the lines.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
