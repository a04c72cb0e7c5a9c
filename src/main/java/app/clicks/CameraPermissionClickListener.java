/*
 * Asks for the camera permission on a tap, passing a camera callback built with the hosting
 * activity and the value 1 to that activity.
 */
package app.clicks;

import android.Manifest;
import android.view.View;

import com.velnevio.mydefaultpname.base.EventBaseActivity;
import permissions.PermissionCallback;

public final class CameraPermissionClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Precondition: the view's context must be an EventBaseActivity, or this cast throws.
        EventBaseActivity activity = (EventBaseActivity) v.getContext();
        String[] permissions = new String[] { Manifest.permission.CAMERA };
        PermissionCallback callback = new permissions.CameraPermissionCallback(activity, 1);

        if (activity != null) {
            activity.requestPermissions(permissions, callback);
        }
    }
}
