package schedules

import androidx.work.PreferenceStore
import app.database2.EventDatabaseHelper
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.schedules.ScheduleData
import com.j256.ormlite.dao.Dao

/**
 * The presenter schedule (v1 "presenterschedule", appusers/EventDataSyncTask): the table its pages
 * are saved into (AppUserBatchSaveTask kind 6) and the query of the next request.
 */
object ScheduleDaos {
    @JvmField
    @Suppress("UNCHECKED_CAST")
    val scheduleDao: Dao<ScheduleData, String> =
        EventDatabaseHelper.getHelper(BelraRoApplication.getInstance()).daoFor(ScheduleData::class.java) as Dao<ScheduleData, String>

    /**
     * The change hash stored by the last presenter schedule sync ("presenterScheduleChangeHash",
     * kept as eventId_hash) as the "changehash" query parameter; 0, the full schedule, when none is
     * stored for this event (as PosterScheduleSync does for the poster schedule).
     */
    @JvmStatic
    fun getParams(eventId: String): Map<String, String> {
        val changeHash = PreferenceStore.getValue("presenterScheduleChangeHash")
        if (changeHash != null && changeHash.isNotEmpty() && changeHash != "-1") {
            val splitHash = changeHash.split("_")
            if (splitHash.size == 2 && splitHash[0] == eventId) {
                return mapOf(Pair("changehash", splitHash[1]))
            }
        }
        return mapOf(Pair("changehash", "0"))
    }
}
