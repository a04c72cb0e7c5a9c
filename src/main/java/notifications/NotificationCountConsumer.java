package notifications;

import android.widget.TextView;

import com.velnevio.mydefaultpname.base.EventBaseActivity;

import java.util.Collection;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Shows a loaded notification count on a toolbar badge: the count may come as a number or as the
 * list of unread notifications. kind 4: the alerts item of EventBaseActivity's toolbar.
 */
public final class NotificationCountConsumer implements Consumer<Object> {
    public final int kind;
    public final EventBaseActivity activity;
    public final TextView badge;

    public NotificationCountConsumer(int kind, EventBaseActivity activity, TextView badge) {
        this.kind = kind;
        this.activity = activity;
        this.badge = badge;
    }

    @Override
    public void accept(Object result) {
        int count = 0;
        if (result instanceof Number) {
            count = ((Number) result).intValue();
        } else if (result instanceof Collection) {
            count = ((Collection<?>) result).size();
        }
        if (badge != null) {
            activity.setBadgeCount(badge, count);
        }
    }
}
