package components;

import android.view.MotionEvent;
import android.view.View;

import app.navigation.ActivityLauncher;

import com.velnevio.mydefaultpname.home.HomeActivity;

import ui.view.FloatRect;

/**
 * Touch listener chosen by kind. Kind 3, the home image of HomeActivity (lillypadsView): a touch
 * released inside one of the eight icon bounds opens the main-menu entry of that icon (1 to 8).
 */
public final class ApplicationComponent implements View.OnTouchListener {

    public final HomeActivity activity;
    public final int kind;

    public ApplicationComponent(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (kind != 3) {
            return false;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            // The press is taken so the release comes here too.
            return event.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        FloatRect[] icons = {activity.iconBounds1, activity.iconBounds2, activity.iconBounds3,
                activity.iconBounds4, activity.iconBounds5, activity.iconBounds6,
                activity.iconBounds7, activity.iconBounds8};
        for (int i = 0; i < icons.length; i++) {
            if (icons[i] != null && icons[i].contains(event.getX(), event.getY())) {
                ActivityLauncher.openMainMenu(activity, i + 1, null);
                return true;
            }
        }
        return false;
    }
}
