/*
 * Stand-in for the crash-reporting service's client (getInstance, setCustomKey, setUserId, log,
 * recordException), which no public repository serves. It keeps what a crash report would carry
 * (custom keys, user id, log lines, recorded exceptions) in memory.
 */
package app.crash;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    public final Map<String, String> customKeys = new ConcurrentHashMap<>();

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public final List<String> logLines = new CopyOnWriteArrayList<>();
    public final List<Throwable> recordedExceptions = new CopyOnWriteArrayList<>();
    public volatile String userId;
    private final long startTime = System.currentTimeMillis();

    public void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public void setUserId(String id) {
        userId = id;
    }

    /** Keeps the line with its time in milliseconds since this reporter started, as a report's log does. */
    public void log(String message) {
        if (message == null) throw new NullPointerException("message");
        logLines.add((System.currentTimeMillis() - startTime) + " " + message);
    }

    public void recordException(Throwable throwable) {
        if (throwable != null) recordedExceptions.add(throwable);
    }
}
