package com.velnevio.mydefaultpname.base;

import android.util.Log;

/**
 * Writes each event-bus event a screen receives to the debug log, under the screen's name.
 */
public final class BusEventLog {
    public final String tag;

    public BusEventLog(String tag) {
        this.tag = tag;
    }

    public void log(Object event) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, "event: " + (event == null ? "null" : event.getClass().getSimpleName()));
        }
    }
}
