package app.clicks;

import android.view.View;

import java.util.HashMap;

import app.navigation.ActivityLauncher;

/**
 * Opens the presentation search on option 5, the sessions happening now (as the main menu's
 * Happening Now entry does).
 */
public final class HappeningNowClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        ActivityLauncher.openPresentationSearchWithParams(v.getContext(), 5, new HashMap<>());
    }
}
