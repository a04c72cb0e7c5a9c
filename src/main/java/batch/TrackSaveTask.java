package batch;

import app.database.EntityDatabaseHelper;
import com.velnevio.mydefaultpname.tracks.TrackData;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Saves every track of the schedule feed in one call, so the caller can run it inside a DAO batch
 * (schedules.ScheduleParser).
 */
public final class TrackSaveTask implements Callable {
	public final EntityDatabaseHelper helper;
	public final Iterable items;

	public TrackSaveTask(EntityDatabaseHelper helper, ArrayList items) {
		this.helper = helper;
		this.items = items;
	}

	@Override
	public final Object call() throws SQLException {
		Dao dao = helper.dao;
		for (TrackData item : (Iterable<TrackData>) this.items) {
			// Create-or-update overwrites a row stored under the same id instead of duplicating it.
			dao.createOrUpdate(item);
		}
		return null;
	}
}
