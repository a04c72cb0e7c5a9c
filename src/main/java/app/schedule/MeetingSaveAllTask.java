/*
 * Batch task that writes each MeetingData in the iterable through the helper's DAO with
 * createOrUpdate, so existing rows are updated and new ones are inserted. It always returns null.
 */
package app.schedule;

import com.velnevio.mydefaultpname.meeting.MeetingData;

import java.sql.SQLException;
import java.util.concurrent.Callable;

public final class MeetingSaveAllTask implements Callable {
    public final MeetingDaoHelper helper;
    public final Iterable meetings;

    public MeetingSaveAllTask(MeetingDaoHelper helper, Iterable meetings) {
        this.helper = helper;
        this.meetings = meetings;
    }

    @Override
    public final Object call() throws SQLException {
        for (MeetingData meeting : (Iterable<MeetingData>) meetings) {
            helper.dao.createOrUpdate(meeting);
        }
        return null;
    }
}
