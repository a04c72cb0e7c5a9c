package app.batch

import androidx.core.view.TableSyncBase
import androidx.work.PreferenceStore
import com.velnevio.mydefaultpname.BelraRoApplication

/**
 * Periodic job that refreshes app users for the current conference's event.
 */
class AppUsersSyncTask(interval : Int) : TableSyncBase(interval) {
    companion object {
        /**
         * Shared instance built with an interval of 2.
         */
        @JvmField
        val instance = AppUsersSyncTask(2)
    }

    /**
     * Syncs the app users of the current event.
     */
    override fun runJob() {
        // Passes false, so the request never adds the "share" query parameter.
        AppUserRepository.syncAppUsers(BelraRoApplication.getConference().eventId, false)
    }

    /**
     * Returns the stored update frequency for app users.
     */
    override fun intervalMillis(): Long {
        // The stored frequency is read as a string and converted, so it must hold a numeric value.
        return PreferenceStore.getLong("appUsersUpdateFrequency").toLong()
    }
}
