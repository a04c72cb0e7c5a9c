/*
 * Holds whichever activity is resumed and uses it to launch the toast screen for each ColoredToast
 * event. The lifecycle callbacks write current and onEvent reads it, and both run on the main
 * thread, so onEvent always sees the latest value.
 */
package app.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.popups.IosToastActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import toast.ColoredToast;

/**
 * Keeps the activity in front (the Application registers it for activity lifecycle callbacks) and,
 * as the Application's event-bus subscriber, shows each colored toast posted on the bus over it, as
 * an IosToastActivity.
 */
public final class ContextHolder implements Application.ActivityLifecycleCallbacks {
    public Activity current;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ColoredToast toast) {
        // Between one activity's pause and the next one's resume no activity is held, so the
        // application context starts the toast instead.
        Context context = current != null ? current : BelraRoApplication.instance;
        Intent intent = new Intent(context, IosToastActivity.class);
        intent.putExtra("messageExtra", toast.message);
        intent.putExtra("bgExtra", toast.backgroundColor);
        intent.putExtra("fgExtra", toast.foregroundColor);
        intent.putExtra("durationExtra", toast.durationMillis);
        if (current == null) {
            // Android requires a new task when an activity is started from a non-activity context,
            // so the flag is set only on this fallback path.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Clears the field only if the paused activity is still the one held; if another activity
        // has already resumed, it stays recorded.
        if (current == activity) {
            current = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
