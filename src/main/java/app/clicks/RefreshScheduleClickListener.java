/*
 * On a tap while the device is online and UiHelpers.isLeadSyncRunning reports false, this listener
 * queues background schedule-refresh work, posts a ScheduleRefreshEvent on the default EventBus,
 * and fetches conference info. When offline, it posts a NoEventSelectedEvent instead. While a sync
 * runs, it opens a please-wait popup.
 */
package app.clicks;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.navigation.ActivityLauncher;
import com.bumptech.glide.UiHelpers;
import app.share.ShareIntentHelper;
import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.popups.PopupActivity;
import com.velnevio.mydefaultpname.service.RetrieveEventInfoRxWorkService;
import app.model.NoEventSelectedEvent;
import app.model.ScheduleRefreshEvent;

public final class RefreshScheduleClickListener implements View.OnClickListener {
    public final SpeakerMenuItem state;

    public RefreshScheduleClickListener(SpeakerMenuItem state) {
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        Context ctx = v.getContext();

        // The online check uses the application context rather than the view's own context.
        if (!ShareIntentHelper.isOnline(ctx.getApplicationContext())) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new NoEventSelectedEvent());
        } else {
            // While busy, show a "please wait" popup instead of refreshing.
            if (!UiHelpers.isLeadSyncRunning(ctx)) {
                // state.conference must be non-null here, because its event id feeds both the work
                // request and the posted event.
                ActivityLauncher.enqueueEventInfoWork(
                        v.getContext(),
                        state.conference.getEventId(),
                        RetrieveEventInfoRxWorkService.ServiceType.REFRESH_SCHEDULE);
                org.greenrobot.eventbus.EventBus.getDefault().post(new ScheduleRefreshEvent(state.conference.getEventId()));

                ActivityLauncher.retrieveConferenceInfo(v.getContext(), state.conference);
            } else {
                Intent intent = PopupActivity.createIntent(ctx,
                        ctx.getString(R.string.please_wait),
                        ctx.getString(R.string.lead_pushing_alert_msg));

                // The view's context may not be an Activity, and starting an activity from a
                // non-activity context requires FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                ctx.startActivity(intent);
            }
        }
    }
}
