/*
 * Runs the whole app start under Robolectric with native graphics. It builds SplashActivity from a
 * launcher intent, then repeatedly advances the main looper by two seconds; while the current
 * activity has asked to start another, it builds that one through AppTest.next. When the chain
 * stops, it prints the last screen's class, title and visible texts, and writes a PNG of its decor
 * view.
 */
package mk.vpb.token;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import util.base.HostActivity;

/**
 * The app's start in its host (not a test; the README's start command runs it): launches
 * SplashActivity under Robolectric as the phone's launcher does, lets the app go on by itself,
 * prints what the screen then shows and saves a screenshot of the window to target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = Robolectric.buildActivity(mk.vpb.token.activitys.SplashActivity.class, launch).setup().get();
        // The app goes on by itself: run its timers and open each screen it starts.
        for (Intent next = null; ; activity = AppTest.next(activity)) {
            AppTest.idleFor(2000);
            next = shadowOf(activity).peekNextStartedActivity();
            if (next == null) break;
        }
        View window = activity.getWindow().getDecorView();
        // The title comes from HostActivity's own title view when that is shown, otherwise from
        // the activity's title.
        boolean barTitle = activity instanceof HostActivity && ((HostActivity) activity).titleView.isShown();
        CharSequence title = barTitle ? ((HostActivity) activity).titleView.getText() : activity.getTitle();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        System.out.println("Title: " + title);
        System.out.println("Shows:\n" + AppTest.screenText(window));
        // The bitmap matches the decor view's laid-out size; a zero width or height makes
        // createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        // The relative path resolves against the working directory, and the target folder must
        // already exist or FileOutputStream fails.
        File file = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
