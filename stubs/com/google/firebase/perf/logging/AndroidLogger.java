package com.google.firebase.perf.logging;

import android.util.Log;

/**
 * Stands in for Firebase Performance Monitoring's logger (not served on Maven Central): one shared
 * instance that writes its debug lines to logcat under the tag "FirebasePerformance".
 */
public final class AndroidLogger {
    private static final AndroidLogger INSTANCE = new AndroidLogger();

    public static AndroidLogger getInstance() {
        return INSTANCE;
    }

    public void debug(String message) {
        Log.d("FirebasePerformance", message);
    }
}
