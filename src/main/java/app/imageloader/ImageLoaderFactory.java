package app.imageloader;

import app.images.ImageLoaderHelper;

/**
 * Hands out the image loader helper; the first one sets up the shared image loader.
 */
public final class ImageLoaderFactory {

    private ImageLoaderFactory() {
    }

    public static ImageLoaderHelper create(int kind) {
        return new ImageLoaderHelper();
    }
}
