/*
 * apply takes one LeadEntity and builds a pair: the server call for its kind and the local write
 * that marks the lead as sent. The write is chained after the call, and the stream emits the
 * server's response. The worker supplies the ids, the remote source and the repository.
 */
package app.velmelor

import android.provider.Settings
import app.dispatch2.LeadFieldUpdate
import app.dispatch2.LeadRatingUpdate
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * Sends one lead's unsent data to the server for a lead sync worker, then marks that data as
 * sent in the local database. kind picks the data: 0 answers, 7 rating, 8 tags, 28 notes,
 * 29 the edited profile. deviceGuid is the device's ANDROID_ID (read here when not given).
 */
class LeadPushFunction(
    private val kind: Int,
    private val worker: VelmeLorWorker,
    deviceGuid: String?
) : Function<Any, ObservableSource<out Any>> {

    /**
     * The arguments come in a different order from the primary constructor, and the device id is
     * always read from ANDROID_ID.
     */
    constructor(worker: VelmeLorWorker, kind: Int) : this(kind, worker, null)

    /**
     * A given deviceGuid is used first, then ANDROID_ID, then an empty string. The value is read
     * once, when the object is built.
     */
    private val deviceGuid: String = deviceGuid
        ?: Settings.Secure.getString(worker.context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    override fun apply(item: Any): ObservableSource<out Any> {
        val lead = item as LeadEntity
        val remote = worker.leadRemoteSource
        val local = worker.leadRepository()
        val leadId = lead.id ?: ""
        val accountId = lead.accountID ?: ""
        val exhibitorId = worker.exhibitorId
        val staffId = worker.staffId
        val (send, markSent) = when (kind) {
            0 -> remote.sendQuestions(exhibitorId, staffId, leadId, worker.eventId, lead.answersJson ?: "", deviceGuid) to
                Completable.fromAction(LeadFieldUpdate(lead.answersJson ?: "", local, accountId, true, 1))
            7 -> {
                // A stars value that is not a whole number, such as "4.5" or null, is sent and
                // stored as 0; "4" gives 4.
                val stars = lead.stars?.toIntOrNull() ?: 0
                remote.saveRatings(exhibitorId, staffId, leadId, worker.eventId, stars, deviceGuid) to
                    Completable.fromAction(LeadRatingUpdate(local, accountId, stars, true))
            }
            // Any kind not listed here, not only 29, takes the profile branch below. setSync(true)
            // changes the lead object as soon as apply runs, before the request is sent.
            8 -> remote.updateTags(exhibitorId, staffId, leadId, worker.eventId, lead.tags ?: "", deviceGuid) to
                Completable.fromAction(LeadFieldUpdate(lead.tags ?: "", local, accountId, true, 0))
            28 -> remote.updateNotes(exhibitorId, staffId, leadId, worker.eventId, lead.notes ?: "", deviceGuid) to
                Completable.fromAction(LeadFieldUpdate(lead.notes ?: "", local, accountId, true, 2))
            else -> remote.createLeadWithPhoto(
                leadId, worker.eventId, exhibitorId.toString(), lead.fn, lead.ln, lead.pos, lead.org,
                lead.country, lead.cell, lead.office, lead.email, lead.bio, lead.lin, lead.fb,
                lead.twitter, lead.web, lead.city, lead.state, lead.pronouns, lead.photoDeleteFlag ?: "0",
                lead.photoURL
            ) to local.updateErrorAndWasAsync(lead.apply { setSync(true) })
        }
        // markSent runs only after send succeeds, so a failed send writes nothing to the
        // repository.
        return send.flatMap { response -> markSent.toSingleDefault(response as Any) }.toObservable()
    }
}
