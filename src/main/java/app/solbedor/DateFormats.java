package app.solbedor;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class DateFormats {

    /**
     * Standalone weekday name, full month name, day and year, always in US English whatever the
     * device locale. ("EEEE": in US English the same name as Android's standalone "cccc", which
     * the JVM host's SimpleDateFormat refuses.)
     */
    public static final SimpleDateFormat fullDateFormat = new
            SimpleDateFormat("EEEE, MMMM d, yyyy", Locale.US);

    public static final SimpleDateFormat monthDayFormat = new
            SimpleDateFormat("EEEE, MMMM d", Locale.US);

    /**
     * Two-digit month and day, 12-hour clock with an AM/PM marker, US English.
     */
    public static final SimpleDateFormat timeFormat = new
            SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US);

    /**
     * Returns null on any parse failure, so callers must check. The zone is set on the shared
     * timeFormat, so every later use of it is in EST too.
     */
    public static Date parseEst(String dateStr) {
        try {
            // In Java, "EST" is a fixed UTC−5 zone with no daylight shift.
            TimeZone estTimeZone = TimeZone.getTimeZone("EST");
            timeFormat.setTimeZone(estTimeZone); // Set the timezone to EST
            return timeFormat.parse(dateStr);    // Parse the date string
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Known IDs map to short labels. Any other ID falls back to the text after its last slash,
     * e.g. "Europe/Rome" gives "Rome". A null location throws in the switch.
     */
    public static String timeZoneAbbreviation(String location) {
        switch (location) {
            case "America/New_York":    return "ET";
            case "America/Chicago":     return "CT";
            case "America/Mexico_City": return "CT";
            case "America/Denver":      return "MT";
            case "America/Los_Angeles": return "PT";
            case "America/Vancouver":   return "PT";
            case "America/Toronto":     return "ET";
            case "Europe/London":       return "GMT";
            case "Europe/Berlin":       return "CET";
            case "Europe/Paris":        return "CET";
            case "Asia/Tokyo":          return "JST";
            case "Asia/Hong_Kong":      return "HKT";
            case "Asia/Dubai":          return "GST";
            case "Asia/Calcutta":       return "IST";
            case "Asia/Singapore":      return "SGT";
            case "Asia/Seoul":          return "KST";
            case "Australia/Perth":     return "AWST";
            case "Australia/Sydney":    return "AEST";
            case "Pacific/Auckland":    return "NZST";
            case "Africa/Johannesburg": return "SAST";
            case "America/Sao_Paulo":   return "BRT";
            default: {
                int lastSlashIndex = location.lastIndexOf('/');
                if (lastSlashIndex != -1) {
                    return location.substring(lastSlashIndex + 1);
                }
                // If no slash is found return the whole string
                return location;
            }
        }
    }

    /**
     * Counts calendar days in the device zone. 0 gives "Today", 1 "Yesterday", 2..7 "d days ago",
     * then weeks up to day 30, months up to 12, and years after that.
     */
    public static String relativeDate(Date date) {
        LocalDate xx = LocalDate.ofInstant(date.toInstant(), ZoneId.systemDefault());

        Period p = Period.between(xx, LocalDate.now());

        int d = (int) ChronoUnit.DAYS.between(xx, LocalDate.now());

        int m = (int) p.toTotalMonths();
        int y = p.getYears();

        if (d == 0) return "Today";
        if (d == 1) return "Yesterday";
        // For d in 2..7 this is simply d, with 7 mapping back to 7, so 7 gives "7 days ago".
        if (d <= 7) return (d % 7 == 0 ? 7 : d % 7) + " days ago";
        // Integer weeks: days 8..13 give "1 week ago" and days 14..20 give "2 weeks ago".
        if (d <= 30) return (d / 7 > 1 ? d / 7 + " weeks ago" : d / 7 + " week ago");
        // Uses total months, so about 45 days back gives "1 month ago", and "12 months ago" comes
        // before "1 year ago".
        if (m <= 12) return (m > 1 ? m + " months ago" : m + " month ago");
        return (y > 1 ? y + " years ago" : y + " year ago");
    }

    /**
     * Null gives "". Under 5 s gives "Just now", 5..59 s "1 minute ago", then minutes under an
     * hour and hours under a day. Longer gaps use calendar days plus a time with "a.m."/"p.m.".
     */
    public static String relativeTime(Date date) {
        // Handle null date input
        if (date == null) {
            return "";
        }

        // Define formatters for reuse
        DateTimeFormatter TIME_FORMATTER = DateTimeFormatter.ofPattern("h:mm a");
        DateTimeFormatter DAY_MONTH_FORMATTER = DateTimeFormatter.ofPattern("MMMM d");
        DateTimeFormatter YEAR_FORMATTER = DateTimeFormatter.ofPattern("yyyy");

        LocalDateTime commentTime = LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());

        // Get the current time
        LocalDateTime currentTime = LocalDateTime.now();

        // Calculate the duration between the comment time and the current time
        Duration duration = Duration.between(commentTime, currentTime);

        // Get the number of seconds, minutes, hours, and days
        long seconds = duration.getSeconds();
        long minutes = duration.toMinutes();
        long hours = duration.toHours();
        // Counts calendar-date changes, not 24-hour blocks. A post 25.5 h old made at 23:00 and
        // seen at 00:30 gives 2, so the result is "2 days ago at 11:00 p.m.".
        long days = ChronoUnit.DAYS.between(commentTime.toLocalDate(), currentTime.toLocalDate());

        // Check if the duration is less than 5 seconds
        if (seconds < 5) {
            return "Just now";
        } else if (seconds < 60) {
            // Less than a minute
            return "1 minute ago";
        } else if (seconds < 3600) {
            // Less than an hour
            if (minutes == 1) {
                return minutes + " minute ago";
            } else {
                return minutes + " minutes ago";
            }
        } else if (seconds < 7200) {
            // Between an hour and two hours
            return "1 hour ago";
        } else if (seconds < 86400) {
            // More than one hour but less than a day
            if (hours == 1) {
                return hours + " hour ago";
            } else {
                return hours + " hours ago";
            }
        } else if (days == 1) {
            // Yesterday
            return "Yesterday at " + TIME_FORMATTER.format(commentTime)
                    .replaceAll("(?i)AM", "a.m.")
                    .replaceAll("(?i)PM", "p.m.");
        } else if (days < 7) {
            // More than 24 hours but less than 7 days ago
            return days + " days ago" + " at " + TIME_FORMATTER.format(commentTime)
                    .replaceAll("(?i)AM", "a.m.")
                    .replaceAll("(?i)PM", "p.m.");
        } else {
            // Check if it's the current year
            if (commentTime.getYear() == currentTime.getYear()) {
                // Format as Month Day at Time (without comma)
                String timePart = TIME_FORMATTER.format(commentTime)
                        .replaceAll("(?i)AM", "a.m.")
                        .replaceAll("(?i)PM", "p.m.");
                // The same year shows month and day only. Otherwise ", yyyy" is added before " at
                // ".
                return DAY_MONTH_FORMATTER.format(commentTime) + " at " + timePart;
            } else {
                // Format as Month Day, Year at Time (different year)
                String timePart = TIME_FORMATTER.format(commentTime)
                        .replaceAll("(?i)AM", "a.m.")
                        .replaceAll("(?i)PM", "p.m.");
                return DAY_MONTH_FORMATTER.format(commentTime) +
                        ", " +
                        YEAR_FORMATTER.format(commentTime) +
                        " at " + timePart;
            }
        }
    }
}
