package db;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.velnevio.mydefaultpname.BelraRoApplication;

/**
 * Runtime permissions the app asks for before it writes files (PERMISSIONS: downloaded PDFs,
 * saved images) and before it adds favorites to the device calendar.
 */
public final class CalendarUtils {
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] CALENDAR_PERMISSIONS = {
            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    private CalendarUtils() {
    }

    /** True when every one of the permissions is granted. */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Favorites can be written to the device calendar once its permissions are granted. */
    public static boolean isCalendarAvailable() {
        return hasPermissions(BelraRoApplication.instance, CALENDAR_PERMISSIONS);
    }
}
