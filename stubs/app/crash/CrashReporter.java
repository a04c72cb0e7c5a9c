/*
 * Stand-in for the crash-reporting service's client (its getInstance() and setCustomKey), which no
 * public repository serves. It keeps the custom keys that a crash report would carry, in memory.
 */
package app.crash;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    public final Map<String, String> customKeys = new ConcurrentHashMap<>();

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }
}
