package lead.scan;

import android.content.Intent;

import app.support.AccessChecker;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.SplashActivity;

/**
 * The sponsor splash's timer thread (kind 2, started by SplashActivity): it keeps the sponsor image
 * up for the banner screen time, then moves on to the next onboarding screen, as the banner screen
 * does when there is no sponsor splash. A back press in the meantime leaves the screen as it is.
 */
public final class ApplicationComponent extends Thread {
    public final Object target;
    public final int kind;

    public ApplicationComponent(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        final SplashActivity splash = (SplashActivity) target;
        try {
            sleep(splash.getAppInfo().getBannerScreenTimer());
        } catch (InterruptedException e) {
            return;
        }
        if (splash.backPressed || splash.isFinishing()) {
            return;
        }
        splash.runOnUiThread(() -> {
            Intent next = AccessChecker.nextOnboardingIntent(splash, BelraRoApplication.getAccountDetails(),
                    splash.getSettingsInfo(), false);
            splash.startActivity(next);
            splash.finish();
        });
    }
}
