/*
 * Periodic job whose interval comes from the stored "updateFrequency" preference. Each run syncs
 * presenters and then poster schedules for the current event. The presenter result is ignored, so
 * the schedule sync runs even after a failure.
 */
package app.ralrotix

import androidx.core.view.TableSyncBase
import androidx.work.PreferenceStore
import app.schedule2.PosterScheduleSync
import com.velnevio.mydefaultpname.BelraRoApplication

object PosterPresenterWorker : TableSyncBase(2) {

    override fun intervalMillis(): Long = PreferenceStore.getLong("updateFrequency").toLong()

    override fun runJob() {
        // Sync poster presenters from API
        PosterPresenterRepository.syncRalroTix(BelraRoApplication.getConference().eventId)

        // Sync poster presentation schedules
        PosterScheduleSync.syncPosterSchedule(BelraRoApplication.getConference().eventId)
    }
}
