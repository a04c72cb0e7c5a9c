/*
 * onCreate binds the form and fills it from the passed meeting, or hides delete when there is
 * none. The three picker fields get touch listeners and the three buttons get click listeners,
 * each holding this activity. The Calendar fields only seed the pickers; the saved meeting takes
 * its date and times from the text views. updateClicked validates the title, copies the form into
 * the row, writes it through the event database DAO, queues a sync and closes. deleteClicked
 * queues the sync before deleting the local row.
 */
package com.velnevio.mydefaultpname.meeting;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.UUID;

import app.bridge.SyncDataStore;
import app.database2.EventDatabaseHelper;
import app.schedule.MeetingCancelClickListener;
import app.schedule.MeetingDeleteClickListener;
import app.schedule.MeetingTouchListener;
import app.schedule.MeetingUpdateClickListener;
import app.solbedor.TimeOffset;
import app.util4.ColorUtils;

/**
 * Adds or edits one of the attendee's own meetings (extra "meetingExtra" holds the meeting to
 * edit): title, location, date, start and end time and notes. Saving stores the row and queues it
 * for sync; deleting queues the delete.
 */
public class MeetingActivity extends EventBaseActivity implements DatePickerDialog.OnDateSetListener {

    public EditText title;
    public EditText location;
    public TextView date;
    public TextView startTime;
    public TextView endTime;
    public EditText notes;
    public TextView update;
    public TextView delete;
    public TextView cancel;

    /**
     * All three start at the time the screen opened and are not set from an edited meeting, so its
     * pickers open at the current date and time.
     */
    public final Calendar dateCalendar = Calendar.getInstance();
    public final Calendar startCalendar = Calendar.getInstance();
    public final Calendar endCalendar = Calendar.getInstance();
    /**
     * Null in add mode; onCreate, updateClicked and deleteClicked all branch on it.
     */
    public MeetingData meeting;

    @Override
    public final void initViews() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentAndBind(R.layout.meeting);
        title = findViewById(R.id.meeting_title);
        location = findViewById(R.id.meeting_location);
        date = findViewById(R.id.meeting_date);
        startTime = findViewById(R.id.meeting_start_time);
        endTime = findViewById(R.id.meeting_end_time);
        notes = findViewById(R.id.meeting_notes);
        update = findViewById(R.id.update);
        delete = findViewById(R.id.delete);
        cancel = findViewById(R.id.cancel);
        // No extra means add mode. The extra must be a serialized MeetingData, or the cast throws.
        meeting = (MeetingData) getIntent().getSerializableExtra("meetingExtra");
        if (meeting != null) {
            title.setText(meeting.getTitle());
            location.setText(meeting.getLocation());
            notes.setText(meeting.getNotes());
            date.setText(meeting.getDate());
            startTime.setText(meeting.getStartTime());
            endTime.setText(meeting.getEndTime());
        } else {
            delete.setVisibility(android.view.View.GONE);
        }
        startTime.setOnTouchListener(new MeetingTouchListener(this, 0));
        endTime.setOnTouchListener(new MeetingTouchListener(this, 1));
        date.setOnTouchListener(new MeetingTouchListener(this, 2));
        update.setOnClickListener(new MeetingUpdateClickListener(this));
        delete.setOnClickListener(new MeetingDeleteClickListener(this));
        cancel.setOnClickListener(new MeetingCancelClickListener(this));
    }

    /**
     * Returns true for every event so the view keeps the gesture. If ACTION_DOWN were not
     * consumed, the view would never receive the ACTION_UP that opens the picker.
     */
    public final boolean timeStartClicked(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The last argument, false, asks for a 12-hour picker, and the fragment tag tells the
            // start picker apart from the end one.
            TimePickerDialog.newInstance(new TimeSetListener(this, 0), startCalendar.get(Calendar.HOUR_OF_DAY),
                    startCalendar.get(Calendar.MINUTE), false).show(getSupportFragmentManager(), "startTime");
        }
        return true;
    }

    public final boolean timeEndClicked(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            TimePickerDialog.newInstance(new TimeSetListener(this, 1), endCalendar.get(Calendar.HOUR_OF_DAY),
                    endCalendar.get(Calendar.MINUTE), false).show(getSupportFragmentManager(), "endTime");
        }
        return true;
    }

    public final boolean dateClicked(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            DatePickerDialog.newInstance(this, dateCalendar.get(Calendar.YEAR), dateCalendar.get(Calendar.MONTH),
                    dateCalendar.get(Calendar.DAY_OF_MONTH)).show(getSupportFragmentManager(), "date");
        }
        return true;
    }

    /** The date is kept as M/d/yyyy, the form MeetingData reads. */
    @Override
    public final void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        dateCalendar.set(year, monthOfYear, dayOfMonth);
        // monthOfYear is 0-based, hence the +1: monthOfYear 2, day 5 and year Y give "3/5/Y", with
        // no leading zeros.
        date.setText((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
    }

    public final void updateClicked() {
        // Only the title is required, and whitespace alone counts as missing. The title is still
        // stored untrimmed.
        if (title.getText().toString().trim().isEmpty()) {
            ColorUtils.showToast(this, getString(R.string.meeting_title_required));
            return;
        }
        // An edit updates the passed object itself, so fields not on the form, such as its guid,
        // carry over.
        MeetingData data = meeting != null ? meeting : new MeetingData();
        data.setTitle(title.getText().toString());
        data.setLocation(location.getText().toString());
        data.setNotes(notes.getText().toString());
        data.setDate(date.getText().toString());
        data.setStartTime(startTime.getText().toString());
        data.setEndTime(endTime.getText().toString());
        data.setAppEventID(BelraRoApplication.getAccountDetails().getAppEventID());
        data.setAppClientID(BelraRoApplication.getAccountDetails().getAppClientID());
        if (data.getGuid() == null) {
            data.setGuid(UUID.randomUUID().toString());
        }
        // Also refreshes the inherited configInfo. A null or non-integer offset makes parseInt
        // throw NumberFormatException here, before anything is written.
        TimeOffset offset = new TimeOffset(Integer.parseInt((configInfo = BelraRoApplication.getConfigInfo()).getUto()));
        data.setCalculatedStartUnix(Calendar.getInstance(), offset);
        Dao meetingDao = EventDatabaseHelper.getInstance(this).daoFor(MeetingData.class);
        try {
            // createOrUpdate matches on the row's id. An SQLException is only recorded, and the
            // sync and finish below still run.
            meetingDao.createOrUpdate(data);
        } catch (SQLException e) {
            io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
        }
        // The last argument is true here and false in deleteClicked; that is the only difference
        // between the two sync calls.
        data.createSyncable(this, new SyncDataStore(this, getConference2()), getConference2(), true);
        finish();
    }

    public final void deleteClicked() {
        if (meeting != null) {
            Dao meetingDao = EventDatabaseHelper.getInstance(this).daoFor(MeetingData.class);
            // The sync is queued before the local delete and stays queued even if the delete
            // fails. In add mode the method does nothing but close the screen.
            meeting.createSyncable(this, new SyncDataStore(this, getConference2()), getConference2(), false);
            try {
                meetingDao.delete(meeting);
            } catch (SQLException e) {
                io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
            }
        }
        finish();
    }

    public final void cancelClicked() {
        finish();
    }
}
