package imagecache;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import app.images.ImageLoaderHelper;

/**
 * The image loader's disk cache, looked up by image URL.
 */
public final class FileCache {

    private FileCache() {
    }

    // Sets the image loader up when nothing has yet.
    public static void ensureInitialized() {
        if (!ImageLoader.getInstance().isInited()) {
            new ImageLoaderHelper();
        }
    }

    private static DiskCache diskCache() {
        ensureInitialized();
        return ImageLoader.getInstance().getDiskCache();
    }

    // The stored file of the image, or null when it is not on disk.
    public static File getCachedFile(String url) {
        if (url == null) {
            return null;
        }
        File file = diskCache().get(url);
        return file != null && file.exists() ? file : null;
    }

    public static boolean deleteCachedFile(String url) {
        return url != null && diskCache().remove(url);
    }

    public static void clear() {
        diskCache().clear();
    }

    // Lets go of the decoded images held in memory; the files stay.
    public static void release() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
    }
}
