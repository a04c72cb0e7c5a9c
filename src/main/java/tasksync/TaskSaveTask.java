package tasksync;

import app.database.EntityDatabaseHelper;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Saves every task of a sync feed in one call, so the caller can run it inside a DAO batch
 * (DataSyncXmlHandler).
 */
public final class TaskSaveTask implements Callable {
	public final EntityDatabaseHelper helper;
	public final Iterable items;

	public TaskSaveTask(EntityDatabaseHelper helper, ArrayList items) {
		this.helper = helper;
		this.items = items;
	}

	@Override
	public final Object call() throws SQLException {
		Dao dao = helper.dao;
		for (TaskData item : (Iterable<TaskData>) this.items) {
			// The tasks feed carries no completion: a stored task keeps the achievement that the
			// achievements feed or the user's own answer gave it (else the count fell back to 0).
			TaskData stored = (TaskData) dao.queryForId(item.getId());
			if (item.getAchievement() == null && stored != null) item.setAchievement(stored.getAchievement());
			// Create-or-update overwrites a row stored under the same id instead of duplicating it.
			dao.createOrUpdate(item);
		}
		return null;
	}
}
