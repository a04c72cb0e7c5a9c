package schedule;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** One presentation on the glance grid: its room, title, track colours and times. */
public final class GlanceItem {
    public SimpleDateFormat timeFormat;
    public SimpleDateFormat dayFormat;
    public int index;
    public String id;
    public boolean bookmarked;
    public String room;
    public String title;
    public String trackBG;
    public String trackFG;
    public long startMillis;
    public long endMillis;
    public Calendar startCalendar;
    public Calendar endCalendar;
    public String timeLabel;
    public String dayLabel;
    public DateTimeLabel label;
}
