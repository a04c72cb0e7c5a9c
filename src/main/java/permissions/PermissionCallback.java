package permissions;

/**
 * Answer to a runtime permission request: the request code it is asked under, and what to do once
 * the user has granted or refused it (EventBaseActivity.requestPermissions and its result).
 */
public interface PermissionCallback {
    int getRequestCode();

    void onGranted();

    void onDenied();
}
