/*
 * Wraps android.util.Log so that debug, info and error messages are dropped whenever the static
 * enabled flag is false.
 */
package app.core.common.util;

import android.util.Log;

public final class AdLogger {
    public static boolean enabled = true;

    /**
     * Every Log level constant is positive, so in practice only the enabled flag decides the
     * result.
     */
    public static boolean isLoggable(int level) {
        return enabled && level > 0;
    }

    public static final void debug(String tag, String message) {
        if (!isLoggable(Log.DEBUG))
            return;
        Log.d(tag, message);
    }

    public static final void info(String tag, String message) {
        if (!isLoggable(Log.INFO))
            return;
        Log.i(tag, message);
    }

    public static final void error(String tag, String message) {
        if (!isLoggable(Log.ERROR))
            return;
        Log.e(tag, message);
    }
}
