package tasks

import com.velnevio.mydefaultpname.background.BackgroundLog
import com.velnevio.mydefaultpname.background.BackgroundScheduler
import com.velnevio.mydefaultpname.background.BackgroundTask
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConferenceSyncTask

/**
 * A background service of BackgroundServiceWorkManager that re-runs one of the event's docking
 * downloads (a ConferenceSyncTask type) once its interval has passed since the log's last run.
 * ScheduledTask records the run in the log.
 */
abstract class EventSyncAction(
    @JvmField val holder: BackgroundScheduler,
    @JvmField val log: BackgroundLog,
    @JvmField val isPolling: Boolean,
) : BackgroundTask {

    /** The ConferenceSyncTask type this service downloads. */
    abstract val syncType: Int

    open val interval: Long
        get() = BackgroundScheduler.defaultInterval

    override fun isDue(): Boolean =
        BackgroundScheduler.isIntervalElapsed(log.lastDownloadedTimestamp, interval)

    override fun execute() {
        val conference = Conference.getConference(holder.config.appEventID)
        ConferenceSyncTask(isPolling, syncType, conference).run()
    }
}

/** "Presentations": the presentation docking download (type 3). */
class PresentationSyncAction(holder: BackgroundScheduler, log: BackgroundLog) :
    EventSyncAction(holder, log, false) {
    override val syncType: Int get() = 3
}

/** "Posters" (kind 4: the poster docking, type 2) and "Exhibitors" (kind 5: the exhibitor docking, type 17). */
class PosterSyncAction(holder: BackgroundScheduler, @JvmField val kind: Int, log: BackgroundLog, isPolling: Boolean) :
    EventSyncAction(holder, log, isPolling) {
    override val syncType: Int get() = if (kind == 4) 2 else 17
}

/** "Attendees": the attendee docking download (type 9). */
class AttendeeSyncAction(holder: BackgroundScheduler, log: BackgroundLog, isPolling: Boolean) :
    EventSyncAction(holder, log, isPolling) {
    override val syncType: Int get() = 9
}

/** "Leaderboard": the leaderboard download (type 13), on the short interval since scores change often. */
class LeaderboardSyncAction(holder: BackgroundScheduler, log: BackgroundLog) :
    EventSyncAction(holder, log, false) {
    override val syncType: Int get() = 13
    override val interval: Long get() = BackgroundScheduler.shortInterval
}
