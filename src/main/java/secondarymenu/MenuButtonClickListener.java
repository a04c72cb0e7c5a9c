package secondarymenu;

import android.view.View;

import app.shared.ActionHolder;

import com.velnevio.mydefaultpname.menu.SecondaryMenuButton;

/**
 * Reports a tap on a menu button, then passes the click on to the delegate.
 */
public final class MenuButtonClickListener implements View.OnClickListener {

    /**
     * Receives every click after it has been reported.
     */
    public final View.OnClickListener delegate;
    public final ActionHolder tracker;
    public final SecondaryMenuButton button;

    public MenuButtonClickListener(SecondaryMenuButton smb, ActionHolder as, View.OnClickListener ocl) {
        button = smb;
        tracker = as;
        delegate = ocl;
    }

    @Override
    public void onClick(final View view) {
        // The tap is reported before the delegate runs, so it is recorded even if the delegate
        // throws.
        tracker.reportEvent("" + button.getAction(), "ItemTapped");

        delegate.onClick(view);
    }

}
