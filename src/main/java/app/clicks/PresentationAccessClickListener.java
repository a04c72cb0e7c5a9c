/*
 * Checks whether the conference account may view the slides of the item's presentation under the
 * conference config. If so it opens the slides; otherwise it shows the slide access level message.
 */
package app.clicks;

import android.view.View;
import android.widget.Toast;

import com.velnevio.hmpevents.R;

import app.support.AccessChecker;
import app.navigation.ActivityLauncher;

public final class PresentationAccessClickListener implements View.OnClickListener {

	public final SpeakerMenuItem item;

	public PresentationAccessClickListener(SpeakerMenuItem item) {
		super();
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// This is the same AccessChecker.canViewSlides test that gates PresenterListClickListener.
		if (!AccessChecker.canViewSlides(item.conference.getAccount(), item.conference.getConfig(), item.presentation)) {
			Toast.makeText(v.getContext(), v.getContext().getResources().getString(R.string.slide_access_level), Toast.LENGTH_LONG).show();
		} else {
			ActivityLauncher.openPresentationSlides(v.getContext(), item.presentation, 0, item.conference, false, 1);
		}
	}
}
