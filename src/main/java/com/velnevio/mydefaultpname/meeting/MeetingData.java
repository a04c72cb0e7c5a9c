/*
 * Stores one meeting as an ORMLite-mapped record. The date is kept as "month/day/year" text and
 * the times as "h:mm AM|PM" text, next to start and end values held as Unix-second strings. The
 * date and time text are parsed into a Calendar the caller passes in, which builds display strings
 * and the derived start timestamp; these calls change that Calendar. createSyncable turns the
 * record and the conference account IDs into one "@@@"-joined payload, saves it as a SyncData and
 * starts a sync. startUnix must hold a numeric seconds string before createSyncable runs, and
 * getStartUnix(TimeOffset) or setCalculatedStartUnix can fill it in.
 */
package com.velnevio.mydefaultpname.meeting;

import android.content.Context;
import android.text.TextUtils;

import app.bridge.SyncDataStore;
import app.solbedor.TimeOffset;
import app.navigation.ActivityLauncher;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.j256.ormlite.field.DatabaseField;
import com.twitter.sdk.android.tweetui.StringUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.NumberFormatter;

public class MeetingData implements Serializable {
    /**
     * One shared formatter for display dates: full weekday name, full month name and day number,
     * with no year, always in US English.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("cccc, MMMM d", Locale.US);

    /**
     * ORMLite assigns this primary key on insert. Until then it keeps the default 0, which is the
     * value createSyncable sends as the data id.
     */
    @DatabaseField(generatedId = true, columnName = "id") private long id;
    /**
     * Declared non-null in the schema, so it must be set before the record is saved even though
     * the field starts as null.
     */
    @DatabaseField(canBeNull = false, columnName = "appEventID") private String appEventID = null;
    @DatabaseField(canBeNull = false, columnName = "appClientID") private String appClientID = null;
    @DatabaseField(columnName = "title") private String title;
    @DatabaseField(columnName = "notes") private String notes;
    /**
     * Parsed as "month/day/year" split on "/". Only an exact three-part value changes the
     * Calendar, so "5/7" leaves the month, day and year untouched.
     */
    @DatabaseField(columnName = "date") private String date;
    /**
     * Expected as "h:mm AM" or "h:mm PM" with a single space; setCalculatedStartUnix reads the
     * hour, minute and suffix from that shape.
     */
    @DatabaseField(columnName = "startTime") private String startTime;
    @DatabaseField(columnName = "endTime") private String endTime;
    @DatabaseField(columnName = "location") private String location;
    @DatabaseField(columnName = "serverId") private String serverId;
    /**
     * Whole seconds since the epoch, kept as text. createSyncable multiplies it by 1000 to get
     * milliseconds.
     */
    @DatabaseField(columnName = "startUnix") private String startUnix;
    @DatabaseField(columnName = "endUnix") private String endUnix;
    @DatabaseField(columnName = "guid") private String guid = null;
    /**
     * Stored and printed by toString, but left out of equals, hashCode and the sync payload.
     */
    @DatabaseField(columnName = "schedule_with") private String scheduleWith = null;

    /**
     * Builds a SyncData of type "MeetingData" keyed by this record's id. Its payload holds 12
     * positional fields in this order: title, notes, post date, start time, end time, location,
     * account client ID, account event ID, account ID, server id, flag, guid. The receiving side
     * reads them by position, so adding or reordering entries changes their meaning.
     */
    public void createSyncable(Context context, SyncDataStore dataStore, Conference conference, boolean unsynced) {
        final SyncData sd = new SyncData();
        sd.setAppClientID(conference.getClientId());
        sd.setAppEventID(conference.getEventId());
        sd.setDataId(String.valueOf(getId()));
        sd.setDataType("MeetingData");

        // A meeting without a server id is sent with "0".
        String sID = StringUtils.isNotEmpty(getServerId()) ? getServerId() : "0";
        // The flag is "0" when unsynced is true and "1" otherwise.
        String del = unsynced ? "0" : "1";
        AccountDetails ad = conference.getAccount();
        ArrayList<String> postData = new ArrayList<>();
        postData.add(getTitle());
        postData.add(getNotes());

        // Post date is derived from the stored unix start time
        SimpleDateFormat postDateFormat = new SimpleDateFormat("M/dd/yyyy", Locale.US);
        Calendar postCalendar = Calendar.getInstance();
        // parseLong throws NumberFormatException when startUnix is null or not numeric, so it must
        // be computed first. The date is formatted in the device's default time zone, so the sent
        // date can differ from the stored date text.
        postCalendar.setTimeInMillis(Long.parseLong(getStartUnix())*1000);
        postData.add(postDateFormat.format(postCalendar.getTime()));

        postData.add(getStartTime());
        postData.add(getEndTime());
        postData.add(getLocation());
        // getAccount() is dereferenced with no check, so the conference must carry an account.
        postData.add(ad.getAccountClientID());
        postData.add(ad.getAccountEventID());
        postData.add(ad.getAccountID());
        postData.add(sID);
        postData.add(del);

        postData.add(getGuid());

        // Fields are joined with "@@@", so a field that itself contains "@@@" would shift every
        // later position.
        String postDataStr = TextUtils.join("@@@", postData);
        sd.setPostData(postDataStr);

        // The record is saved first, and the same SyncData object is then handed to runSync.
        dataStore.saveSyncData(sd);
        ActivityLauncher.runSync(context, sd, null, null);
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MeetingData)) return false;
        final MeetingData other = (MeetingData) o;
        // canEqual lets a subclass refuse equality with its parent, which keeps the relation
        // symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$appEventID = getAppEventID();
        final Object other$appEventID = other.getAppEventID();
        if (this$appEventID == null ? other$appEventID != null : !this$appEventID.equals(other$appEventID)) return false;
        final Object this$appClientID = getAppClientID();
        final Object other$appClientID = other.getAppClientID();
        if (this$appClientID == null ? other$appClientID != null : !this$appClientID.equals(other$appClientID)) return false;
        final Object this$title = getTitle();
        final Object other$title = other.getTitle();
        if (this$title == null ? other$title != null : !this$title.equals(other$title)) return false;
        final Object this$notes = getNotes();
        final Object other$notes = other.getNotes();
        if (this$notes == null ? other$notes != null : !this$notes.equals(other$notes)) return false;
        final Object this$date = getDate();
        final Object other$date = other.getDate();
        if (this$date == null ? other$date != null : !this$date.equals(other$date)) return false;
        final Object this$startTime = getStartTime();
        final Object other$startTime = other.getStartTime();
        if (this$startTime == null ? other$startTime != null : !this$startTime.equals(other$startTime)) return false;
        final Object this$endTime = getEndTime();
        final Object other$endTime = other.getEndTime();
        if (this$endTime == null ? other$endTime != null : !this$endTime.equals(other$endTime)) return false;
        // The database id is part of equality, so an unsaved copy (id 0) does not equal its saved
        // twin with the same content.
        if (getId() != other.getId()) return false;
        final Object this$location = getLocation();
        final Object other$location = other.getLocation();
        if (this$location == null ? other$location != null : !this$location.equals(other$location)) return false;
        final Object this$serverId = getServerId();
        final Object other$serverId = other.getServerId();
        if (this$serverId == null ? other$serverId != null : !this$serverId.equals(other$serverId)) return false;
        final Object this$startUnix = getStartUnix();
        final Object other$startUnix = other.getStartUnix();
        if (this$startUnix == null ? other$startUnix != null : !this$startUnix.equals(other$startUnix)) return false;
        final Object this$endUnix = getEndUnix();
        final Object other$endUnix = other.getEndUnix();
        if (this$endUnix == null ? other$endUnix != null : !this$endUnix.equals(other$endUnix)) return false;
        final Object this$guid = getGuid();
        final Object other$guid = other.getGuid();
        if (this$guid == null ? other$guid != null : !this$guid.equals(other$guid)) return false;
        return true;
    }

    public boolean canEqual(final Object other) {
        return other instanceof MeetingData;
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals: each step multiplies by 59, and a null field adds
        // 43.
        final int PRIME = 59;
        int result = 1;
        final long $id = getId();
        // Folds the 64-bit id into 32 bits by XOR-ing its high half into its low half. For
        // example, an id of 5 hashes to 5.
        result = result * PRIME + (int) ($id >>> 32 ^ $id);
        final Object $appEventID = getAppEventID();
        result = result * PRIME + ($appEventID == null ? 43 : $appEventID.hashCode());
        final Object $appClientID = getAppClientID();
        result = result * PRIME + ($appClientID == null ? 43 : $appClientID.hashCode());
        final Object $title = getTitle();
        result = result * PRIME + ($title == null ? 43 : $title.hashCode());
        final Object $notes = getNotes();
        result = result * PRIME + ($notes == null ? 43 : $notes.hashCode());
        final Object $date = getDate();
        result = result * PRIME + ($date == null ? 43 : $date.hashCode());
        final Object $startTime = getStartTime();
        result = result * PRIME + ($startTime == null ? 43 : $startTime.hashCode());
        final Object $endTime = getEndTime();
        result = result * PRIME + ($endTime == null ? 43 : $endTime.hashCode());
        final Object $location = getLocation();
        result = result * PRIME + ($location == null ? 43 : $location.hashCode());
        final Object $serverId = getServerId();
        result = result * PRIME + ($serverId == null ? 43 : $serverId.hashCode());
        final Object $startUnix = getStartUnix();
        result = result * PRIME + ($startUnix == null ? 43 : $startUnix.hashCode());
        final Object $endUnix = getEndUnix();
        result = result * PRIME + ($endUnix == null ? 43 : $endUnix.hashCode());
        final Object $guid = getGuid();
        result = result * PRIME + ($guid == null ? 43 : $guid.hashCode());
        return result;
    }

    public String getAppClientID() {
        return appClientID;
    }

    public void setAppClientID(String appClientID) {
        this.appClientID = appClientID;
    }

    public String getAppEventID() {
        return appEventID;
    }

    public void setAppEventID(String appEventID) {
        this.appEventID = appEventID;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Writes the parsed date into the given Calendar and formats it with the shared display
     * pattern. If the date does not split into three parts, whatever the Calendar already holds is
     * formatted. Returns "" when there is no date.
     */
    public String getDateNoYear(Calendar mCalendar) {
        if (StringUtils.isNotEmpty(date)) {
            String[] dateSegments = date.split("/");
            if (dateSegments.length == 3) {
                // Calendar months count from zero, so a stored "3" becomes index 2.
                mCalendar.set(Calendar.MONTH, Integer.parseInt(dateSegments[0]) -1);
                mCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateSegments[1]));
                mCalendar.set(Calendar.YEAR, Integer.parseInt(dateSegments[2]));
            }
            return dateFormat.format(mCalendar.getTime());
        }
        else {return "";}
    }

    /**
     * Same date handling as getDateNoYear, followed by ", start - end" from the raw time text.
     */
    public String getDisplayTimeSpan(Calendar mCalendar){
        if (StringUtils.isNotEmpty(date)) {
            String[] dateSegments = date.split("/");
            if (dateSegments.length == 3) {
                mCalendar.set(Calendar.MONTH, Integer.parseInt(dateSegments[0]) -1);
                mCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateSegments[1]));
                mCalendar.set(Calendar.YEAR, Integer.parseInt(dateSegments[2]));
            }
            return dateFormat.format(mCalendar.getTime()) + ", " + getStartTime() + " - " + getEndTime();
        }
        else {return "";}
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Computes startUnix from the current Calendar the first time it finds null, then returns the
     * stored value. Later edits to date or startTime are not reflected until startUnix is set
     * again.
     */
    public String getStartUnix(TimeOffset offset) {
        //Set startUnix if null
        if (startUnix == null){
            setCalculatedStartUnix(Calendar.getInstance(), offset);
        }
        return startUnix;
    }

    public String getStartUnix() {
        return startUnix;
    }

    public void setStartUnix(String startUnix) {
        this.startUnix = startUnix;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEndUnix() {
        return endUnix;
    }

    public void setEndUnix(String endUnix) {
        this.endUnix = endUnix;
    }

    /**
     * Sets startUnix from date and startTime, both read into the given Calendar, plus the offset.
     * Fields that cannot be parsed keep whatever the Calendar held, for example the current time
     * from Calendar.getInstance(). Integer.parseInt throws on non-numeric parts.
     */
    public void setCalculatedStartUnix(Calendar mCalendar, TimeOffset offset) {
        if (StringUtils.isNotEmpty(date)) {
            String[] dateSegments = date.split("/");
            if (dateSegments.length == 3) {
                mCalendar.set(Calendar.MONTH, Integer.parseInt(dateSegments[0]) -1);
                mCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateSegments[1]));
                mCalendar.set(Calendar.YEAR, Integer.parseInt(dateSegments[2]));
            }

            // The time is applied only when the text has both ":" and " ", so "15:30" alone leaves
            // the Calendar's hour and minute as they were.
            if (StringUtils.isNotEmpty(this.startTime) &&
                        this.startTime.contains(":") &&
                        this.startTime.contains(" ")) {
                // For "3:15 PM", hour is "3", minute is "15" and the suffix is "PM". The suffix
                // check below is case-sensitive, so "pm" leaves the hour unchanged.
                String hour = this.startTime.substring(0, this.startTime.indexOf(":"));
                String minute = this.startTime.substring(
                        this.startTime.indexOf(":") + 1,
                        this.startTime.indexOf(" "));
                String AMPM = this.startTime.substring(this.startTime.indexOf(" ") + 1);


                int hourInt = Integer.parseInt(hour);
                int minuteInt = Integer.parseInt( minute );
                // Converts 12-hour time to 24-hour time. "12:30 PM" stays hour 12 and "3:15 PM"
                // becomes 15. "12:05 AM" is moved to hour 0, which is midnight.
                if ( "PM".equals( AMPM ) && hourInt != 12 ) {
                    hourInt += 12;
                } else if ( "AM".equals( AMPM ) && hourInt == 12 ) {
                    hourInt = 0;
                }

                // Seconds and milliseconds are zeroed so that the same date and time always give
                // the same timestamp.
                mCalendar.set(Calendar.HOUR_OF_DAY, hourInt);
                mCalendar.set(Calendar.MINUTE, minuteInt);
                mCalendar.set(Calendar.SECOND, 0);
                mCalendar.set(Calendar.MILLISECOND, 0);
            }

            // The Calendar time and the offset are each truncated to seconds and then added. An
            // offsetMillis of 3600000 adds 3600.
            startUnix = NumberFormatter.appendSeconds(new StringBuilder(),
                    TimeUnit.MILLISECONDS.toSeconds(mCalendar.getTimeInMillis()) + TimeUnit.MILLISECONDS.toSeconds(offset.offsetMillis), "");
        }
        else {
            // With no date, only the month and day move to January 1. The Calendar's year, hour
            // and minute remain, and the offset is still added.
            mCalendar.set(Calendar.MONTH, 0);
            mCalendar.set(Calendar.DAY_OF_MONTH, 1);

            startUnix = NumberFormatter.appendSeconds(new StringBuilder(),
                    TimeUnit.MILLISECONDS.toSeconds(mCalendar.getTimeInMillis()) + TimeUnit.MILLISECONDS.toSeconds(offset.offsetMillis), "");
        }
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getScheduleWith() {
        return scheduleWith;
    }

    public void setScheduleWith(String scheduleWith) {
        this.scheduleWith = scheduleWith;
    }

    @Override
    public String toString() {
        // Prints every column, including scheduleWith, which equality ignores.
        final StringBuilder sb = new StringBuilder();
        sb.append("MeetingData");
        sb.append("{id=").append(id);
        sb.append(", appEventID='").append(appEventID).append('\'');
        sb.append(", appClientID='").append(appClientID).append('\'');
        sb.append(", title='").append(title).append('\'');
        sb.append(", notes='").append(notes).append('\'');
        sb.append(", date='").append(date).append('\'');
        sb.append(", startTime='").append(startTime).append('\'');
        sb.append(", endTime='").append(endTime).append('\'');
        sb.append(", location='").append(location).append('\'');
        sb.append(", serverId='").append(serverId).append('\'');
        sb.append(", startUnix='").append(startUnix).append('\'');
        sb.append(", endUnix='").append(endUnix).append('\'');
        sb.append(", guid='").append(guid).append('\'');
        sb.append(", scheduleWith='").append(scheduleWith).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
