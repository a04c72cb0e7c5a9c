/*
 * Connects attendees to the table-sync base: an AttendeeData DAO from the event database helper,
 * keyed by attendeeID, and a search through the base query.
 */
package app.sync;

import android.content.Context;

import androidx.core.view.TableSyncBase;

import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;

import java.util.List;

import app.database2.EventDatabaseHelper;

public final class AttendeeTable extends TableSyncBase {
  public Dao<AttendeeData, String> attendeeDao = null;

  @SuppressWarnings("unchecked")
  public AttendeeTable(Context context) {
    super(context, 3);
    // The inherited databaseOrTimer must hold an EventDatabaseHelper at this point, or the cast
    // throws.
    this.attendeeDao = ((EventDatabaseHelper) databaseOrTimer).daoFor(AttendeeData.class);
  }

  @Override
  public final Dao<AttendeeData, String> getDao() {
    return attendeeDao;
  }

  @Override
  public final String getIdColumnName() {
    // This is the same column that AttendeeSyncTask filters on.
    return "attendeeID";
  }

  /** The attendees that match the criteria (the loader's query). */
  public final List findAll(PresentationSearchCriteria criteria) {
    return query(criteria);
  }
}
