package app.imageloader;

import app.images.ImageLoaderHelper;

/**
 * Hands out the image loader helper; the first one sets up the shared image loader.
 */
public final class ImageLoaderFactory {

    private ImageLoaderFactory() {
    }

    private static ImageLoaderHelper shared;

    /** The one helper; its display options' handler is bound to the first caller's looper (the main one). */
    public static synchronized ImageLoaderHelper create(int kind) {
        if (shared == null) {
            shared = new ImageLoaderHelper();
        }
        return shared;
    }
}
