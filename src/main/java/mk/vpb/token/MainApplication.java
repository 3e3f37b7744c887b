/*
 * Sets up the OTP SDK and the preference store at process start, and tracks activities through
 * lifecycle callbacks. Created activities are added to a list and destroyed ones are removed. A
 * started counter rises on each start and falls on each stop. When the counter reaches zero, a
 * delayed task is posted that finishes every listed activity, and any start before it runs cancels
 * it. finishAllActivities can also be called directly, as the splash screen does.
 */
package mk.vpb.token;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import util.pin.PrefsStore;

import vn.mk.otp.OtpSdk;

public class MainApplication extends Application {
    /**
     * Holds each activity that has been created and not yet destroyed, in creation order.
     */
    public List<Activity> activities = new ArrayList<>();
    /**
     * Created on the main thread, where the Application is built, so the delayed close runs there.
     */
    public Handler handler = new Handler();
    public int activityCount;

    /**
     * A single shared Runnable lets removeCallbacks cancel exactly the close task that was posted.
     */
    public Runnable finishAllTask = this::finishAllActivities;

    public void finishAllActivities() {
        // Finishing does not remove entries here; onActivityDestroyed removes each one later.
        for (Activity activity : activities) {
            if (Build.VERSION.SDK_INT >= 21)
                activity.finishAndRemoveTask();
            else
                activity.finish();

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both are initialised before any activity exists, because activities read
        // PrefsStore.instance.
        OtpSdk.init(this);
        PrefsStore.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(final Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(final Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityCount++;
                // Coming back to the foreground before the delay ends cancels the pending close.
                handler.removeCallbacks(finishAllTask);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The count drops from 1 to 0 only when the last started activity stops. When
                // moving between activities, the new one starts before the old one stops, so the
                // count passes through 2 and never reaches 0.
                if (--activityCount == 0) {
                    // Close every activity after 9 minutes in the background.
                    handler.postDelayed(finishAllTask, 540000L);
                }
            }
        });
    }
}
