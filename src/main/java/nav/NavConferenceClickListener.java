/*
 * Handles a tap on a conference nav entry. When offline, it posts NoConnectionEvent. When online
 * with a lead sync running, it shows a please-wait popup. Otherwise it queues a schedule refresh
 * for the event, posts PresenterResult with the event id and starts loading the conference info.
 */
package nav;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import events.NoConnectionEvent;
import events.PresenterResult;
import app.navigation.ActivityLauncher;
import app.navigation.FragmentListener;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.popups.PopupActivity;

import org.greenrobot.eventbus.EventBus;

public final class NavConferenceClickListener implements FragmentListener {	
	public final ConferenceNavItem owner;
	
	public NavConferenceClickListener(ConferenceNavItem owner) {
		this.owner = owner;
	}
	
	@Override public void showIn(FragmentActivity act) {
		// The application context is used for the online check and the launches, while the
		// activity itself builds and starts the popup.
		Context c = act.getApplicationContext();
		Conference conf = owner.conference;
		
		if (app.share.ShareIntentHelper.isOnline(c)) {
			if (com.bumptech.glide.UiHelpers.isLeadSyncRunning(act)) {
				Intent i = PopupActivity.createIntent(act, act.getString(R.string.please_wait), act.getString(R.string.lead_pushing_alert_msg));
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				act.startActivity(i);
			} else {
				// The refresh is queued first, then listeners are told the event id, and only then
				// is the conference info retrieval started.
				ActivityLauncher.enqueueEventInfoWork(c, conf.getEventId(), com.velnevio.mydefaultpname.service.RetrieveEventInfoRxWorkService.ServiceType.REFRESH_SCHEDULE);
				EventBus.getDefault().post(new PresenterResult(conf.getEventId()));
				ActivityLauncher.retrieveConferenceInfo(c, conf);
			}
		} else {
			EventBus.getDefault().post(new NoConnectionEvent());
		}
	}
}
