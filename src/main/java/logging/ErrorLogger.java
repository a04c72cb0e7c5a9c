/*
 * Each no-argument static method writes one fixed-tag line to the Android log at its own level
 * (verbose, debug, info, warn or error). The line holds the calling location that caller() reads
 * from the stack, sometimes after a fixed prefix. tag and e instead return a Tagged writer that
 * logs given text under the caller's own tag.
 */
package logging;

import android.util.Log;

/**
 * The app's log calls. The calls carry no message, so each writes its level and the calling
 * method to the Android log; {@link #tag(String)} gives a logger that writes messages under a tag.
 */
public final class ErrorLogger {

    /**
     * Every no-argument call shares this tag, so only the level, the prefix and the caller text
     * tell their lines apart.
     */
    private static final String TAG = "ErrorLogger";

    private ErrorLogger() {
    }

    /** Writes messages under one tag. */
    public static final class Tagged {
        public final String tag;

        Tagged(String tag) {
            this.tag = tag;
        }

        public void debug(String message) {
            // String.valueOf makes a null message log as the text "null" instead of passing null
            // to Log.
            Log.d(tag, String.valueOf(message));
        }

        public void warn(String message) {
            Log.w(tag, String.valueOf(message));
        }

        public void error(String message) {
            Log.e(tag, String.valueOf(message));
        }
    }

    public static Tagged tag(String tag) {
        return new Tagged(tag);
    }

    /**
     * Like tag, this only builds a writer and logs nothing itself.
     */
    public static Tagged e(String tag) {
        return new Tagged(tag);
    }

    // The method that called into this class, as "Class.method:line".
    private static String caller() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (StackTraceElement element : stack) {
            if (!element.getClassName().equals(ErrorLogger.class.getName())) {
                return element.getClassName() + "." + element.getMethodName() + ":" + element.getLineNumber();
            }
        }
        // If no frame outside this class is found, the logged text is empty.
        return "";
    }

    public static void log() {
        Log.d(TAG, caller());
    }

    public static void d() {
        Log.d(TAG, caller());
    }

    public static void debug() {
        Log.d(TAG, caller());
    }

    public static void logDebug() {
        Log.d(TAG, caller());
    }

    public static void trace() {
        Log.v(TAG, caller());
    }

    public static void initLog() {
        Log.v(TAG, caller());
    }

    public static void info() {
        Log.i(TAG, caller());
    }

    public static void logInfo() {
        Log.i(TAG, caller());
    }

    public static void warn() {
        Log.w(TAG, caller());
    }

    public static void logWarning() {
        Log.w(TAG, caller());
    }

    public static void logMissing() {
        Log.w(TAG, "missing value at " + caller());
    }

    public static void error() {
        Log.e(TAG, caller());
    }

    /**
     * A null message is concatenated as "null", giving "null at Foo.bar:42".
     */
    public static void showError(String message) {
        Log.e(TAG, message + " at " + caller());
    }

    public static void logError() {
        Log.e(TAG, caller());
    }

    public static void logException() {
        Log.e(TAG, "exception at " + caller());
    }

    public static void logFailure() {
        Log.e(TAG, "failure at " + caller());
    }

    public static void logPlaybackError() {
        Log.e(TAG, "playback error at " + caller());
    }

    public static void report() {
        Log.e(TAG, "reported at " + caller());
    }

    public static void reportOutOfMemory() {
        Log.e(TAG, "out of memory at " + caller());
    }
}
