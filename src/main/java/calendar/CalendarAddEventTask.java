/*
 * Creates a device calendar event for a bookmarked presentation or poster and records the new
 * event's id on that item. run checks both calendar permissions and reads the item's title, room
 * and times. It then picks a calendar with writableCalendar and inserts the event and an optional
 * reminder through the calendar provider. Last, storeEventId saves the id through the event
 * database. Missing permissions, no writable calendar or an insert that returns no URI end the run
 * without an entry.
 */
package calendar;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.core.content.ContextCompat;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.j256.ormlite.dao.Dao;

import app.database2.EventDatabaseHelper;
import io.getstream.chat.android.ui.utils.ErrorLoggerKt;

import java.sql.SQLException;

/**
 * Adds a bookmarked item to the device calendar: kind 3 a Presentation, kind 4 a PosterData. The
 * event runs from the item's start to its end (UNIX seconds, UTC), in its room, under the event
 * name; the new calendar event's id is stored on the item. Calendar-favourites option 2 also sets
 * the calendar's default reminder.
 */
public final class CalendarAddEventTask implements Runnable {

	public final int kind;
	public final AccountDetails account;
	public final String eventName;
	public final Object item;
	public final SettingsInfo settings;

	public CalendarAddEventTask(int kind, AccountDetails account, String eventName, Object item, SettingsInfo settings) {
		this.kind = kind;
		this.account = account;
		this.eventName = eventName;
		this.item = item;
		this.settings = settings;
	}

	@Override
	public void run() {
		Context context = BelraRoApplication.instance;
		// Both permissions are needed: the write for the inserts and the read for the query in
		// writableCalendar.
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED
				|| ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		String title;
		String room;
		String startUnix;
		String endUnix;
		// Any kind other than 3 is read as a poster.
		if (kind == 3) {
			Presentation presentation = (Presentation) item;
			title = presentation.getTitle();
			room = presentation.getRoom();
			startUnix = presentation.getStartUNIX();
			endUnix = presentation.getEndUnix();
		} else {
			PosterData poster = (PosterData) item;
			title = poster.getTitle();
			room = poster.getRoom();
			startUnix = poster.getStartTimeUNIX();
			endUnix = poster.getEndUNIX();
		}
		try {
			ContentResolver resolver = context.getContentResolver();
			long calendarId = writableCalendar(resolver);
			if (calendarId < 0) {
				return;
			}
			ContentValues values = new ContentValues();
			values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
			values.put(CalendarContract.Events.TITLE, title);
			values.put(CalendarContract.Events.DESCRIPTION, eventName);
			values.put(CalendarContract.Events.EVENT_LOCATION, room);
			// Times arrive as UNIX seconds in strings, and the provider wants milliseconds, so
			// "3600" becomes 3600000. A null or non-numeric string throws NumberFormatException,
			// which the catch below logs.
			values.put(CalendarContract.Events.DTSTART, Long.parseLong(startUnix) * 1000L);
			values.put(CalendarContract.Events.DTEND, Long.parseLong(endUnix) * 1000L);
			// The calendar provider needs a time zone for a timed event, and UTC matches the
			// absolute instants above.
			values.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
			Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, values);
			if (eventUri == null) {
				return;
			}
			long eventId = ContentUris.parseId(eventUri);
			// Only option 2 adds a reminder. It alerts at the calendar's own default lead time
			// rather than a fixed number of minutes.
			if (settings != null && settings.getCalendarFavsOption() == 2) {
				ContentValues reminder = new ContentValues();
				reminder.put(CalendarContract.Reminders.EVENT_ID, eventId);
				reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
				reminder.put(CalendarContract.Reminders.MINUTES, CalendarContract.Reminders.MINUTES_DEFAULT);
				resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
			}
			// The id is stored only after the event insert succeeded, so a stored id points at an
			// event this run created.
			storeEventId(context, String.valueOf(eventId));
		} catch (RuntimeException e) {
			// A malformed time or a refused calendar write leaves the item without a calendar entry.
			ErrorLoggerKt.recordException(e);
		}
	}

	/** The first visible calendar the user may write to, or -1 when there is none. */
	private static long writableCalendar(ContentResolver resolver) {
		// Asks for visible calendars at contributor access or above, ordered by _ID so that the
		// lowest-numbered match is taken.
		Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
				new String[] { CalendarContract.Calendars._ID },
				CalendarContract.Calendars.VISIBLE + " = 1 AND " + CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= ?",
				new String[] { String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR) },
				CalendarContract.Calendars._ID);
		if (cursor == null) {
			return -1;
		}
		try {
			// An empty result gives -1, which run treats as no calendar.
			return cursor.moveToFirst() ? cursor.getLong(0) : -1;
		} finally {
			cursor.close();
		}
	}

	private void storeEventId(Context context, String eventId) {
		EventDatabaseHelper helper = EventDatabaseHelper.getInstance(context);
		try {
			if (kind == 3) {
				// For a presentation, the id is set on the Presentation, and its PresentationData
				// is the row that gets updated. A poster is set and updated directly.
				Presentation presentation = (Presentation) item;
				presentation.setEventCalendarID(eventId);
				Dao<PresentationData, String> dao = helper.daoFor(PresentationData.class);
				dao.update(presentation.getPresentationData());
			} else {
				PosterData poster = (PosterData) item;
				poster.setEventCalendarID(eventId);
				Dao<PosterData, String> dao = helper.daoFor(PosterData.class);
				dao.update(poster);
			}
		} catch (SQLException e) {
			// A failed update is only logged: the calendar event stays, but the stored row does
			// not get the id.
			ErrorLoggerKt.recordException(e);
		}
	}
}
