package startup;

import android.app.Application;

import app.images.ImageLoaderHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * Process-wide set-up done once when the application starts (BelraRoApplication.onCreate): errors
 * that an Rx stream can no longer deliver go to the error log instead of ending the process, and
 * the shared image loader is configured before the first screen asks it for an image.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void initialize(Application application) {
        RxJavaPlugins.setErrorHandler(io.getstream.chat.android.ui.utils.ErrorLoggerKt::recordException);
        // configures ImageLoader.getInstance() on first construction
        new ImageLoaderHelper();
    }
}
