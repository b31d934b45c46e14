package app.logging;

import android.util.Log;

// Formatted log lines under the class's simple name, when the level is on.
public final class Logger {
    public static void warn(Class<?> tag, String format, Object... args) {
        if (Log.isLoggable(tag.getSimpleName(), Log.WARN)) {
            Log.w(tag.getSimpleName(), String.format(format, args));
        }
    }

    public static void verbose(String format, Object arg, Class<?> tag) {
        if (Log.isLoggable(tag.getSimpleName(), Log.VERBOSE)) {
            Log.v(tag.getSimpleName(), String.format(format, arg));
        }
    }
}
