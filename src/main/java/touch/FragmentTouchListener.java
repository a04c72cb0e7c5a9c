package touch;

import android.view.MotionEvent;
import android.view.View;

import app.navigation.NavigationFragment;

/**
 * Touch listener of a fragment's background area. kind 2: the navigation menu's holder
 * (NavigationFragment, R.id.nav_frag_holder) - a tap outside the menu rows closes the menu.
 */
public final class FragmentTouchListener implements View.OnTouchListener {
    public final Object fragment;
    public final int kind;

    public FragmentTouchListener(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (kind == 2 && event.getAction() == MotionEvent.ACTION_UP) {
            ((NavigationFragment) fragment).popToRoot();
        }
        // The touch is consumed so it does not reach the screen under the menu.
        return true;
    }
}
