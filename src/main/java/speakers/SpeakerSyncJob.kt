/*
 * Job with id 2 that syncs speakers for the current conference's event, with its interval read
 * from the stored "updateFrequency" value.
 */
package speakers

import androidx.core.view.TableSyncBase
import androidx.work.PreferenceStore

import com.velnevio.mydefaultpname.BelraRoApplication

class SpeakerSyncJob(jobId: Int) : TableSyncBase(jobId) {
    override fun intervalMillis(): Long =
        PreferenceStore.getLong("updateFrequency").toLong()

    override fun runJob() {
        // The Boolean result of the sync is dropped.
        PresenterDaos.instance.syncSpeakers(BelraRoApplication.getConference().eventId)
    }

    companion object {
        @JvmField
        val instance =
            SpeakerSyncJob(2)
    }
}
