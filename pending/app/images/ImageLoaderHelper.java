package app.images;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.ImageLoaderEngine;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.c_2;
import com.nostra13.universalimageloader.core.g_2;

import app.cacheimpl.KeyMatchingCache;
import app.cacheimpl.SizeBoundCache;
import app.cachenaming.FileNamer;
import app.callbacks.OwnerCallback;
import app.comparators.SelectorComparator;
import app.decoding.BitmapDecoder;
import app.diskcache.DirectoryDiskCache;
import app.download.ImageFetcher;
import app.imageaware.ImageViewTarget;
import app.imageaware.ViewTarget;
import imaging.DisplayOptions;
import app.imageoptions.ViewCallback;
import app.imaging.DispatcherProvider;
import app.imaging.SourceModule;
import app.logging.LogHelper;
import app.memorycache.BitmapCache;
import app.naming.DefaultFileNamer;
import app.storage.StorageDirs;

import java.io.File;
import java.util.Map;

/**
 * Sets up the process-wide image loader once and holds per-instance display options.
 */
public final class ImageLoaderHelper {
    public c_2 displayOptions = null;
    public final ImageLoader loader = ImageLoader.getInstance();
    public DispatcherProvider imageListener = null;
    public final OwnerCallback cleanupTask = new OwnerCallback(this, 3);

    public ImageLoaderHelper() {
        // Configure and initialise the shared loader only once
        if ((ImageLoaderConfiguration) loader.e == null) {
            // An eighth of the memory class scaled to bytes, then times six; a memory class of 128
            // MB gives 16 * 1048576 * 6 = 100663296 bytes.
            final int memoryCacheSize = (((ActivityManager) BelraRoApplication.instance.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() / 8) * 1024 * 1024 * 6;
            Object defaultOrder = g_2.q;
            Context context = BelraRoApplication.instance;
            g_2 builder = new g_2();
            builder.b = null;
            builder.c = null;
            builder.d = false;
            builder.e = false;
            builder.f = 3;
            builder.g = 3;
            builder.h = false;
            builder.i = g_2.q;
            builder.j = 0;
            builder.k = null;
            builder.l = null;
            builder.m = null;
            builder.n = null;
            builder.p = null;
            Context applicationContext = context.getApplicationContext();
            builder.a = applicationContext;
            if (builder.b != null || builder.c != null) {
                LogHelper.log(5, null,
                        "threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
            }
            // Overrides the earlier value of 3 set during the reset above.
            builder.g = 5;
            if (memoryCacheSize <= 0) {
                throw new IllegalArgumentException("memoryCacheSize must be a positive number");
            }
            if (builder.k != null) {
                LogHelper.log(5, null, "memoryCache() and memoryCacheSize() calls overlap each other");
            }
            builder.j = memoryCacheSize;
            builder.h = true;
            if (builder.b != null || builder.c != null) {
                LogHelper.log(5, null,
                        "threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
            }
            // Raises the pool size from 3 to 20 before the executors are created from it below.
            builder.f = 20;
            SourceModule fileNameGenerator = new SourceModule();
            if (builder.l != null) {
                LogHelper.log(5, null, "diskCache() and diskCacheFileNameGenerator() calls overlap each other");
            }
            builder.m = fileNameGenerator;
            final QueueProcessingType queueType = QueueProcessingType.LIFO;
            if (builder.b != null || builder.c != null) {
                LogHelper.log(5, null,
                        "threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
            }
            builder.i = queueType;
            builder.n = new OkHttpImageDownloader(BelraRoApplication.instance, BelraRoApplication.sharedHttpClient);
            // Both executors are built from the pool size, priority and LIFO order set above, so
            // those must be assigned first.
            if (builder.b == null) {
                builder.b = io.getstream.chat.android.ui.utils.c_2.d(builder.f, builder.g, builder.i);
            } else {
                builder.d = true;
            }
            if (builder.c == null) {
                builder.c = io.getstream.chat.android.ui.utils.c_2.d(builder.f, builder.g, builder.i);
            } else {
                builder.e = true;
            }
            if (builder.l == null) {
                if (builder.m == null) {
                    builder.m = new DefaultFileNamer();
                }
                FileNamer nameGenerator = builder.m;
                File cacheDir = StorageDirs.getCacheDirectory(applicationContext, false);
                File imagesDir = new File(cacheDir, "uil-images");
                // Falls back to the plain cache directory when the images folder cannot be
                // created.
                File diskCacheDir = imagesDir.exists() || imagesDir.mkdir() ? imagesDir : cacheDir;
                File reserveDir = StorageDirs.getCacheDirectory(applicationContext, true);
                builder.l = new DirectoryDiskCache(reserveDir, diskCacheDir, nameGenerator);
            }
            if (builder.k == null) {
                int cacheSize = builder.j;
                // Only reached when no size was set; here the size is always set above, so this
                // branch does not run.
                if (cacheSize == 0) {
                    ActivityManager activityManager = (ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
                    int memoryClass = activityManager.getMemoryClass();
                    // Use the large heap class when the app requests a large heap
                    cacheSize = ((applicationContext.getApplicationInfo().flags & 0x100000) != 0
                            ? activityManager.getLargeMemoryClass() : memoryClass) * 1048576 / 8;
                }
                builder.k = new SizeBoundCache(cacheSize);
            }
            // Wraps the memory cache with a key comparator because builder.h was set to true
            // above.
            if (builder.h) {
                BitmapCache memoryCache = builder.k;
                SelectorComparator keyComparator = new SelectorComparator(29);
                builder.k = new KeyMatchingCache(memoryCache, keyComparator);
            }
            if (builder.n == null) {
                builder.n = new ImageFetcher(applicationContext, 0);
            }
            if (builder.o == null) {
                builder.o = new BitmapDecoder(1);
            }
            if (builder.p == null) {
                c_2 defaultOptionsBuilder = new c_2();
                builder.p = new c_2(defaultOptionsBuilder);
            }
            ImageLoaderConfiguration config = new ImageLoaderConfiguration(builder);
            // The second null check under the lock keeps two helpers built at once from both
            // installing an engine.
            synchronized (loader) {
                if ((ImageLoaderConfiguration) loader.e == null) {
                    loader.h = new ImageLoaderEngine(config);
                    loader.e = config;
                } else {
                    LogHelper.log(5, null,
                            "Try to initialize ImageLoader which had already been initialized before. To re-init ImageLoader with new configuration call ImageLoader.destroy() at first.");
                }
            }
        }

        c_2 displayBuilder = new c_2();
        displayBuilder.e = true;
        displayBuilder.c = true;
        displayBuilder.f = ImageScaleType.NONE;
        displayBuilder.h = true;
        // The Handler binds to the looper of the constructing thread, so the helper must be built
        // on a thread with a looper.
        displayBuilder.j = new Handler();

        displayOptions = new c_2(displayBuilder);
        imageListener = new DispatcherProvider();
    }

    public final void displaySync(ImageView view, String imageURI) {
        // Blocks the calling thread until the bitmap is loaded.
        view.setImageBitmap(loader.A(imageURI, null));
    }

    public final void cancelDisplay(ImageView view) {
        ImageLoaderEngine engine = (ImageLoaderEngine) loader.h;
        ViewTarget target = new ImageViewTarget(view);
        ((Map) engine.e).remove(Integer.valueOf(target.getId()));
    }

    public final void displayImage(ImageView view, String imageURI) {
        loader.s(imageURI, new ImageViewTarget(view), displayOptions, null);
    }

    public final void displayImageWithOptions(ImageView view, String imageURI, DisplayOptions options) {
        c_2 optionsBuilder = options.build();
        loader.s(imageURI, new ImageViewTarget(view), optionsBuilder, null);
    }

    public final void displayImageWithOptionsAndListener(ImageView view, String imageURI, DisplayOptions options, ViewCallback listener) {
        loader.q(imageURI, view, options.build(), listener);
    }

    public final void displayImageWithListener(ImageView view, String imageURI, ViewCallback listener) {
        loader.q(imageURI, view, displayOptions, listener);
    }
}
