package callbacks;

import permissions.PermissionCallback;

/**
 * The permission callback an activity holds before it has asked for anything: it answers under
 * the given request code and does nothing with the answer. As a ReadyCallback it is a pause request
 * parked on a preparing player (PresentationPlayerService, 8): it takes the place of a parked play,
 * so the player stays paused once it is ready.
 */
public final class PendingPauseListener implements PermissionCallback, ReadyCallback {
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

    @Override
    public void onReady() {
    }
}
