package homescreen;

import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.home.BrickWallLoadTask;

import java.lang.ref.WeakReference;

/**
 * UI-thread work of the home screens. Kind 17: the home grid changed (events.HomeGridEvent), so
 * the Brickwall reloads its grid and rebuilds its tiles.
 */
public final class UiRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public UiRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        if (kind == 17) {
            BrickWallActivity activity = (BrickWallActivity) target;
            if (activity.isFinishing()) {
                return;
            }
            BrickWallLoadTask loadTask = new BrickWallLoadTask();
            loadTask.activityRef = new WeakReference<>(activity);
            loadTask.execute();
        }
    }
}
