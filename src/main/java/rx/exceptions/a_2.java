package rx.exceptions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.canhub.cropper.CropImage;

import java.io.ByteArrayOutputStream;

/**
 * Static resource, layout, image and error helpers, and the photo being taken (c) with the channel
 * it goes to (d).
 */
public final class a_2 {

    public static Uri c;
    public static String d;

    private a_2() {
    }

    // The result of the tear-sheet photo flow (request code 7): the screen opens again with the
    // cropped photo, for the channel last chosen (d) and the same presentation, without starting
    // the camera. Other request codes, and a result without a crop, are left alone; the
    // conference is not read.
    public static void t(Activity activity, int requestCode, Object conference, Intent data) {
        if (requestCode != 7 || data == null) {
            return;
        }
        CropImage.ActivityResult crop = data.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT);
        Uri photo = crop == null ? null : crop.getUriContent();
        if (photo == null) {
            return;
        }
        Intent intent = new Intent(activity, activity.getClass());
        intent.putExtra("PhotoUriExtra", photo.toString());
        intent.putExtra("CHANNEL", d);
        intent.putExtra("SHOULDLAUNCHCAMERAEXTRA", false);
        intent.putExtra("presentationId", activity.getIntent().getStringExtra("presentationId"));
        activity.startActivity(intent);
    }

    public static int l(Context context, int dimenId) {
        return context.getResources().getDimensionPixelSize(dimenId);
    }

    public static Drawable m(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }

    public static int j(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    // Whether the layout runs right to left.
    public static boolean v(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    // Rethrows the errors no stream may swallow.
    public static void z(Throwable error) {
        if (error instanceof VirtualMachineError) {
            throw (VirtualMachineError) error;
        }
        if (error instanceof ThreadDeath) {
            throw (ThreadDeath) error;
        }
        if (error instanceof LinkageError) {
            throw (LinkageError) error;
        }
    }

    // JPEG bytes of the bitmap, scaled down to maxDimension on its longer side, at the best
    // quality that stays within maxBytes.
    public static byte[] k(Bitmap bitmap, int maxBytes, int maxDimension) {
        Bitmap scaled = bitmap;
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > maxDimension) {
            float scale = (float) maxDimension / longer;
            scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        byte[] bytes;
        int quality = 100;
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
            bytes = out.toByteArray();
            quality -= 10;
        } while (bytes.length > maxBytes && quality > 0);
        return bytes;
    }
}
