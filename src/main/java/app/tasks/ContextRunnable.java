/*
 * run looks only at kind, and only kind 4 does any work. syncAllBookmarked reads the signed-in
 * account and its conference, then queries the event database for bookmarked presentations and
 * then bookmarked posters. It hands each row that qualifies to a CalendarAddEventTask and runs
 * that task in place, so every calendar write happens on the thread that runs this runnable.
 */
package app.tasks;

import android.content.Context;

import app.database2.EventDatabaseHelper;

import calendar.CalendarAddEventTask;

import com.j256.ormlite.dao.Dao;
import com.twitter.sdk.android.tweetui.StringUtils;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.settings.SettingsInfo;

import db.CalendarUtils;

import java.sql.SQLException;
import java.util.List;

/**
 * Background work that needs only a context. Kind 4 ("ESCalendar-syncAllBookmarked", run once
 * the user chose a calendar-favourites option): every bookmarked presentation and poster of the
 * current event that has a time slot and no calendar entry yet gets one, as bookmarking it now
 * would (Presentation/PosterData.toggleBookmark).
 */
public final class ContextRunnable implements Runnable {
    public final Context context;
    public final int kind;

    public ContextRunnable(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            syncAllBookmarked();
        }
    }

    private void syncAllBookmarked() {
        AccountDetails account = BelraRoApplication.getAccountDetails();
        // Without a signed-in account or an available calendar, the method returns before it
        // touches the database.
        if (account == null || !CalendarUtils.isCalendarAvailable()) {
            return;
        }
        Conference conference = Conference.getConference(account.getAppEventID());
        // A favourites option of 0 or a config that suppresses calendar sync ends the pass, and
        // calendar entries made earlier stay as they are.
        if (conference == null || conference.getSettings().getCalendarFavsOption() == 0 || conference.getConfig().suppressCalSync()) {
            return;
        }
        SettingsInfo settings = conference.getSettings();
        String eventName = conference.getApp().getEventName();
        EventDatabaseHelper helper = EventDatabaseHelper.getInstance(context);
        try {
            Dao<PresentationData, String> presentationDao = helper.daoFor(PresentationData.class);
            // Bookmarked is matched as the text "1", and appEventID keeps out the rows of other
            // events.
            List<PresentationData> presentations = presentationDao.queryBuilder().where()
                    .eq("appEventID", account.getAppEventID()).and().eq("bookmarked", "1").query();
            for (PresentationData data : presentations) {
                Presentation presentation = new Presentation(data, conference);
                // A stored calendar id means the entry already exists, so a second run adds no
                // duplicate. On-demand items and rows without both a start and an end time are
                // skipped. The end time comes from the Presentation wrapper, the start from the
                // stored row.
                if (!StringUtils.hasText(data.getEventCalendarID()) && !presentation.isOnDemand()
                        && StringUtils.hasText(data.getStartUNIX()) && StringUtils.hasText(presentation.getEndUnix())) {
                    // The task runs in place, so each entry is written before the next row is
                    // checked.
                    new CalendarAddEventTask(3, account, eventName, presentation, settings).run();
                }
            }
            Dao<PosterData, String> posterDao = helper.daoFor(PosterData.class);
            List<PosterData> posters = posterDao.queryBuilder().where()
                    .eq("appEventID", account.getAppEventID()).and().eq("bookmarked", "1").query();
            for (PosterData poster : posters) {
                if (!StringUtils.hasText(poster.getEventCalendarID()) && !poster.isOnDemand()
                        && StringUtils.hasText(poster.getStartTimeUNIX()) && StringUtils.hasText(poster.getEndUNIX())) {
                    new CalendarAddEventTask(4, account, eventName, poster, settings).run();
                }
            }
        } catch (SQLException e) {
            // Both queries share one try block, so a failed presentation query also skips every
            // poster; the error is recorded and not thrown again.
            io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
        }
    }
}
