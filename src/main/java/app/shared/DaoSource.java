package app.shared;

import com.j256.ormlite.dao.Dao;

/**
 * A table helper that hands out the DAO of its table (TableSyncBase and the helpers built on it, such as
 * SyncDataStore and EntityDatabaseHelper), for code that does not know the helper's class.
 */
public interface DaoSource {
    Dao getDao();
}
