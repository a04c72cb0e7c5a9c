/*
 * Returns a string when called. Mode 0 reads the stored value under the key gcmRegistrationId
 * followed by prop. Any other mode returns prop itself, or an empty string when prop is null.
 */
package app.gcm;

import androidx.work.PreferenceStore;

import java.util.concurrent.Callable;

public final class RegistrationIdCallable implements Callable {

    public final String prop;
    public final int mode;

    public RegistrationIdCallable(String prop, int mode) {
        this.mode = mode;
        this.prop = prop;
    }

    @Override
    public final Object call() {
        switch (mode) {
            case 0:
                return PreferenceStore.getValue("gcmRegistrationId" + prop);
            default:
                return this.prop == null ? "" : this.prop;
        }
    }
}
