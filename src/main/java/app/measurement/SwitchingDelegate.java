package app.measurement;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.coords.CoordsData;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.reporting.TimeSaver;

import app.database2.EventDatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds a delegate object picked by kind. Kind 7: the usage statistics of the account's event
 * (delegate = AccountDetails) that AnalyticsWorker uploads and the rate-app prompt
 * (ColorUtils.showRateAppDialog) checks. Kind 9: the OverScroller of a fling
 * (app.viewers.DeferredTask). Other kinds only carry their delegate.
 */
public final class SwitchingDelegate implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    public Object delegate;
    public final int kind;

    public SwitchingDelegate(int kind) {
        this(null, kind);
    }

    public SwitchingDelegate(Object delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    /**
     * Debug trace points left by the minified logger (AppUserBatchSaveTask before a speaker
     * upsert, JanusLoadActivity after the camera screen): they log their caller, as
     * logging.ErrorLogger's argument-less calls do.
     */
    public static void startAll() {
        logging.ErrorLogger.debug();
    }

    public static void closeAll() {
        logging.ErrorLogger.debug();
    }

    private String eventId() {
        return ((AccountDetails) delegate).getAppEventID();
    }

    private static Dao dao(Class type) {
        return EventDatabaseHelper.getInstance(BelraRoApplication.instance).daoFor(type);
    }

    /**
     * Seconds spent in the event's screens: the TimeSaver entries (milliseconds each) summed. A
     * database error counts as no time.
     */
    public long totalElapsedSeconds() {
        long totalMs = 0L;
        try {
            List entries = dao(TimeSaver.class).queryForEq("appEventID", eventId());
            for (Object entry : entries) {
                String elapsed = ((TimeSaver) entry).getElapsedTime();
                try {
                    totalMs += elapsed == null ? 0L : Long.parseLong(elapsed.trim());
                } catch (NumberFormatException e) {
                    // an unreadable entry adds nothing
                }
            }
        } catch (SQLException e) {
            return 0L;
        }
        return totalMs / 1000L;
    }

    /** Number of the event's ReportingData records of the given type ("PresentationViewsData", ...). */
    public long countReportingData(String dataType) {
        try {
            Dao dao = dao(ReportingData.class);
            return dao.countOf(dao.queryBuilder().setCountOf(true).where()
                    .eq("appEventID", eventId()).and().eq("dataType", dataType).prepare());
        } catch (SQLException e) {
            return 0L;
        }
    }

    /** Number of the event's slide notes that have text. */
    public long countNotesText() {
        try {
            Dao dao = dao(NotesData.class);
            return dao.countOf(dao.queryBuilder().setCountOf(true).where()
                    .eq("appEventID", eventId()).and().isNotNull("notesText").and().ne("notesText", "").prepare());
        } catch (SQLException e) {
            return 0L;
        }
    }

    /** Number of drawing strokes (CoordsData) on the event's slide notes. */
    public long countNotes() {
        try {
            List notes = dao(NotesData.class).queryForEq("appEventID", eventId());
            if (notes.isEmpty()) {
                return 0L;
            }
            Dao coords = dao(CoordsData.class);
            return coords.countOf(coords.queryBuilder().setCountOf(true).where()
                    .in("notesData_id", new ArrayList(notes)).prepare());
        } catch (SQLException e) {
            return 0L;
        }
    }

    /*
     * The same statistics under the names the settings screen's usage report uses (its fields go
     * out in PushSender's StatsPush order: numActiveSeconds, numNotes, numAnnotations ...).
     */
    public long countRows(String dataType) {
        return countReportingData(dataType);
    }

    public long countSessions() {
        return totalElapsedSeconds();
    }

    public long countLaunches() {
        return countNotesText();
    }

    public long countFavorites() {
        return countNotes();
    }

    /** The account's event and client, as column -> value, for the PosterData queries of the report. */
    public java.util.Map<String, String> getPosterFilter() {
        AccountDetails account = (AccountDetails) delegate;
        java.util.Map<String, String> filter = new java.util.HashMap<>();
        filter.put("appEventID", account.getAppEventID());
        filter.put("appClientID", account.getAppClientID());
        return filter;
    }

    /*
     * Kind 28: the listener of the home screen's sponsor banner image (delegate = HomeActivity). A
     * failed load gets the app's usual image-failure handling (cached file dropped, failure
     * logged) and the banner is hidden; a loaded banner is shown.
     */
    @Override
    public void onLoadingStarted(String imageUri, android.view.View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, android.view.View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        new app.helper.DispatcherProvider().onLoadingFailed(imageUri, view, failReason);
        if (kind == 28 && view != null) {
            view.setVisibility(android.view.View.GONE);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, android.view.View view, android.graphics.Bitmap loadedImage) {
        if (kind == 28 && view != null) {
            view.setVisibility(android.view.View.VISIBLE);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, android.view.View view) {
    }
}
