/*
 * Gives a TableSyncBase the ORMLite DAO for AchievementData rows, keyed by an id column, and keeps
 * the application context for later use.
 */
package tasks;

import android.content.Context;

import androidx.core.view.TableSyncBase;

import app.database2.EventDatabaseHelper;

import com.velnevio.mydefaultpname.tasks.achievements.AchievementData;
import com.j256.ormlite.dao.Dao;

public final class AchievementHelper extends TableSyncBase {
    public Dao dao = null;
    public Context context = null;

    @Override
    public final Dao getDao() {
        return this.dao;
    }

    @Override
    public final String getIdColumnName() {
        return "id";
    }

    public AchievementHelper(Context acxt) {
        super(acxt, 3);
        // Requires that databaseOrTimer, set by the super constructor, is an EventDatabaseHelper,
        // since it is cast to one to look up the DAO.
        this.dao = ((EventDatabaseHelper) super.databaseOrTimer).daoFor(AchievementData.class);
        // Keeping the application context instead of acxt stops this object from holding on to a
        // shorter-lived context.
        this.context = acxt.getApplicationContext();
    }
}
