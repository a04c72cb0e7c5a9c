package handlers

import androidx.work.PreferenceStore
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.service.RetrieveEventInfoRxWorkService
import io.reactivex.rxjava3.functions.Consumer

/**
 * Runs once every download of the event info (RetrieveEventInfoFunction step 0) succeeded: the
 * time of the event's complete download is kept under "eventInfoDownloaded" + event id, and with
 * [notifyChange] the service reports the event info as changed even when no single feed did.
 */
class ConfigInfoSuccessHandler(
    @JvmField val service: RetrieveEventInfoRxWorkService,
    @JvmField val configInfo: ConfigInfo,
    @JvmField val notifyChange: Boolean,
) : Consumer<Any> {

    override fun accept(result: Any) {
        PreferenceStore.putLong(System.currentTimeMillis(), "eventInfoDownloaded" + configInfo.appEventID)
        if (notifyChange) {
            service.shouldNotify.set(true)
        }
    }
}
