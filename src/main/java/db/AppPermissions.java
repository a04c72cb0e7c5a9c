package db;

import android.Manifest;

/**
 * The runtime permissions the launcher asks for before it routes on. Of the manifest's runtime
 * permissions, the camera and calendar ones are asked for where they are used (scanners, calendar
 * export); notifications, which the app's pushed messages need, are asked for at the start.
 */
public final class AppPermissions {

    public static final String[] REQUIRED = {Manifest.permission.POST_NOTIFICATIONS};

    private AppPermissions() {
    }
}
