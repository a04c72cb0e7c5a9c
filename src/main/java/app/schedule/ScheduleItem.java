/*
 * Row model for the personal schedule list. It holds display text, credits fields, and the
 * presentation, poster or meeting the row came from. compareTo sorts mixed rows. Date-sorted
 * meeting rows can be ordered by their parsed date. Other rows are ordered by numeric sortNumber,
 * then sequenceText, then by presentation title sort keys or poster numbers. When a date-sorted
 * row is compared with another kind of row, the date-sorted row goes first if the other row's
 * sortNumber, read as epoch seconds, falls on the same local day.
 */
package app.schedule;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.meeting.MeetingData;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.PresentationData;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public final class ScheduleItem implements Comparable {
    /**
     * Plain title text, compared ignoring case as the last tiebreak for date-sorted pairs.
     */
    public String description;
    public String imageUrl;
    public String code;
    public String location;
    /**
     * Second numeric sort key, used only when sortNumber ties.
     */
    public String sequenceText;
    public String creditsUnit;
    public String creditsType;
    public String creditsValue;
    public String creditsLabel;
    /**
     * Numeric text used as the main sort key; when it is compared against a date-sorted row, it is
     * read as epoch seconds.
     */
    public String sortNumber;
    public String descriptionHtml;
    public String subtitleHtml;
    public boolean isPresentationItem;
    public boolean isPosterItem;
    /**
     * Compact rows get a fixed bookmark icon and a description capped at three lines.
     */
    public boolean isCompact;
    /**
     * Marks rows whose order comes from the meeting's date rather than from sortNumber alone.
     */
    public boolean isDateSorted;
    public PresentationData presentation;
    public PosterData poster;
    public MeetingData meeting;
    public String sortKey;
    /**
     * Drawable resource shown in the bookmark slot for rows that are neither a presentation nor a
     * poster.
     */
    public int placeholderDrawable;
    // The day the item falls on, as the day filter shows it; items of one day share it.
    public String dayLabel;

    /**
     * Lenient parse for the sort strings: null, empty or non-numeric text gives 0, so "abc" and ""
     * sort the same as "0".
     */
    public static long parseLongOrZero(String value) {
        if (value == null || value.isEmpty()) {
            return 0L;
        }
        try {
            return Long.parseLong(value);
        }
        catch (NumberFormatException ignored) {
            return 0L;
        }
    }

    /**
     * Tries month/day/year with a four-digit year in the US locale first, then ISO year-month-day.
     * It returns null when the meeting or its date is null, or when both formats fail, and never
     * throws.
     */
    public static LocalDate parseDate(MeetingData m) {
        if (m == null || m.getDate() == null) {
            return null;
        }
        try {
            return LocalDate.parse(
                    m.getDate(),
                    DateTimeFormatter.ofPattern("M/d/yyyy", Locale.US)
            );
        }
        catch (Exception ignored) {
            try {
                return LocalDate.parse(m.getDate());
            }
            catch (Exception ignored2) {
                return null;
            }
        }
    }

    @Override
    public final int compareTo(Object o) {
        ScheduleItem other = (ScheduleItem) o;

        MeetingData thisMeeting = meeting;
        String thisDescription = description;
        PosterData thisPoster = poster;
        long sortNumberCurrent = parseLongOrZero(sortNumber);
        String otherSortNumberString = other.sortNumber;
        PresentationData otherPresentation = other.presentation;
        MeetingData otherMeeting = other.meeting;
        String otherDescription = other.description;
        boolean otherHasDate = other.isDateSorted;
        PosterData otherPoster = other.poster;
        long sortNumberLong = parseLongOrZero(otherSortNumberString);
        // This setting is read on every comparison; only the exact value "Number" turns on
        // date-first ordering of two date-sorted rows.
        String presentationsSorted = BelraRoApplication.getConfigInfo().getPosterSort();
        if (isDateSorted && otherHasDate) {
            LocalDate thisDate = parseDate(thisMeeting);
            LocalDate otherDate = parseDate(otherMeeting);

            // When both dates parse and the setting is "Number", earlier days come first, then the
            // lower sortNumber, then the description ignoring case. Otherwise a date-sorted pair
            // uses only sortNumber and then the description.
            if (thisDate != null && otherDate != null && "Number".equals(presentationsSorted)) {

                if (!thisDate.equals(otherDate)) {
                    return thisDate.compareTo(otherDate);
                } else {
                    if (sortNumberCurrent != sortNumberLong) {
                        return Long.compare(sortNumberCurrent, sortNumberLong);
                    }

                    if (thisDescription == null) thisDescription = "";
                    if (otherDescription == null) otherDescription = "";
                    return thisDescription.compareToIgnoreCase(otherDescription);
                }
            }
            if (sortNumberCurrent != sortNumberLong) {
                return Long.compare(sortNumberCurrent, sortNumberLong);
            }

            if (thisDescription == null) thisDescription = "";
            if (otherDescription == null) otherDescription = "";
            return thisDescription.compareToIgnoreCase(otherDescription);
        }
        // For one date-sorted row and one other row, the other row's sortNumber is turned into a
        // local date in the device time zone. If it matches the meeting date, the date-sorted row
        // is placed first from either side. If the dates differ or do not parse, the code falls
        // through to the sortNumber comparison.
        if (isDateSorted != otherHasDate) {
            LocalDate thisDate = isDateSorted
                    ? parseDate(thisMeeting)
                    : parseDate(otherMeeting);

            if (thisDate != null) {
                long epoch = isDateSorted ? sortNumberLong : sortNumberCurrent;
                LocalDate otherLocalDate = Instant.ofEpochSecond(epoch).atZone(ZoneId.systemDefault()).toLocalDate();

                if (thisDate.equals(otherLocalDate)) {
                    return isDateSorted ? -1 : 1;
                }
            }
        }
        // In the general case the lower sortNumber comes first, with sequenceText as the tiebreak;
        // missing or unparsable values count as 0.
        if (sortNumberCurrent != sortNumberLong) {
            return Long.compare(sortNumberCurrent, sortNumberLong);
        }

        long thisSequence = parseLongOrZero(sequenceText);
        long otherSequence = parseLongOrZero(other.sequenceText);

        if (thisSequence != otherSequence) {
            return Long.compare(thisSequence, otherSequence);
        }

        // Two presentations with equal numbers are ordered by their title sort keys, compared
        // case-sensitively.
        if (presentation != null && otherPresentation != null) {
            return presentation.getTitleSorting().compareTo(
                    otherPresentation.getTitleSorting());
        }
        if (thisPoster != null && otherPoster != null) {

            // Poster numbers are compared as integers when both parse, so "9" comes before "10".
            // If either one is not an int, they are compared as text ignoring case, so "10" then
            // comes before "9".
            if (thisPoster.getPosterNumberNumeric() != null && !thisPoster.getPosterNumberNumeric().isEmpty() && otherPoster.getPosterNumberNumeric() != null && !otherPoster.getPosterNumberNumeric().isEmpty()) {

                try {
                    int a = Integer.parseInt(thisPoster.getPosterNumberNumeric());
                    int b = Integer.parseInt(otherPoster.getPosterNumberNumeric());
                    return a - b;
                } catch (NumberFormatException e) {
                    return thisPoster.getPosterNumberNumeric().compareToIgnoreCase(otherPoster.getPosterNumberNumeric());
                }
            }
            // A poster without a number sorts after one that has a number; two posters without
            // numbers are equal.
            if (thisPoster.getPosterNumberNumeric() == null || thisPoster.getPosterNumberNumeric().isEmpty()) {
                return (otherPoster.getPosterNumberNumeric() == null || otherPoster.getPosterNumberNumeric().isEmpty()) ? 0 : 1;
            }
            return -1;
        }
        if (isDateSorted && otherHasDate) {
            if (thisDescription == null) thisDescription = "";
            if (otherDescription == null) otherDescription = "";
            return thisDescription.compareToIgnoreCase(otherDescription);
        }
        // Rows of different kinds with equal sortNumber and sequence, such as a presentation
        // beside a poster, are treated as equal.
        return 0;
    }
}
