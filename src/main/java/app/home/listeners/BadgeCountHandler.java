/*
 * Keeps the app-icon badge count current in two steps. apply computes the count from the database
 * and the chat counter, and accept pushes an Integer count to the launcher through ShortcutBadger.
 */
package app.home.listeners;

import android.util.Log;

import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.home.BrickWallActivity;

import me.leolin.shortcutbadger.ShortcutBadgeException;

import app.chat2.ChatAppointmentSync;
import app.database.EntityDatabaseHelper;

public final class BadgeCountHandler implements io.reactivex.rxjava3.functions.Function, io.reactivex.rxjava3.functions.Consumer {
    public final BrickWallActivity activity;

    public BadgeCountHandler(BrickWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object value) {
        int ignored = BrickWallActivity.DEFAULT_FLAG;

        try {
            // If the badge cannot be applied, the exception is logged only when debug logging
            // (level 3) is on for the tag; otherwise it is dropped.
            me.leolin.shortcutbadger.ShortcutBadger.applyCountOrThrow(activity, (Integer) value);
        } catch (ShortcutBadgeException e) {
            if (Log.isLoggable("ShortcutBadger", 3)) {
                Log.d("ShortcutBadger", "Unable to execute badge", e);
            }
        }
    }

    @Override
    public Object apply(Object value) {
        int ignored = BrickWallActivity.DEFAULT_FLAG;
        BrickWallActivity activity = this.activity;

        // A new helper is built on each call with the value 19. The result is the unviewed count
        // for the current event plus ChatAppointmentSync.sessionCounter, for example 4 + 2 = 6.
        EntityDatabaseHelper db = new EntityDatabaseHelper(activity, 19);
        String str = ((EventBaseActivity) activity).getConference2().getEventId();

        return db.countUnviewed(str) + ChatAppointmentSync.sessionCounter;
    }
}
