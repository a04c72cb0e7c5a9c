package androidx.fragment.app;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.CalendarContract;

import androidx.core.content.ContextCompat;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;

import io.getstream.chat.android.ui.utils.ErrorLoggerKt;

/**
 * Removes an unbookmarked item's event from the device calendar: kind 13 a PosterData, kind 14 a
 * Presentation. The calendar event id is read when the task is made, because the caller clears it
 * on the item right after starting the task.
 */
public final class CalendarRemoveEventTask implements Runnable {

	public final Object item;
	public final int kind;
	public final AccountDetails account;
	public final String eventName;
	public final String eventCalendarId;

	public CalendarRemoveEventTask(Object item, int kind, AccountDetails account, String eventName) {
		this.item = item;
		this.kind = kind;
		this.account = account;
		this.eventName = eventName;
		this.eventCalendarId = kind == 13 ? ((PosterData) item).getEventCalendarID() : ((Presentation) item).getEventCalendarId();
	}

	@Override
	public void run() {
		if (eventCalendarId == null || eventCalendarId.length() == 0) {
			return;
		}
		Context context = BelraRoApplication.instance;
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		try {
			context.getContentResolver().delete(
					ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(eventCalendarId)), null, null);
		} catch (RuntimeException e) {
			ErrorLoggerKt.recordException(e);
		}
	}
}
