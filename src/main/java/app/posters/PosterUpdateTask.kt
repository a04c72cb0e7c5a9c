/*
 * Periodic job that syncs posters for the current conference's event. Its interval comes from the
 * stored "updateFrequency" preference.
 */
package app.posters

import androidx.core.view.TableSyncBase
import androidx.work.PreferenceStore
import com.velnevio.mydefaultpname.BelraRoApplication

class PosterUpdateTask(duration: Int) :
    TableSyncBase(duration) {

    companion object {
        /**
         * JvmField exposes the shared instance as a static field to Java callers.
         */
        @JvmField
        val instance = PosterUpdateTask(2)
    }

    public override fun intervalMillis(): Long {
        return PreferenceStore.getLong("updateFrequency").toLong()
    }

    override fun runJob() {
        PosterSyncRepository.instance.syncPosters(
            BelraRoApplication.getConference().eventId
        )
    }

}
