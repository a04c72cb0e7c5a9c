/*
 * Holds the Android context, database helper and configuration that background tasks read, and
 * supplies a shared elapsed-time check plus preset intervals of 5, 30 and 60 minutes. The fields
 * stay null until their setters are called.
 */
package com.velnevio.mydefaultpname.background;

import android.content.Context;

import com.velnevio.mydefaultpname.config.ConfigInfo;

import app.database.EntityDatabaseHelper;

import java.util.concurrent.TimeUnit;

public final class BackgroundScheduler {

    public Context context;
    public EntityDatabaseHelper settings;
    public ConfigInfo config;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSettings(EntityDatabaseHelper settings) {
        this.settings = settings;
    }

    public void setConfig(ConfigInfo config) {
        this.config = config;
    }

    public static boolean isIntervalElapsed(long lastTimestamp,
            long interval) {
        // The comparison is strictly greater. A task last run exactly 30 minutes ago is not yet
        // due under defaultInterval. A timestamp in the future gives a negative difference, so it
        // is not due for any non-negative interval.
        return (System.currentTimeMillis() - lastTimestamp) > interval;
    }

    public static final long defaultInterval = TimeUnit.MINUTES.toMillis(30);
    public static final long shortInterval = TimeUnit.MINUTES.toMillis(5);
    public static final long longInterval = TimeUnit.MINUTES.toMillis(60);
}
