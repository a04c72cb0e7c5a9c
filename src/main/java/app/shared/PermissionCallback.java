package app.shared;

import android.content.Intent;

import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivity;

/**
 * The camera permission request of the speaker menu's speaker-ready-room QR item
 * (app.clicks.SpeakerQrClickListener): once the camera is allowed the scanner opens with the
 * presenter's harvest id as its "presenterId" extra, so the scan logs that presenter in; a refusal
 * shows the camera-disabled dialog. finishAfter closes the asking screen once the scanner is open.
 */
public final class PermissionCallback implements permissions.PermissionCallback {
    public final EventBaseActivity activity;
    public final String presenterId;
    public final boolean finishAfter;

    public PermissionCallback(EventBaseActivity activity, String presenterId, boolean finishAfter) {
        this.activity = activity;
        this.presenterId = presenterId;
        this.finishAfter = finishAfter;
    }

    @Override
    public void onGranted() {
        Intent intent = new Intent(activity, SimpleScannerActivity.class);
        intent.putExtra("presenterId", presenterId);
        activity.startActivity(intent);
        if (finishAfter) {
            activity.finish();
        }
    }

    @Override
    public void onDenied() {
        activity.showCameraDisabledDialog();
    }
}
