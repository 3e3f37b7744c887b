/*
 * Restores a PIN lockout saved in preferences when a screen builds it. Level 3 reports a lock with
 * no timer. Levels 1 and 2 report the time still left and schedule an unlock, and a lock that has
 * lapsed resets the wrong-PIN count. Subclasses get the state through onDisabled and onUnlocked,
 * which run from this constructor.
 */
package util.pin;

import android.os.Handler;

import com.vpbank.vpbanksmartotp.R;

public abstract class PinLockout {

    public PrefsStore store;
    /**
     * Both arrays are indexed by lock level; index 0 is unused because level 0 means no lock.
     */
    public final long[] disableDurations = {0L, 60*1000, 5*60*1000};
    public final int[] disableMessages = {0, R.string.pin_disable_1, R.string.pin_disable_2};
    /**
     * Runs the timed unlocks; the screen that shows the lock drops them when its view goes.
     */
    public final Handler handler = new Handler();

    public void unlock() {
        store.setWrongPinCount(0);
        onUnlocked();
    }

    public PinLockout() {
        store = PrefsStore.getInstance();
        final int lockLevel = store.getDisablePinLevel();
        if (lockLevel == 3)
            onDisabled(lockLevel, 0);
        else if (lockLevel > 0) {
            long timeDisablePinpad = store.prefs.getLong("KEY_TIME_DISABLE_PINPAD", 0);
            long curTime = System.currentTimeMillis();
            // Example: a level-1 lock set 20000 ms ago leaves 60000 − 20000 = 40000 ms.
            long remainingLockMillis = disableDurations[lockLevel] - (curTime - timeDisablePinpad);
            if (remainingLockMillis <= 0)
                remainingLockMillis = 0;
            if (remainingLockMillis > 0) {
                onDisabled(lockLevel, remainingLockMillis);
                handler.postDelayed(this::unlock, remainingLockMillis);
            } else
                store.setWrongPinCount(0);
        }
    }

    public abstract void onDisabled(int lockLevel, long waitMillis);
    public abstract void onUnlocked();
}
