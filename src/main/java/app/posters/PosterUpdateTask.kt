package app.posters

import androidx.core.view.u1_2
import androidx.work.PreferenceStore
import com.velnevio.mydefaultpname.BelraRoApplication

class PosterUpdateTask(duration: Int) :
    u1_2(duration) {

    companion object {
        @JvmField
        val instance = PosterUpdateTask(2)
    }

    public override fun t(): Long {
        // The interval comes from the "updateFrequency" value, converted to Long.
        return PreferenceStore.getLong("updateFrequency").toLong()
    }

    override fun m() {
        // Each run syncs posters for the current conference's event ID.
        PosterSyncRepository.instance.syncPosters(
            BelraRoApplication.getConference().eventId
        )
    }

}
