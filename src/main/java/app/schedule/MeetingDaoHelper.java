/*
 * Gives table-sync code the DAO for MeetingData rows, keyed by the "id" column. It also saves a
 * group of meetings in one batch call by handing them to MeetingSaveAllTask, which writes them
 * through this helper's dao field.
 */
package app.schedule;

import android.content.Context;

import androidx.core.view.TableSyncBase;

import app.database2.EventDatabaseHelper;

import com.velnevio.mydefaultpname.meeting.MeetingData;
import com.j256.ormlite.dao.Dao;

import io.getstream.chat.android.ui.utils.ErrorLoggerKt;

public final class MeetingDaoHelper
        extends TableSyncBase {
    public Dao dao = null;

    public MeetingDaoHelper(Context context) {
        super(context, 3);
        // The DAO comes from databaseOrTimer, which is inherited from TableSyncBase and cast to
        // EventDatabaseHelper; any other helper type there throws ClassCastException.
        dao = ((EventDatabaseHelper) databaseOrTimer).daoFor(MeetingData.class);
    }

    @Override
    public final Dao getDao() {
        return dao;
    }

    @Override
    public final String getIdColumnName() {
        return "id";
    }

    /**
     * Failures are handed to ErrorLoggerKt.recordException and never thrown, so callers cannot tell whether the batch
     * saved.
     */
    public final void saveAll(Iterable meetings) {
        try {
            this.dao.callBatchTasks(new MeetingSaveAllTask(this, meetings));
        }
        catch(Exception exception) {
            ErrorLoggerKt.recordException(exception);
        }
    }
}
