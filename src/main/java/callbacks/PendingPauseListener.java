package callbacks;

import permissions.PermissionCallback;

/**
 * The permission callback an activity holds before it has asked for anything: it answers under
 * the given request code and does nothing with the answer.
 */
public final class PendingPauseListener implements PermissionCallback {
    public final int requestCode;

    public PendingPauseListener(int requestCode) {
        this.requestCode = requestCode;
    }

    @Override
    public int getRequestCode() {
        return requestCode;
    }

    @Override
    public void onGranted() {
    }

    @Override
    public void onDenied() {
    }
}
