/*
 * A shared instance asks Android whether the tag "Logger" logs at the given android.util.Log
 * level.
 */
package util.logging;

import android.util.Log;

/**
 * Answers whether a log level is enabled.
 */
public class Logger {
    public static final Logger instance = new Logger();

    public boolean isLoggable(int level) {
        return Log.isLoggable("Logger", level);
    }
}
