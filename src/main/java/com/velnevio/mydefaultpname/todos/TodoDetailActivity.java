package com.velnevio.mydefaultpname.todos;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.team_members.TeamMember;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import app.database2.EventDatabaseHelper;

/**
 * One to-do of the exhibitor team (extra "todo" holds its guid; none makes a new one): title,
 * importance, due date and time, the team member who owns it, and notes. Save stores it.
 */
public class TodoDetailActivity extends EventBaseActivity implements DatePickerDialog.OnDateSetListener {

    public static int stability = 0;

    /**
     * Never null once onCreate passes the fallback below. save() writes this very instance, so an
     * existing row is updated rather than copied.
     */
    public TodoData todo;
    public List<TeamMember> teamMembers;
    public TeamMember selectedOwner;
    public final OwnerSpinnerListener ownerSelectedListener = new OwnerSpinnerListener(this);
    /**
     * Starts at the current time. Nothing here parses the stored date or time into it, so the
     * pickers open on now until the user picks a value.
     */
    public final Calendar dueCalendar = Calendar.getInstance();

    public EditText title;
    public Spinner importance;
    public TextView dueDate;
    public TextView dueTime;
    public TextView owner;
    public Spinner ownerSpinner;
    public EditText notes;

    /**
     * Views are bound in onCreate instead.
     */
    @Override
    public final void initViews() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentAndBind(R.layout.todo_detail);
        title = findViewById(R.id.todo_title);
        importance = findViewById(R.id.todo_importance);
        dueDate = findViewById(R.id.todo_due_date);
        dueTime = findViewById(R.id.todo_due_time);
        owner = findViewById(R.id.todo_owner);
        ownerSpinner = findViewById(R.id.todo_owner_spinner);
        notes = findViewById(R.id.todo_notes);

        // A missing extra means a new to-do. A guid with no matching row also ends up as a new
        // record, but under a fresh random guid, not the one passed in.
        String guid = getIntent().getStringExtra("todo");
        if (guid != null) {
            try {
                // Matches on the guid column. If several rows share the guid, the first one
                // returned is edited.
                List<TodoData> found = todoDao().queryForEq("guid", guid);
                todo = found.isEmpty() ? null : found.get(0);
            } catch (SQLException e) {
                io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
            }
        }
        if (todo == null) {
            todo = new TodoData();
            todo.setGuid(UUID.randomUUID().toString());
            todo.setAppEventID(BelraRoApplication.getAccountDetails().getAppEventID());
            // "0" is spinner position 0, the low entry.
            todo.setImportance("0");
        }

        // Importance "0" low, "1" medium, "2" high: the spinner position is the value.
        importance.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, new String[]{
                getString(R.string.low_priority), getString(R.string.medium_priority), getString(R.string.high_priority)}));
        try {
            // Parses the stored text as a spinner position, so "2" selects high. Integer.parseInt
            // throws NumberFormatException for null or non-numeric text, which selects low
            // instead.
            importance.setSelection(Integer.parseInt(todo.getImportance()));
        } catch (NumberFormatException e) {
            importance.setSelection(0);
        }
        title.setText(todo.getTitle());
        notes.setText(todo.getNotes());
        // The stored text is shown as is; it is not reformatted or checked.
        dueDate.setText(todo.getDate());
        dueTime.setText(todo.getTime());
        // Returning true consumes every touch, so the TextView never takes focus or shows a
        // keyboard. The dialog opens only on ACTION_UP, so one tap opens one dialog.
        dueDate.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                DatePickerDialog.newInstance(this, dueCalendar.get(Calendar.YEAR), dueCalendar.get(Calendar.MONTH),
                        dueCalendar.get(Calendar.DAY_OF_MONTH)).show(getSupportFragmentManager(), "dueDate");
            }
            return true;
        });
        dueTime.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // false asks for a 12-hour clock.
                TimePickerDialog.newInstance(new DueTimeListener(this), dueCalendar.get(Calendar.HOUR_OF_DAY),
                        dueCalendar.get(Calendar.MINUTE), false).show(getSupportFragmentManager(), "dueTime");
            }
            return true;
        });
        findViewById(R.id.todo_save).setOnClickListener(v -> save());
        // onCreate already runs on the UI thread, so runOnUiThread runs the task at once instead
        // of posting it.
        runOnUiThread(new OwnerSpinnerTask(this));
    }

    private Dao<TodoData, Long> todoDao() {
        // Fetched on every call from the shared helper rather than held in a field.
        return EventDatabaseHelper.getInstance(this).daoFor(TodoData.class);
    }

    /** The date is kept as M/d/yyyy. */
    @Override
    public final void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Calendar.set with three values changes only year, month and day, so a time already
        // picked survives.
        dueCalendar.set(year, monthOfYear, dayOfMonth);
        // monthOfYear is zero-based. Month 0 and day 5 give "1/5/" followed by the year, with no
        // zero padding.
        dueDate.setText((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
    }

    public final void save() {
        todo.setTitle(title.getText().toString());
        todo.setNotes(notes.getText().toString());
        // Stored with the same position-as-text encoding that onCreate parses.
        todo.setImportance(String.valueOf(importance.getSelectedItemPosition()));
        // The displayed text is saved, so an untouched date keeps its stored text exactly.
        todo.setDate(dueDate.getText().toString());
        todo.setTime(dueTime.getText().toString());
        // With no owner chosen, the stored owner id is left unchanged rather than cleared.
        if (selectedOwner != null) {
            todo.setOwnerTeamMemberId(selectedOwner.getTeamMemberId());
        }
        try {
            // Inserts when no row has this record's id, otherwise updates that row.
            todoDao().createOrUpdate(todo);
        } catch (SQLException e) {
            io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
        }
        // Runs even when the write failed, so a failed save closes the screen with the edits lost.
        finish();
    }
}
