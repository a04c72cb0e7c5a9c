package app.measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.c7_2;
import com.google.android.gms.internal.measurement.d7_2;

public final class EngagementTimer implements t3.g_2 {
    public Object dataSource;
    public Object handle;
    public long startTime;
    public long lastTime;

    public EngagementTimer(long startTime, int offset) {
        y1.a_2.j((u2.a_2) handle == null);
        this.startTime = startTime;
        lastTime = startTime + offset;
    }

    /**
     * Records engagement time since startTime and returns whether it was accepted. The stored
     * timestamp is updated even when the event is rejected.
     */
    public boolean sendEngagement(boolean forceFirstJump, boolean suppressEvent, long futureEventTime) {
        MissionClickListener delayed = (DelayedRunnable2) this.handle;
        AppSource source = (AppSource) this.dataSource;
        source.M();
        source.N();
        ((d7_2) c7_2.e.c.zza()).getClass();
        AppMeasurement measurement = (AppMeasurement) source.c;
        if (measurement.config.isEnabled(null, MeasurementFlags.engagementTimestamp)) {
            if (measurement.isActive()) {
                AppointmentDialog appointmentDialog = measurement.appointmentDialog;
                AppMeasurement.requireReady(appointmentDialog);
                appointmentDialog.timestamp.set(measurement.clock.currentTimeMillis());
            }
        }
        else {
            AppointmentDialog appointmentDialog = measurement.appointmentDialog;
            AppMeasurement.requireReady(appointmentDialog);
            appointmentDialog.timestamp.set(measurement.clock.currentTimeMillis());
        }
        long elapsed = futureEventTime - this.startTime;
        // A short exposure returns early. startTime stays unchanged and no reschedule happens, so
        // time keeps accumulating for the next call.
        if (!forceFirstJump && elapsed < 1000L) {
            MapResetEvent logger = measurement.logger;
            AppMeasurement.requireLogger(logger);
            logger.verbose.logValue(elapsed, "Screen exposed for less than 1000 ms. Event not sent. time");
            return false;
        }
        // With suppressEvent, elapsed stays measured from startTime and lastTime is not advanced.
        // The bundle is built but the event is not logged.
        if (!suppressEvent) {
            elapsed = futureEventTime - this.lastTime;
            this.lastTime = futureEventTime;
        }
        MapResetEvent logger = measurement.logger;
        AppMeasurement.requireLogger(logger);
        logger.verbose.logValue(elapsed, "Recording user engagement, ms");
        Bundle bundle = new Bundle();
        bundle.putLong("_et", elapsed);
        boolean screenEnabled = !measurement.config.isDisabled();
        EventStore eventStore = measurement.eventStore;
        AppMeasurement.requireInitialized(eventStore);
        EventHelper.addToBundle(eventStore.getCurrent(screenEnabled), bundle, true);
        if (!suppressEvent) {
            AppHolder appHolder = measurement.appHolder;
            AppMeasurement.requireInitialized(appHolder);
            appHolder.logEvent("auto", "_e", bundle);
        }
        // Restarts the interval and re-arms the delayed send one hour ahead, which is 3600000 ms.
        this.startTime = futureEventTime;
        delayed.cancel();
        delayed.schedule(3600000L);
        return true;
    }

    @Override  // t3.g_2
    public long a(y2.n_2 input) {
        // A stored non-negative lastTime is returned only once, as -(lastTime + 2). For example, 5
        // gives -7, and later calls return -1 until it is set again.
        long pending = this.lastTime;
        if (pending >= 0L) {
            this.lastTime = -1L;
            return -(pending + 2L);
        }
        return -1L;
    }

    @Override  // t3.g_2
    public y2.x_2 c() {
        // Requires startTime to have been set to something other than -1.
        y1.a_2.j(this.startTime != -1L);
        return new a3.b_2((y2.q_2) this.handle, this.startTime, 1);
    }

    @Override  // t3.g_2
    public void e(long target) {
        long[] points = (long[]) ((o5.b_2) this.dataSource).e;
        this.lastTime = points[y1.w_2.e(points, target, true)];
    }

    public EngagementTimer(String handle, byte[] dataSource, long startTime, long lastTime) {
        this.handle = handle;
        this.dataSource = dataSource;
        this.startTime = startTime;
        this.lastTime = lastTime;
    }

    public EngagementTimer() {
    }
}
