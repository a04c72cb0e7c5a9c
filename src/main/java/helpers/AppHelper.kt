package helpers

import android.content.Context
import app.database2.EventDatabaseHelper
import app.navigation.ActivityLauncher
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.stmt.SelectArg
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.sync.SyncData
import logging.ErrorLogger
import java.sql.SQLException

/** App-wide helpers of the content manager and the message reply dialog (app/gesture/ActionClickListener). */
object AppHelper {

    /**
     * Removes a downloaded event from the device ("delete full account"): its app entry, its
     * config and the account signed in to it. A failed delete is reported and the rest still run.
     */
    @JvmStatic
    fun removeEvent(eventId: String?) {
        if (eventId == null) {
            return
        }
        val helper = EventDatabaseHelper.getInstance(BelraRoApplication.instance)
        deleteRows(helper.daoFor(AppInfo::class.java), "eventID", eventId)
        deleteRows(helper.daoFor(ConfigInfo::class.java), "appEventID", eventId)
        deleteRows(helper.daoFor(AccountDetails::class.java), "appEventID", eventId)
    }

    /** Pushes the sync record now; the two texts are the success and failure toasts. */
    @JvmStatic
    fun sendSyncData(context: Context, syncData: SyncData, successText: String?, failureText: String?) {
        ActivityLauncher.sendSyncData(context, syncData, successText, failureText)
    }

    private fun deleteRows(dao: Dao<*, *>, column: String, eventId: String) {
        try {
            val delete = dao.deleteBuilder()
            delete.where().eq(column, SelectArg(eventId))
            delete.delete()
        } catch (e: SQLException) {
            ErrorLogger.report()
        }
    }
}
