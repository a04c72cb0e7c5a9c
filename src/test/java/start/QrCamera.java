package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.reflect.Field;

import me.dm7.barcodescanner.core.BarcodeScannerView;

import org.robolectric.shadows.ShadowCamera;

/**
 * A phone's back camera for the app's code scanners: {@link #install} gives the device the camera a phone has
 * (the camera feature, one back camera mounted at 90 degrees); {@link #show} holds a QR code in front of it, that
 * is, hands the scanner view one preview frame (NV21, as the camera delivers them) with the code inside the
 * scanner's viewfinder. The scanner's own decoder reads it and calls its result handler.
 */
public final class QrCamera {

    private QrCamera() {
    }

    public static void install(Application app) {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
    }

    /** Shows the text, as a QR code, to the camera of the scanner view on the activity; false if it has none running. */
    public static boolean show(Activity activity, String text) throws Exception {
        BarcodeScannerView view = find(activity.getWindow().getDecorView());
        Object wrapper = view == null ? null : field(view, BarcodeScannerView.class, "mCameraWrapper");
        if (wrapper == null) {
            return false;
        }
        Camera camera = (Camera) field(wrapper, wrapper.getClass(), "mCamera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width;
        int h = size.height;
        // In portrait the scanner turns each frame a quarter turn (its rotation count) before reading the viewfinder.
        boolean turned = view.getRotationCount() % 2 == 1;
        int rw = turned ? h : w;
        int rh = turned ? w : h;
        Rect finder = view.getFramingRectInPreview(rw, rh);
        int side = Math.min(finder.width(), finder.height()) * 9 / 10;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        int left = finder.centerX() - side / 2;
        int top = finder.centerY() - side / 2;
        byte[] frame = new byte[w * h * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // The pixel the turned frame shows at (rx, ry): the scanner's turn maps (x, y) to (h - 1 - y, x).
                int rx = turned ? h - 1 - y : x;
                int ry = turned ? x : y;
                int cx = rx - left;
                int cy = ry - top;
                boolean dark = cx >= 0 && cy >= 0 && cx < side && cy < side && code.get(cx, cy);
                frame[y * w + x] = (byte) (dark ? 0 : 255);
            }
        }
        view.onPreviewFrame(frame, camera);
        return true;
    }

    private static BarcodeScannerView find(View v) {
        if (v instanceof BarcodeScannerView) {
            return (BarcodeScannerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                BarcodeScannerView f = find(((ViewGroup) v).getChildAt(i));
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static Object field(Object o, Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
