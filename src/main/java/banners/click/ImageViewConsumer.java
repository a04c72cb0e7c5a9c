/*
 * Single-method callback that performs some action on a given ImageView.
 */
package banners.click;

import android.widget.ImageView;

public interface ImageViewConsumer {
    void apply(ImageView imageView);
}
