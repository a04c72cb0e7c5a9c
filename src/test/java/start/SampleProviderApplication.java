package start;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

/** An Application that configures WorkManager itself (default configuration), as the app's does. */
public class SampleProviderApplication extends Application implements Configuration.Provider {

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
