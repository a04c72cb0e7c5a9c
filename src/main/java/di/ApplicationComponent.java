package di;

import android.content.Context;

import dagger.android.HasAndroidInjector;

/**
 * Injects a WorkManager worker, which dagger-android's AndroidInjection does not cover: the
 * application's injector (BelraRoApplication, a DaggerApplication) fills the worker's fields
 * through the injector factory bound for the worker's class.
 */
public final class ApplicationComponent {

    private ApplicationComponent() {
    }

    public static void inject(Context context, Object worker) {
        Context app = context.getApplicationContext();
        if (!(app instanceof HasAndroidInjector)) {
            throw new RuntimeException(app.getClass().getCanonicalName() + " does not implement "
                    + HasAndroidInjector.class.getCanonicalName());
        }
        ((HasAndroidInjector) app).androidInjector().inject(worker);
    }
}
