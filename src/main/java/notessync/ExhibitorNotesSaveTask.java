package notessync;

import app.database.EntityDatabaseHelper;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesData;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Saves every exhibitor note of a sync feed in one call, so the caller can run it inside a DAO batch
 * (DataSyncXmlHandler).
 */
public final class ExhibitorNotesSaveTask implements Callable {
	public final EntityDatabaseHelper helper;
	public final Iterable items;

	public ExhibitorNotesSaveTask(EntityDatabaseHelper helper, ArrayList items) {
		this.helper = helper;
		this.items = items;
	}

	@Override
	public final Object call() throws SQLException {
		Dao dao = helper.dao;
		for (ExhibitorNotesData item : (Iterable<ExhibitorNotesData>) this.items) {
			// Create-or-update overwrites a row stored under the same id instead of duplicating it.
			dao.createOrUpdate(item);
		}
		return null;
	}
}
