package whosync;

import com.velnevio.mydefaultpname.whoswho.WhoDatabase;
import com.velnevio.mydefaultpname.whoswho.WhoData;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Saves every who's-who entry of a sync feed in one call, so the caller can run it inside a DAO batch
 * (DataSyncXmlHandler).
 */
public final class WhoSaveTask implements Callable {
	public final WhoDatabase helper;
	public final Iterable items;

	public WhoSaveTask(WhoDatabase helper, ArrayList items) {
		this.helper = helper;
		this.items = items;
	}

	@Override
	public final Object call() throws SQLException {
		Dao dao = helper.dao;
		for (WhoData item : (Iterable<WhoData>) this.items) {
			// Create-or-update overwrites a row stored under the same id instead of duplicating it.
			dao.createOrUpdate(item);
		}
		return null;
	}
}
