package app.share.actions;

import android.content.Context;

import androidx.core.view.TableSyncBase;

import com.j256.ormlite.dao.Dao;

/**
 * Supplies its DAO and the "id" key column to the base class.
 */
public final class DaoIdHolder extends TableSyncBase {
    /**
     * Set by the caller after construction; the base class reads it through getDao(), so it must be
     * assigned before any DAO access.
     */
    public Dao dao;

    @Override
    public final Dao getDao() {
        return dao;
    }

    @Override
    public final String getIdColumnName() {
        // Fixed key column name for every DAO held here.
        return "id";
    }

    public DaoIdHolder(Context context, int startWith) {
        super(context, startWith);
    }
}
