package events;

import android.app.Activity;
import android.content.Context;

import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.twitter.sdk.android.tweetui.StringUtils;

import app.database.EntityDatabaseHelper;
import app.util4.ColorUtils;
import launcher.EventLauncher;

/**
 * Opens one of the container's stored events by its event id (a tile wall widget with action 44):
 * the event's AppInfo row is looked up and launched as a pick from the event search would be.
 */
public final class EventLoader {
	public final Context context;
	public final String eventId;

	public EventLoader(Context context, String eventId) {
		this.context = context;
		this.eventId = eventId;
	}

	public void load() {
		if (!StringUtils.isNotEmpty(eventId) || !(context instanceof Activity)) {
			return;
		}
		EntityDatabaseHelper appInfoHelper = new EntityDatabaseHelper(context, 23);
		PresentationSearchCriteria search = new PresentationSearchCriteria();
		search.putParam("eventID", eventId);
		AppInfo info = (AppInfo) appInfoHelper.q(search);
		if (info == null) {
			ColorUtils.showToast(context, "Event " + eventId + " is not available");
			return;
		}
		EventLauncher launcher = new EventLauncher((Activity) context);
		launcher.appInfo = info;
		launcher.launch();
	}
}
