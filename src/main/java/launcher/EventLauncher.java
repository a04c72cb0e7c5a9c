package launcher;

import android.app.Activity;

import androidx.work.PreferenceStore;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.mydefaultpname.container.ContainerNavigator;

/**
 * Opens an event picked from a container's event list (ContainerSearchActivity): the event becomes
 * the loaded one, then it is routed exactly as ContainerWorkService routes a container's single
 * event: ContainerNavigator destination 3 (TOPIC, the event's start screen) when logged in, else 5
 * or 4 by the turboLogin flag and the login style (DelegatedActivity's login screens).
 */
public final class EventLauncher {
    public final Activity activity;
    public AppInfo appInfo = null;

    public EventLauncher(Activity activity) {
        this.activity = activity;
    }

    public void launch() {
        AppInfo info = this.appInfo;
        PreferenceStore.setLoadedEvent(info.getEventID(), info.getClientID());
        // The cached account, config and settings belong to the previous event.
        BelraRoApplication.clearCachedInfo();
        int destination;
        if (info.isLoggedIn()) {
            destination = ContainerInfo.TOPIC;
        } else if (!com.twitter.sdk.android.tweetui.StringUtils.isTrue(info.getTurboLogin())
                && !"Single Screen Login".equals(info.getEventLoginStyle())) {
            destination = ContainerInfo.MY_EVENTS;
        } else {
            destination = ContainerInfo.AUDIENCE;
        }
        new ContainerNavigator(destination, info.getEventID()).navigate(activity, true);
    }
}
