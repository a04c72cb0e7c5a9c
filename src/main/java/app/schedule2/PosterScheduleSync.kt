package app.schedule2

import androidx.work.PreferenceStore
import app.api.ApiClient
import app.batch.AppUserBatchSaveTask
import app.database2.EventDatabaseHelper
import logging.ErrorLogger
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleData
import io.getstream.chat.android.ui.utils.recordException

/**
 * Helper class for syncing poster schedule data.
 */
object PosterScheduleSync {
    @JvmField
    val posterScheduleDao = EventDatabaseHelper.getHelper(BelraRoApplication.getInstance()).daoFor(PosterPresenterScheduleData::class.java)

    /**
     * Calls the sync task for the schedule data.
     * Poster schedule is all interpreted and handled here.
     *
     * @param eventId the desired event to sync for
     * @return `true` if successful
     */
    @JvmStatic
    fun syncPosterSchedule(eventId: String): Boolean {
        try {
            val url = "https://api.mobile.example/api/v1/event/$eventId/posterpresenterschedule"
            val loadedClientId = BelraRoApplication.getLoadedClientId()
            val queryMap = buildChangeHashParams(eventId)
            val apiService = ApiClient.getApiService()
            val response = apiService.getRalroTixSchedule(loadedClientId!!, url, queryMap).execute()

            // Any response other than a Not Modified
            if (response.raw().code != 304) {

                // Is it a good response?
                if (response.raw().isSuccessful) {

                    val responseData = response.body()

                    // Update the updated hash without blocking for a commit confirmation
                    if (responseData != null) {
                        val settings = PreferenceStore.getPreferences()
                        val editor = settings.edit()
                        // Stored as eventId_hash so the hash is only reused for the same event;
                        // apply writes asynchronously.
                        editor.putString("posterPresenterScheduleChangeHash", eventId + "_" + responseData.changeHash)

                        // Process the schedule data
                        if (responseData.scheduleList.isNotEmpty() && !responseData.scheduleList.isEmpty()) {

                            try {
                                // A failed batch save is logged and the sync reports failure
                                // without storing the new hash.
                                posterScheduleDao.callBatchTasks(AppUserBatchSaveTask(3, responseData.scheduleList))
                            } catch (e: Exception) {
                                recordException(e)
                                return false
                            }
                        }
                        editor.apply()
                    }
                } else {
                    // Non-success statuses other than 304 report failure without touching the
                    // stored hash.
                    return false
                }
            }
        } catch (e: Exception) {
            recordException(e)
            e.message
            ErrorLogger.logError()
            return false
        }
        return true
    }

    /**
     * @param eventID Used to pull corresponding hash param only
     * @return a map with a query parameter "changehash"
     */
    @JvmStatic
    fun buildChangeHashParams(eventID:String):Map<String,String> {
        // Throws if no value is stored; the outer catch in syncPosterSchedule then returns false.
        val changeHash = PreferenceStore.getValue("posterPresenterScheduleChangeHash")!!
        // if the hash does not have a separator, do not treat hash as valid
        if (changeHash.isNotEmpty() && changeHash != "-1") {
            val splitHash = changeHash.split("_")
            // For "42_abc" with eventID "42", sends changehash=abc; any other shape or event falls
            // back to 0.
            if (splitHash.size == 2 && splitHash[0] == eventID) {
                return mapOf(Pair("changehash",splitHash[1]))
            }
        }

        // A hash of 0 asks the server for the full schedule.
        return mapOf(Pair("changehash","0"))
    }
}
