package androidx.work;

import android.content.SharedPreferences;

/**
 * The stored settings of {@link a0_2} under their plain names.
 */
public final class PreferenceStore {

    private PreferenceStore() {
    }

    public static SharedPreferences getPreferences() {
        return a0_2.p();
    }

    public static void putValue(String key, String value) {
        a0_2.E(key, value);
    }

    public static void putEventValue(String key, String value, String eventId) {
        a0_2.C(key, value, eventId);
    }
}
