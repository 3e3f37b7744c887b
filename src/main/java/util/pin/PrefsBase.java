/*
 * Holds the preferences file and one editor that subclasses share for writes.
 */
package util.pin;

import android.content.SharedPreferences;

public abstract class PrefsBase {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
}
