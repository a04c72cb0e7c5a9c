package permissions;

/**
 * Answer to a runtime permission request: the request code it is asked under, and what to do once
 * the user has granted or refused it (EventBaseActivity.requestPermissions and its result).
 * Only onGranted must be given, so a lambda can stand for it; such a request uses code 1 and a
 * refusal does nothing.
 */
public interface PermissionCallback {
    default int getRequestCode() {
        return 1;
    }

    void onGranted();

    default void onDenied() {
    }
}
