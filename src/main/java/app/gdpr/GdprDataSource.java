package app.gdpr;

import android.content.Context;

import androidx.core.view.TableSyncBase;

import app.database2.EventDatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.gdpr.GdprData;

/**
 * The stored GDPR texts (GdprData rows, keyed by "id"); GdprActivity reads an event's row by
 * appEventID.
 */
public final class GdprDataSource extends TableSyncBase {

    public GdprDataSource(Context context) {
        super(context, 0);
    }

    @Override
    public final Dao getDao() {
        return ((EventDatabaseHelper) this.databaseOrTimer).daoFor(GdprData.class);
    }

    @Override
    public final String getIdColumnName() {
        return "id";
    }
}
