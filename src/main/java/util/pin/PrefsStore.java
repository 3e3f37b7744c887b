/*
 * Process-wide preference store. init creates the single instance that getInstance returns, and
 * getInstance returns null until init has run. Reads give a default of 0 or an empty string when a
 * key is absent. setWrongPinCount writes through the shared editor with apply, which saves to disk
 * asynchronously.
 */
package util.pin;

import android.content.Context;

public class PrefsStore extends PrefsBase {
    public static PrefsStore instance;

    public int getDisablePinLevel() {
        return prefs.getInt("KEY_DISABLE_PIN_LEVER", 0);
    }

    public String getFirebaseToken() {
        return prefs.getString("KEY_FIREBASE_TOKE", "");
    }

    public String getLanguage() {
        return prefs.getString("language", "");
    }

    public void setWrongPinCount(int wrongPinCount) {
        editor.putInt("KEY_WRONG_PIN_COUNT", wrongPinCount).apply();
    }

    public PrefsStore(Context context) {
        prefs = context.getSharedPreferences("vn.vpb.token", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static PrefsStore getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance = new PrefsStore(context);
    }
}
