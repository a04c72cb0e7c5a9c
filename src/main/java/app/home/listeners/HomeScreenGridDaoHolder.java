/*
 * Gives the TableSyncBase machinery access to stored HomeScreenGrid rows. The DAO is looked up
 * once from the EventDatabaseHelper singleton and reused for queries, updates and deletes.
 */
package app.home.listeners;

import android.content.Context;

import androidx.core.view.TableSyncBase;

import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.j256.ormlite.dao.Dao;

import app.database2.EventDatabaseHelper;

public final class HomeScreenGridDaoHolder extends TableSyncBase {
    public final Dao dao;

    public HomeScreenGridDaoHolder(Context context) {
        super(3);
        dao = EventDatabaseHelper.getInstance(context).daoFor(HomeScreenGrid.class);
    }

    @Override
    public final Dao getDao() {
        return dao;
    }

    @Override
    public final String getIdColumnName() {
        // Tells the base class which column identifies a row.
        return "id";
    }

    /** The stored grids matching the criteria. */
    public final java.util.List findGrids(com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria criteria) {
        return query(criteria);
    }

    public final void updateGrid(HomeScreenGrid grid) {
        L(grid);
    }

    /** Deletes the grid's row (its widgets are deleted by the caller first). */
    public final void deleteGrid(HomeScreenGrid grid) {
        // The checked SQLException is rethrown inside a RuntimeException, so callers need no
        // throws clause but still see the failure.
        try {
            dao.delete(grid);
        } catch (java.sql.SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
