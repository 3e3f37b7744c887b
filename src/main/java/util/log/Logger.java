package util.log;

import android.util.Log;

/**
 * Formats and writes log lines.
 */
public final class Logger {
    public static void warn(String tag, String format, Object... args) {
        Log.w(tag, String.format(format, args));
    }
}
