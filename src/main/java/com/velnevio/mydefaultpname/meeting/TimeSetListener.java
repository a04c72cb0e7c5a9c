/*
 * Receives the time picked in a TimePickerDialog and writes it to a MeetingActivity. Index 0
 * updates the start Calendar and start text field, and any other index updates the end ones. Each
 * pick sets hour, minute and seconds on the Calendar, then shows the time in 12-hour "h:mm AM|PM"
 * text, the shape that MeetingData later parses back.
 */
package com.velnevio.mydefaultpname.meeting;

import java.util.Calendar;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    /**
     * Chooses the target: 0 means start, anything else means end.
     */
    public final int pickerIndex;
    public final MeetingActivity activity;

    public TimeSetListener(MeetingActivity activity, int pickerIndex) {
        this.pickerIndex = pickerIndex;
        this.activity = activity;
    }

    @Override
    public final void onTimeSet(TimePickerDialog view, int hour, int minute, int seconds) {
        switch (pickerIndex) {
            case 0:
                Calendar mStartCalendar = activity.startCalendar;
                mStartCalendar.set(Calendar.HOUR_OF_DAY, hour);
                mStartCalendar.set(Calendar.MINUTE, minute);
                mStartCalendar.set(Calendar.SECOND, seconds);
                // The suffix is chosen before the hour is reduced, because the modulo drops the
                // morning/afternoon information.
                String start = hour < 12 ? "AM" : "PM";
                hour = hour % 12;
                // hour % 12 turns both midnight and noon into 0, which is shown as 12. For
                // example, 0:05 becomes "12:05 AM" and 13:07 becomes "1:07 PM".
                if (hour == 0 || hour == 12) {
                    hour = 12;
                }
                // %02d pads minutes to two digits, so minute 7 prints as "07".
                activity.startTime.setText(String.format("%d:%02d %s", hour, minute, start));
                break;
            default:
                Calendar mEndCalendar = activity.endCalendar;
                mEndCalendar.set(Calendar.HOUR_OF_DAY, hour);
                mEndCalendar.set(Calendar.MINUTE, minute);
                mEndCalendar.set(Calendar.SECOND, seconds);
                String end = hour < 12 ? "AM" : "PM";
                hour = hour % 12;
                if (hour == 0 || hour == 12) {
                    hour = 12;
                }
                activity.endTime.setText(String.format("%d:%02d %s", hour, minute, end));
                break;
        }
    }
}
