package speakers

import androidx.core.view.u1_2
import androidx.work.PreferenceStore

import com.velnevio.mydefaultpname.BelraRoApplication

class SpeakerSyncJob(jobId: Int) : u1_2(jobId) {
    /**
     * The interval is read from the "updateFrequency" setting each time it is requested.
     */
    override fun t(): Long =
        PreferenceStore.getLong("updateFrequency").toLong()

    /**
     * Syncs the conference event that is currently loaded.
     */
    override fun m() {
        PresenterDaos.instance.syncSpeakers(BelraRoApplication.getConference().eventId)
    }

    companion object {
        @JvmField
        val instance =
            SpeakerSyncJob(2)
    }
}
