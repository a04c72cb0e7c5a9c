package androidx.work;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.velnevio.mydefaultpname.BelraRoApplication;

/**
 * The app's stored settings. Strings that were never stored read as "-1"; values kept per event
 * use the key followed by the event id.
 */
public final class PreferenceStore {

    private PreferenceStore() {
    }

    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(BelraRoApplication.instance);
    }

    public static String getValue(String key) {
        return getPreferences().getString(key, "-1");
    }

    public static String getEventValue(String key, String eventId) {
        return getValue(key + eventId);
    }

    // A stored number (as putLong stores it), 0 when none was stored.
    public static long getLong(String key) {
        return getPreferences().getLong(key, 0L);
    }

    public static void putValue(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static void putEventValue(String key, String value, String eventId) {
        putValue(key + eventId, value);
    }

    public static void putLong(long value, String key) {
        getPreferences().edit().putLong(key, value).apply();
    }

    // Remembers the event that is loaded.
    public static void setLoadedEvent(String eventId, String clientId) {
        getPreferences().edit().putString("loadedEventID", eventId).putString("loadedClientID", clientId).apply();
        // The chat screen reads the loaded event from the Application.
        BelraRoApplication.loadedEventId = eventId;
    }

    // Whether posters are shown for the event, as stored at login.
    public static boolean showsPosters(String eventId) {
        return getPreferences().getBoolean("showPoster" + eventId, true);
    }

    public static void throwIfFatal(Throwable error) {
        rx.exceptions.Exceptions.throwIfFatal(error);
    }
}
