/*
 * Writes the picked hour, minute and second into the activity's shared due calendar, then shows
 * that time in 12-hour form in the due-time field.
 */
package com.velnevio.mydefaultpname.todos;

import java.util.Calendar;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

public final class DueTimeListener implements TimePickerDialog.OnTimeSetListener {

	public final TodoDetailActivity activity;
	
	public DueTimeListener(TodoDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int seconds) {
		final Calendar cal = activity.dueCalendar;
		cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
		cal.set(Calendar.MINUTE, minute);
		cal.set(Calendar.SECOND, seconds);
		final String am_pm = (hourOfDay < 12) ? "AM" : "PM";
		// Midnight and noon both show as 12; other hours wrap, so 15:07 reads 3:07 PM.
		if (hourOfDay == 0 || hourOfDay == 12) hourOfDay = 12;
		else hourOfDay %= 12;
		activity.dueTime.setText(String.format("%d:%02d %s", hourOfDay, minute, am_pm));
	}

}
