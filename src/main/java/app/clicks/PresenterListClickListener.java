/*
 * After a slide access check, loads the presenters of the item's presentation from the event
 * database. It then opens the presentation screen with that list and the conference config.
 */
package app.clicks;

import android.view.View;
import android.widget.Toast;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.presenters.PresenterListPresenter;

import java.util.ArrayList;

import app.support.AccessChecker;
import app.database2.EventDatabaseHelper;
import app.navigation.ActivityLauncher;

public final class PresenterListClickListener implements View.OnClickListener {

	public final MenuItemButton item;

	public PresenterListClickListener(MenuItemButton item) {
		super();
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// When access is denied, the click shows the slide access message and loads nothing from
		// the database.
		if (!AccessChecker.canViewSlides(item.conference.getAccount(), item.conference.getConfig(), item.presentation)) {
			Toast.makeText(v.getContext(), v.getContext().getResources().getString(R.string.slide_access_level), Toast.LENGTH_LONG).show();
		} else {
			PresenterListPresenter presenter = new PresenterListPresenter(v.getContext(), item.conference);

			// Presenters are read through the database singleton using the item's own
			// accountDetails, while the access check above uses the conference's account.
			ArrayList list = presenter.loadPresenters(v.getContext(), EventDatabaseHelper.getInstance(v.getContext()), item.accountDetails, item.presentation);
			ActivityLauncher.openPresentation(v.getContext(), item.presentation, item.conference, list, item.conference.getConfig(), false);
		}
	}


}
