package store

import android.content.Context
import androidx.core.view.TableSyncBase
import com.j256.ormlite.dao.Dao
import app.database2.EventDatabaseHelper
import com.velnevio.mydefaultpname.settings.SettingsInfo

/**
 * The table helper of the app's settings row (SettingsInfo): L(settings) writes it back.
 */
class SettingsStore(context: Context, kind: Int) : TableSyncBase(context, kind) {

    override fun getDao(): Dao<*, *>? = (databaseOrTimer as EventDatabaseHelper).daoFor(SettingsInfo::class.java)
}
