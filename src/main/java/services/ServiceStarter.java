package services;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

/**
 * Starts one of the app's services (intro audio, the poster player) from the foreground screen:
 * on Android 8 and later as a foreground service, which then calls startForeground itself.
 */
public final class ServiceStarter {

    private ServiceStarter() {
    }

    public static void startService(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }
}
