package rx.exceptions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.canhub.cropper.CropImage;

import java.io.ByteArrayOutputStream;

/**
 * Static image helpers, and the photo being taken (photoUri) with the channel it goes to
 * (channel).
 */
public final class ImageHelpers {

    public static Uri photoUri;
    public static String channel;

    private ImageHelpers() {
    }

    // The result of the tear-sheet photo flow (request code 7): the screen opens again with the
    // cropped photo, for the channel last chosen (channel) and the same presentation, without
    // starting the camera. Other request codes, and a result without a crop, are left alone; the
    // conference is not read.
    public static void onPhotoResult(Activity activity, int requestCode, Object conference, Intent data) {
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
        intent.putExtra("CHANNEL", channel);
        intent.putExtra("SHOULDLAUNCHCAMERAEXTRA", false);
        intent.putExtra("presentationId", activity.getIntent().getStringExtra("presentationId"));
        activity.startActivity(intent);
    }

    public static Drawable getDrawable(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }

    // JPEG bytes of the bitmap, scaled down to maxDimension on its longer side, at the best
    // quality that stays within maxBytes.
    public static byte[] compressToJpeg(Bitmap bitmap, int maxBytes, int maxDimension) {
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
