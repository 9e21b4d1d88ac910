/*
 * Every method checks its own level against the shared level field before calling
 * android.util.Log. The field is public and static, so one setting applies to all callers.
 */
package com.lorredex.push;

import android.util.Log;

/** The client's log: android.util.Log, filtered by level. */
public final class PushLogger {
    public static final String libTag = "PushLibrary";
    public static LogLevel level = LogLevel.INFO;

    private PushLogger() {
    }

    private static boolean on(LogLevel at) {
        // With level INFO (ordinal 2), debug (1) is dropped and warn (3) is written. At NONE (5)
        // nothing passes.
        return at.ordinal() >= level.ordinal();
    }

    public static void verbose(String tag, String message) {
        if (on(LogLevel.VERBOSE)) Log.v(tag, message);
    }

    public static void debug(String tag, String message) {
        if (on(LogLevel.DEBUG)) Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        if (on(LogLevel.INFO)) Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        if (on(LogLevel.WARN)) Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        if (on(LogLevel.ERROR)) Log.e(tag, message);
    }

    public static void logException(String tag, String message, Throwable t) {
        if (on(LogLevel.ERROR)) Log.e(tag, message, t);
    }
}
