package playersync;

import app.database.EntityDatabaseHelper;
import com.velnevio.mydefaultpname.tasks.players.PlayerData;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Saves every player of a sync feed in one call, so the caller can run it inside a DAO batch
 * (DataSyncXmlHandler).
 */
public final class PlayerSaveTask implements Callable {
	public final EntityDatabaseHelper helper;
	public final Iterable items;

	public PlayerSaveTask(EntityDatabaseHelper helper, ArrayList items) {
		this.helper = helper;
		this.items = items;
	}

	@Override
	public final Object call() throws SQLException {
		Dao dao = helper.dao;
		for (PlayerData item : (Iterable<PlayerData>) this.items) {
			// Create-or-update overwrites a row stored under the same id instead of duplicating it.
			dao.createOrUpdate(item);
		}
		return null;
	}
}
