/*
 * Shows the expo hub screen: intro HTML, opening hours and a day-by-day schedule. setupViews
 * builds the screen's image loader for the "Expo" section from the app info, the shared database
 * adapter, the style source and the activity's event data helper. onCreateView splits the
 * configured expo text into an HTML part and an hours part. It then queries the schedule rows for
 * the current client and event, and inflates one colored row per item into the schedule layout.
 */
package app.exhibitor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.TableSyncBase;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.actionbar.fragments.BaseConferenceFragment;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.booths.hub.ExpoScheduleData;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.twitter.sdk.android.tweetui.StringUtils;

import app.database.EntityDatabaseHelper;
import app.util4.ColorUtils;
import web.SearchModeFactory;

import java.util.List;

public class ExhibitorHubFragment extends BaseConferenceFragment {

	public WebView infoWebView = null;
	public LinearLayout scheduleLayout = null;
	public TextView hoursView = null;


	@Override
	public final String getScreenTitle() {
		return FragmentType.EXHIBITOR_HUB.getName();
	}

	@Override
	public final int getLayoutId() {
		return R.layout.exhibitor_hub;
	}

	@Override
	public final void setupViews() {
		final AppInfo app = getConference().getApp();
		final EntityDatabaseHelper dbAdapter = this.imageCache;
		
		this.imageLoader = new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(
				app,
				dbAdapter,
				dataSource,
				((EventBaseActivity) getActivity()).getEventDataHelper())
		.build("Expo");
	}

	@Override
	public final View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		infoWebView = (WebView) findViewInRoot(R.id.hub_info);
		scheduleLayout = (LinearLayout) findViewInRoot(R.id.hub_schedule);
		hoursView = (TextView) findViewInRoot(R.id.hub_hours);

		// The expo text holds HTML and hours separated by "@@@". For example,
		// "<p>Welcome</p>@@@9am-5pm" puts the HTML in the web view and "9am-5pm" in hoursView.
		// Parts after the second are ignored. Text made only of separators splits into an empty
		// array, and then neither view is set.
		String[] info = getConference().getConfig().getExpoText().split("@@@");
		if (info.length > 0) {
			SearchModeFactory.loadHtml(infoWebView, info[0], SearchModeFactory.defaultTextSize());
		}
		if (info.length > 1) {
			hoursView.setText(info[1]);
		}

		// Load the schedule.
		final TableSyncBase db = new EntityDatabaseHelper(
				getActivity(), 27);

		PresentationSearchCriteria params = new PresentationSearchCriteria();
		params.putParam("appClientID", getConference().getClientId());
		params.putParam("appEventID", getConference().getEventId());

		// Rows are added in the order the query returns them.
		List<ExpoScheduleData> schedule = db.query(params);
		LayoutInflater layoutInflater = getActivity().getLayoutInflater();

		for (ExpoScheduleData item : schedule) {

			final View v = layoutInflater.inflate(R.layout.exhibitor_hub_schedule, scheduleLayout, false);

			TextView dateView = (TextView) v.findViewById(R.id.date);
			dateView.setText(item.getDate());

			TextView tv = (TextView) v.findViewById(R.id.day);
			tv.setText(item.getDay());

			// Handles color in the schedule.
			if (StringUtils.isNotEmpty(item.getDateColor())) {
				int color = ColorUtils.parseColorOrDefault(
						getResources().getColor(R.color.black), item.getDateColor());
				tv.setTextColor(color);
				dateView.setTextColor(color);
			}

			tv = (TextView) v.findViewById(R.id.start);
			tv.setText(item.getStart());
			if (StringUtils.isNotEmpty(item.getTimeline1Color())) {
				int color = ColorUtils.parseColorOrDefault(
						getResources().getColor(R.color.black), item.getTimeline1Color());
				tv.setTextColor(color);
			}

			tv = (TextView) v.findViewById(R.id.end);
			tv.setText(item.getEnd());
			if (StringUtils.isNotEmpty(item.getTimeline2Color())) {
				int color = ColorUtils.parseColorOrDefault(
						getResources().getColor(R.color.black), item.getTimeline2Color());
				tv.setTextColor(color);
			}

			scheduleLayout.addView(v);
		}

		return rootView;
	}

	public ExhibitorHubFragment() {
		// Force instances to persist across device rotates
		setRetainInstance(true);
	}




}
