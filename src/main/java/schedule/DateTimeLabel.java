package schedule;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A day and time label: an item's start on the glance grid, or one hour column's heading. */
public final class DateTimeLabel {
    public final String day;
    public final String time;

    public DateTimeLabel(String day, String time) {
        this.day = day;
        this.time = time;
    }

    public DateTimeLabel(long millis) {
        Date date = new Date(millis);
        this.day = new SimpleDateFormat("EEEE, MMMM dd", Locale.getDefault()).format(date);
        this.time = new SimpleDateFormat("h:mm a", Locale.getDefault()).format(date);
    }
}
