package app.messaging;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import java.util.concurrent.TimeUnit;

/**
 * Starts the service that handles a pushed message while holding a partial wake lock, so the
 * device does not sleep before the service runs. The lock is released after one minute.
 */
public final class WakeLockHolder {
    private static final long WAKE_LOCK_TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(1);
    private static final Object LOCK = new Object();
    private static PowerManager.WakeLock wakeLock;

    private WakeLockHolder() {
    }

    /** Starts the service; null when no service matched the intent (no lock is then taken). */
    public static ComponentName startWakefulService(Context context, Intent intent) {
        synchronized (LOCK) {
            if (wakeLock == null) {
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wake:app.messaging");
                wakeLock.setReferenceCounted(true);
            }
            ComponentName component = context.startService(intent);
            if (component != null) {
                wakeLock.acquire(WAKE_LOCK_TIMEOUT_MILLIS);
            }
            return component;
        }
    }
}
