package images;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Callbacks for the loading states of an image.
 */
public interface ImageLoadingCallbacks extends com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    /**
     * Something has gone wrong.
     *
     * @param imageUri      The image being loaded.
     * @param imageRequest  The View representing the target image.
     * @param failure       Contains the failure information.
     */
    void onLoadingFailed(String imageUri, View imageRequest, FailReason failure);

    /**
     * The load completed successfully.
     * @param imageUri      The image being loaded.
     * @param imageRequest  The View representing the target image.
     * @param loadedImage   The loaded bitmap.
     */
    void onLoadingComplete(String imageUri, View imageRequest, Bitmap loadedImage);

    /**
     * Loading has started.
     * @param imageRequest  The View representing the target image.
     * @param imageUri      The image being loaded.
     */
    void onLoadingStarted(String imageUri, View imageRequest);

    /**
     * Loading was cancelled.
     * @param imageRequest  The View representing the target image.
     * @param imageUri      The image being loaded.
     */
    void onLoadingCancelled(String imageUri, View imageRequest);
}
