/*
 * Decides whether the installed com.android.vending package is new enough for the Install Referrer
 * path by comparing its versionCode with a fixed minimum. Any failure to read that version counts
 * as incompatible and is logged at verbose level.
 */
package app.measurement;

import com.google.android.gms.common.wrappers.PackageManagerWrapper;
import com.google.android.gms.common.wrappers.Wrappers;

public final class PlayStoreVersionCheck {
    public final AppMeasurement app;
    /**
     * The comparison is inclusive: a versionCode exactly equal to this passes.
     */
    private static final int REFERRER_MIN_VERSION_CODE = 80837300;

    public PlayStoreVersionCheck(AppSetup setup) {
        this.app = setup.app;
    }

    public final boolean isPlayStoreCompatible() {
        AppMeasurement app = this.app;
        int versionCode;
        try {
            PackageManagerWrapper packageManager = Wrappers.packageManager(app.context);
            // With no package manager there is nothing to query, so the check reports false
            // instead of throwing.
            if (packageManager == null) {
                MapResetEvent logger = app.logger;
                AppMeasurement.requireLogger(logger);
                logger.verbose.log("Failed to get PackageManager for Install Referrer Play Store compatibility check");
                return false;
            }
            versionCode = packageManager.getPackageInfo("com.android.vending", 128).versionCode;
        } catch (Exception e) {
            MapResetEvent logger = app.logger;
            AppMeasurement.requireLogger(logger);
            logger.verbose.logValue(e, "Failed to retrieve Play Store version for Install Referrer");
            return false;
        }
        return versionCode >= REFERRER_MIN_VERSION_CODE;
    }
}
