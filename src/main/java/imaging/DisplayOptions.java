package imaging;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The image loader's display options for one kind of image, set once by the screen that owns them.
 */
public final class DisplayOptions {

    public DisplayImageOptions options;

    public DisplayImageOptions build() {
        return options;
    }

    public DisplayImageOptions getOptions() {
        return options;
    }
}
