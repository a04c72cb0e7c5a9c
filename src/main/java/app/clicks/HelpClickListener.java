package app.clicks;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.navigation.ActivityLauncher;

/**
 * The secondary menu's Help button (MenuItemButton type 3): opens the support page of the current
 * event, the same page the technical-support links of the app open.
 */
public final class HelpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        if (context instanceof Activity) {
            new TechSupportClicker((Activity) context).click();
        }
    }
}
