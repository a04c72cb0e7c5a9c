package app.presentations

import androidx.core.view.TableSyncBase
import androidx.work.PreferenceStore
import sponsors.AgendaRepository
import com.velnevio.mydefaultpname.BelraRoApplication

/**
 * Periodic loader that refreshes the presentation and agenda data of the current event.
 */
class PresentationSyncWorker(type: Int) : TableSyncBase(type) {

    /**
     * The event id is read separately for each call, so both refreshes target the current event
     * even if it changes between them.
     */
    override fun runJob() {
        PresentationRepository.refreshPresentations(BelraRoApplication.getConference().eventId)
        AgendaRepository.refreshPresentations(BelraRoApplication.getConference().eventId)
    }

    /** Interval between syncs, read from the "updateFrequency" setting. */
    override fun intervalMillis(): Long = PreferenceStore.getLong("updateFrequency").toLong()

    /**
     * DEFAULT is a shared instance built with type 2.
     */
    companion object {
        @JvmField
        val DEFAULT = PresentationSyncWorker(2)
    }
}
