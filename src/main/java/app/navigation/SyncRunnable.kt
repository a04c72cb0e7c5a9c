package app.navigation

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.bridge.SyncFilter
import app.bridge.SyncTypeRegistry
import app.database2.EventDatabaseHelper
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.sync.SyncData
import java.sql.SQLException

/**
 * Pushes one stored change (a SyncData row) to the event's server with the pusher registered for
 * its data type (SyncTypeRegistry), marks the row synced when the server took it, and shows the
 * success or the failure text when the caller gave one. Runs off the main thread
 * (ActivityLauncher.runSync); a row that fails stays unsynced for a later push.
 */
class SyncRunnable(
    @JvmField val context: Context,
    @JvmField val syncData: SyncData,
    @JvmField val successText: String?,
    @JvmField val failureText: String?,
) : Runnable {
    override fun run() {
        synchronized(SyncRunnable::class.java) { push() }
    }

    private fun push() {
        // The event refresh's push pass (BannerRepository) and a screen's own push can take up the
        // same row at once: the one that comes second finds it sent, and sends nothing.
        try {
            EventDatabaseHelper.getInstance(context).daoFor(SyncData::class.java).refresh(syncData)
        } catch (e: SQLException) {
        }
        if (syncData.synced == "1") {
            return
        }
        val pusher = SyncTypeRegistry.types[syncData.dataType] as SyncFilter?
        val serverUrl = BelraRoApplication.getAppInfo()?.serverUrl
        val pushed = pusher != null && serverUrl != null && pusher.process(syncData, serverUrl)
        if (pushed) {
            syncData.synced = "1"
            try {
                EventDatabaseHelper.getInstance(context).daoFor(SyncData::class.java).update(syncData)
            } catch (e: SQLException) {
                io.getstream.chat.android.ui.utils.recordException(e)
            }
            org.greenrobot.eventbus.EventBus.getDefault().post(events.SyncEvent(syncData.dataType))
        }
        val message = if (pushed) successText else failureText
        if (message != null) {
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
