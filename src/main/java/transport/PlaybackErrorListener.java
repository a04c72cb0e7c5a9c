package transport;

import androidx.fragment.app.FragmentActivity;

import app.navigation.ActivityLauncher;
import app.navigation.FragmentListener;

/**
 * The hamburger menu's first action row (nav.NavHeaderItem.FACTORY, one instance shared by all
 * such rows): it opens the event's home screen.
 */
public final class PlaybackErrorListener implements FragmentListener {

	@Override
	public void showIn(FragmentActivity activity) {
		ActivityLauncher.openHome(activity);
	}
}
