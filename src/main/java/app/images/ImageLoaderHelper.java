/*
 * Wraps the Universal Image Loader singleton for loading images into ImageViews. The first helper
 * built in a process configures and starts the shared loader: a memory cache sized from the
 * device's memory class, a 20-thread LIFO pool, a custom disk-cache file namer and an
 * OkHttp-backed downloader. Every helper then builds its own default display options. The display
 * methods pass work to the loader, either with those defaults or with a per-call DisplayOptions
 * turned into library options through build(). Several overloads only forward to one another.
 */
package app.images;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import app.callbacks.DispatchingCallback;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import imaging.DisplayOptions;
import app.helper.DispatcherProvider;
import app.helper.SourceModule;


public final class ImageLoaderHelper {
    public DisplayImageOptions displayOptions = null;
    /**
     * This is a process-wide singleton, so every helper instance shares one configuration, one set
     * of caches and one thread pool.
     */
    public final ImageLoader loader = ImageLoader.getInstance();
    public DispatcherProvider imageListener = null;
    public final DispatchingCallback cleanupTask = new DispatchingCallback(this, 3);

    public ImageLoaderHelper() {
        // Configure and initialise the shared loader only once
        if (!loader.isInited()) {
            // getMemoryClass() returns megabytes, and this line scales it to bytes. For example, a
            // class of 192 gives 192/8 = 24, then 24 * 1048576 * 6 = 150,994,944 bytes. Integer
            // division makes any class below 8 yield 0.
            final int memoryCacheSize = (((ActivityManager) BelraRoApplication.instance.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() / 8) * 1024 * 1024 * 6;
            Context context = BelraRoApplication.instance;
            ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
            builder.threadPriority(5);
            builder.memoryCacheSize(memoryCacheSize);
            // The memory cache keeps only one decoded size per URI; a new size replaces the older
            // one.
            builder.denyCacheImageMultipleSizesInMemory();
            builder.threadPoolSize(20);
            SourceModule fileNameGenerator = new SourceModule();
            builder.diskCacheFileNameGenerator(fileNameGenerator);
            // When all threads are busy, LIFO starts the most recently queued request first.
            final QueueProcessingType queueType = QueueProcessingType.LIFO;
            builder.tasksProcessingOrder(queueType);
            // Network fetches go through the application's shared OkHttp client rather than the
            // library's default connection.
            builder.imageDownloader(new OkHttpImageDownloader(BelraRoApplication.instance, BelraRoApplication.sharedHttpClient));
            ImageLoaderConfiguration config = builder.build();
            loader.init(config);
        }

        DisplayImageOptions.Builder displayBuilder = new DisplayImageOptions.Builder();
        displayBuilder.cacheOnDisk(true);
        displayBuilder.resetViewBeforeLoading(true);
        // NONE decodes at full size, with no downsampling to the view's dimensions.
        displayBuilder.imageScaleType(ImageScaleType.NONE);
        displayBuilder.considerExifParams(true);
        // new Handler() binds to the Looper of the thread running the constructor, so that thread
        // must have one, such as the main thread. Display callbacks are posted to it.
        displayBuilder.handler(new Handler());

        displayOptions = displayBuilder.build();
        imageListener = new DispatcherProvider();
    }

    /**
     * Blocks the calling thread until the image is fetched and decoded, then sets the bitmap
     * directly.
     */
    public final void displaySync(ImageView view, String imageURI) {
        view.setImageBitmap(loader.loadImageSync(imageURI));
    }

    public final void cancelDisplay(ImageView view) {
        loader.cancelDisplayTask(view);
    }

    /**
     * Uses the constructor's default options and no listener. The request is queued, and the view
     * is updated asynchronously.
     */
    public final void displayImage(ImageView view, String imageURI) {
        loader.displayImage(imageURI, new ImageViewAware(view), displayOptions, null);
    }

    public final void displayImage(ImageView view, String imageURI, DisplayOptions options) {
        displayImageWithOptions(view, imageURI, options);
    }

    public final void loadImage(ImageView view, String imageURI) {
        displayImage(view, imageURI);
    }

    /**
     * Builds fresh library options from the given DisplayOptions on every call rather than reusing
     * displayOptions.
     */
    public final void displayImageWithOptions(ImageView view, String imageURI, DisplayOptions options) {
        DisplayImageOptions optionsBuilder = options.build();
        loader.displayImage(imageURI, new ImageViewAware(view), optionsBuilder, null);
    }

    public final void displayImageWithOptionsAndListener(ImageView view, String imageURI, DisplayOptions options, ImageLoadingListener listener) {
        // Passing the ImageView itself lets the library wrap it in an ImageViewAware, which
        // matches the explicit wrapping in the other overloads.
        loader.displayImage(imageURI, view, options.build(), listener);
    }

    public final void displayImageWithListener(ImageView view, String imageURI, ImageLoadingListener listener) {
        loader.displayImage(imageURI, view, displayOptions, listener);
    }

    public final void displayImage(ImageView view, String imageURI, DisplayOptions options, ImageLoadingListener listener) {
        displayImageWithOptionsAndListener(view, imageURI, options, listener);
    }

    public final void showImage(ImageView view, String imageURI) {
        displayImage(view, imageURI);
    }
}
