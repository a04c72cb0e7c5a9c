package analytics;

import android.content.Context;

import app.navigation.ActivityLauncher;

import com.velnevio.mydefaultpname.reporting.ReportingData;

/**
 * Records that a screen was shown (EventBaseActivity.onPause runs it on its own thread): an
 * ItemViewed report for the event, with the screen's name as its id and the milliseconds it was
 * shown as its extra data, submitted like the app's other view reports for the analytics upload.
 */
public final class ScreenViewLogger implements Runnable {
    public String screenName;
    public long duration;
    public Context context;
    public String eventId;
    public String clientId;

    @Override
    public void run() {
        ReportingData report = new ReportingData();
        report.setAppEventID(eventId);
        report.setDataId(screenName);
        report.setDataType(ReportingData.ITEM_VIEWED);
        report.setExtraData(String.valueOf(duration));
        ActivityLauncher.submitReport(report);
    }
}
