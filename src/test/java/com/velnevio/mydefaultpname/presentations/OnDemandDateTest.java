package com.velnevio.mydefaultpname.presentations;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

/**
 * The on-demand marker the search screen sections rows by (PresentationSearchActivity): a start on
 * 1 January in UTC, whatever the device's zone, running "1:00 AM" to "2:00 AM".
 */
public class OnDemandDateTest {

    private final TimeZone saved = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(saved);
    }

    private static PresentationData row(long startUnixSeconds, String start, String end) {
        PresentationData p = new PresentationData();
        p.setStartUNIX(String.valueOf(startUnixSeconds));
        p.setStart(start);
        p.setEnd(end);
        return p;
    }

    @Test
    public void firstDayOfYearIsTakenInUtcNotTheDeviceZone() {
        // The device is west of UTC, where 2024-01-01 01:00 UTC is still 31 December.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"));
        long jan1At1amUtc = 1704070800L; // 2024-01-01T01:00:00Z
        assertTrue(row(jan1At1amUtc, "1:00 AM", "2:00 AM").isOnDemand());

        // Day boundary in UTC: the last second of 31 December and the first of 2 January are not.
        long jan1Midnight = 1704067200L; // 2024-01-01T00:00:00Z
        assertFalse(row(jan1Midnight - 1, "1:00 AM", "2:00 AM").isOnDemand());
        assertTrue(row(jan1Midnight, "1:00 AM", "2:00 AM").isOnDemand());
        assertTrue(row(jan1Midnight + 86399, "1:00 AM", "2:00 AM").isOnDemand());
        assertFalse(row(jan1Midnight + 86400, "1:00 AM", "2:00 AM").isOnDemand());

        // A live session on 1 January with other times stays a dated session.
        assertFalse(row(jan1At1amUtc, "9:00 AM", "10:00 AM").isOnDemand());

        // East of UTC that second is already 1 January locally; it is still not on demand.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        assertFalse(row(jan1Midnight - 1, "1:00 AM", "2:00 AM").isOnDemand());
    }
}
