package app.inject

import app.home.HomeScreenSync
import app.network.DataUpdater
import com.velnevio.mydefaultpname.appusers.EventDataSyncTask
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConferenceSyncTask

/**
 * The download of one kind of event data, by its download type: the numbers the event info
 * download (RetrieveEventInfoFunction) gives each of its downloads, so that a single download
 * can be run again on its own (RetrieveDataWorker's "downloadTypeExtra").
 */
object ActivityInjector {

    @JvmStatic
    fun getUpdater(downloadType: Int, conference: Conference): DataUpdater {
        return when (downloadType) {
            0 -> ConferenceSyncTask(0, conference)
            1 -> ConferenceSyncTask(false, 3, conference)
            2 -> ConferenceSyncTask(false, 2, conference)
            3 -> EventDataSyncTask(conference, false)
            4 -> ConferenceSyncTask(false, 9, conference)
            5 -> ConferenceSyncTask(false, 17, conference)
            6 -> ConferenceSyncTask(false, 6, conference)
            7 -> ConferenceSyncTask(4, conference)
            9 -> ConferenceSyncTask(false, 19, conference)
            12 -> EventDataSyncTask(conference)
            14 -> ConferenceSyncTask(false, 15, conference)
            15 -> ConferenceSyncTask(false, 11, conference)
            16 -> ConferenceSyncTask(false, 20, conference)
            17 -> ConferenceSyncTask(false, 7, conference)
            18 -> ConferenceSyncTask(false, 24, conference)
            19 -> ConferenceSyncTask(false, 8, conference)
            20 -> ConferenceSyncTask(false, 21, conference)
            21 -> ConferenceSyncTask(false, 13, conference)
            22 -> ConferenceSyncTask(false, 23, conference)
            23 -> HomeScreenSync(1, conference)
            24 -> HomeScreenSync(0, conference)
            26 -> ConferenceSyncTask(false, 10, conference)
            27 -> ConferenceSyncTask(false, 1, conference)
            28 -> ConferenceSyncTask(false, 14, conference)
            29 -> ConferenceSyncTask(false, 16, conference)
            31 -> ConferenceSyncTask(false, 18, conference)
            32 -> ConferenceSyncTask("0", conference)
            33 -> ConferenceSyncTask(5, conference)
            else -> throw IllegalArgumentException("No download of type $downloadType")
        }
    }

    /** The download of [downloadType] as a status the todo worker reads (TodoWorker). */
    @JvmStatic
    fun getDownloadStatus(downloadType: Int, conference: Conference?): DownloadStatus =
        DownloadStatus(getUpdater(downloadType, conference!!))

    /**
     * One attempt of a download: the first question runs it (only when it is due), later ones
     * read its outcome. Complete once attempted; successful when new data was stored.
     */
    class DownloadStatus(private val updater: DataUpdater) {
        private var attempted = false
        private var stored = false

        private fun attempt() {
            if (!attempted) {
                attempted = true
                stored = updater.isDownloadRequired() && updater.download()
            }
        }

        fun isComplete(): Boolean {
            attempt()
            return attempted
        }

        fun isSuccessful(): Boolean {
            attempt()
            return stored
        }
    }
}
