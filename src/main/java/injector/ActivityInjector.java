package injector;

import android.content.res.ColorStateList;
import android.widget.ImageView;

/**
 * Tints an image in the theme's color.
 */
public final class ActivityInjector {

    private ActivityInjector() {
    }

    public static void setTint(ImageView image, int color) {
        image.setImageTintList(ColorStateList.valueOf(color));
    }
}
