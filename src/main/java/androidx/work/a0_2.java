package androidx.work;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.velnevio.mydefaultpname.BelraRoApplication;

/**
 * The app's stored settings. Strings that were never stored read as "-1"; values kept per event
 * use the key followed by the event id.
 */
public final class a0_2 {

    private a0_2() {
    }

    public static SharedPreferences p() {
        return PreferenceManager.getDefaultSharedPreferences(BelraRoApplication.instance);
    }

    public static String q(String key) {
        return p().getString(key, "-1");
    }

    public static String r(String key, String eventId) {
        return q(key + eventId);
    }

    // A stored number (as D stores it), 0 when none was stored.
    public static long o(String key) {
        return p().getLong(key, 0L);
    }

    public static void E(String key, String value) {
        p().edit().putString(key, value).apply();
    }

    public static void C(String key, String value, String eventId) {
        E(key + eventId, value);
    }

    public static void D(long value, String key) {
        p().edit().putLong(key, value).apply();
    }

    // Remembers the event that is loaded.
    public static void B(String eventId, String clientId) {
        p().edit().putString("loadedEventID", eventId).putString("loadedClientID", clientId).apply();
        // The chat screen reads the loaded event from the Application.
        BelraRoApplication.loadedEventId = eventId;
    }

    // Whether posters are shown for the event, as stored at login.
    public static boolean k(String eventId) {
        return p().getBoolean("showPoster" + eventId, true);
    }

    public static void G(Throwable error) {
        rx.exceptions.Exceptions.throwIfFatal(error);
    }
}
