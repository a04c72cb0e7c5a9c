/*
 * Turns a numeric kind plus a captured view model and parameter into one deferred lead-app action,
 * usually an RxJava Single built from that view model's use case repository. Invoke casts the
 * target and argument to the types each kind expects, so a mismatched pair fails with a cast
 * exception. Most branches do their work only when the returned stream is subscribed, but some
 * steps run during invoke itself, such as the preference write of kind 1 or the conference-ID
 * checks. The notes, rating and tag kinds share one pattern: upload, then mark the local lead
 * synced, and on any error store it unsynced and start the lead sync worker. The private companion
 * helpers supply the scheduler pairing, the account's lead profile, and the lead list building
 * shared by kinds 20 and 22.
 */
package app.di

import android.provider.Settings

import androidx.work.PreferenceStore




import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.repository.LeadFilter

import app.shared.ActionHolder







import app.chat.ChatLoginHandler



import app.velrivik.LeadActionSync
import app.velrivik.LeadUpdateRequest
import app.velrivik.LeadFunctions
import app.velrivik.LeadNotesSync
import app.dispatch2.LeadRatingUpdate
import app.velrivik.LeadRepository
import app.velrivik.LeadTextFilter
import app.dispatch2.LeadFieldUpdate
import app.dispatch2.LeadRepository as LocalLeadRepository
import app.milaro.MilaRoViewModel
import com.google.gson.Gson
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.stmt.SelectArg
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.VelriVikLicenseEntity
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.LeadJson
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.VelriVik
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.MilaRoData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import lead.remote.LeadRemoteSource
import leaddata.LeadListData
import app.velrivik.VelriVikOperations
import app.database.EntityDatabaseHelper
import app.location.ClickListener
import com.velnevio.mydefaultpname.ProfileLocations.Country
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker

import galsara.GalsaRaViewModel

import app.leadlist.LeadListViewModel

import dravirio.DraviRioViewModel

import listing.LeadListQuery
import listing.LeadSortQuery






import leads.LeadNotesRequest




import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single




import tags.TagParams

import app.gcm.BackgroundCallable as IndexedCallable


import app.dispatch3.LeadAnswerReset

import user.list.UserListViewModel

/**
 * Deferred action whose work is chosen by [kind]; [target] and [argument] are the
 * captured receiver and parameter of that action.
 */
class DispatchFunction(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Function0<Any?> {
    /**
     * Needed for the generic casts below (List<Lead>, the ORMLite Dao and Single<Any>), which
     * cannot be checked at runtime and so fail only when an element or emission is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        val target = this.target
        val argument = this.argument
        // The when expression is the returned value; an unknown kind throws
        // IllegalArgumentException rather than returning null.
        return when (kind) {
            // Kind 12 (the device registration dialog) acquires the licence as kind 0 does.
            0, 12 -> {
                val viewModel = target as LeadSettingsViewModel
                val holder = argument as ActionHolder
                // The result is whatever fetchLicense returns for the holder, passed through
                // unchanged.
                viewModel.getLicenseFromServerUseCase.fetchLicense(holder)
            }
            1 -> {
                // A null argument makes this cast throw, so callers must always supply the scan
                // mode flag.
                val scanMode = argument as Boolean
                // The preference is written while invoke runs, before anyone subscribes to the
                // returned Single; apply updates the in-memory value at once and writes to disk in
                // the background.
                val editor = PreferenceStore.getPreferences().edit()
                editor.putBoolean("velriVikScanMode", scanMode)
                editor.apply()
                // The callable runs only when the Single is subscribed, so its work follows the
                // preference change made above.
                io.reactivex.rxjava3.core.Single.fromCallable(IndexedCallable(0))
            }
            2 -> {
                val viewModel = target as LeadSettingsViewModel
                val params = argument as ActionHolder
                val repository = viewModel.relinquishLicenseUseCase.repository
                // ActionHolder carries the device GUID in first and the device name in second;
                // both must be non-null Strings or the casts throw.
                val deviceGuid = params.first as String
                val deviceName = params.second as String
                // These non-null assertions throw during invoke, before any request, when no
                // conference or account ID is set.
                val eventID = BelraRoApplication.getConference().eventID!!
                val clientID = BelraRoApplication.getConference().clientID!!
                val accountID = BelraRoApplication.getAccount().accountID!!
                val profile = leadProfile()
                // The schedulers wrap only the relinquish request; the step after it runs on
                // whatever thread that request's result is delivered on.
                val remoteSource = repository.remoteDataSource as LeadRemoteSource
                // Every argument is captured now, so later changes to the conference or account do
                // not affect this request.
                val request = onIo(
                    remoteSource.api.relinquishLicense(
                        eventID, profile.exhibitorID, accountID, profile.staffID, deviceGuid, deviceName, "put"
                    )
                )
                // The relinquished licence is removed from the device's licence table.
                val local = repository.localDataSource as LocalLeadRepository
                // The local delete runs only after a successful response; a failed request skips
                // it and the error reaches the subscriber.
                request.flatMap { response ->
                    io.reactivex.rxjava3.core.Completable.fromAction {
                        // The cast fixes the DAO's ID type to Long so the delete builder can be
                        // typed.
                        val licenses = local.database.daoFor(VelriVikLicenseEntity::class.java) as Dao<VelriVikLicenseEntity, Long>
                        val delete = licenses.deleteBuilder()
                        // SelectArg binds each value as a query parameter, and the three
                        // conditions are ANDed, so only licence rows matching this account, event
                        // and client are removed.
                        delete.where().eq("accountId", SelectArg(accountID))
                            .and().eq("eventId", SelectArg(eventID))
                            .and().eq("clientId", SelectArg(clientID))
                        // The deleted row count is ignored; toSingleDefault then re-emits the
                        // server response so the mapping step still sees it.
                        delete.delete()
                    }.toSingleDefault(response)
                }
                    .map(LeadFunctions.LICENSE_RESPONSE_ID)
            }
            4 -> {
                val viewModel = target as UserListViewModel
                // A null page is passed straight to getUsers.
                val page = argument as String?
                viewModel.getUserListUserCase.getUsers(page)
            }
            14 -> {
                val viewModel = target as GalsaRaViewModel
                val params = argument as LeadUpdateRequest
                val repository = viewModel.saveLeadUseCase.repository
                val lead = params.value
                // This mutates the caller's Lead object before it is transformed, so the saved
                // entity and the caller's instance both read as unsynced.
                lead.setSync(false)
                val entity: LeadEntity = lead.transform()
                val saved = repository.localDataSource.saveLead(entity)
                    .andThen(io.reactivex.rxjava3.core.Single.just(true))
                // Only a failed local save maps to false; a successful save emits true.
                saved.onErrorReturnItem(false)
            }
            15 -> {
                val params = argument as LeadFilter
                // A null country value throws here during invoke.
                val country = params.value!!
                val countryTable = EntityDatabaseHelper(BelraRoApplication.appContext, 15)
                // The lookup runs inside the callable, so a database error becomes an error
                // emission instead of an exception from invoke.
                io.reactivex.rxjava3.core.Single.fromCallable { ClickListener(countryTable, 0).lookup(country) }
            }
            16 -> {
                val viewModel = target as GalsaRaViewModel
                val params = argument as LeadUpdateRequest
                val repository = viewModel.syncLeadUseCase.repository
                val lead = params.value
                // The edited lead was stored unsynced (kind 14); the lead sync worker sends the
                // edited profile with its photo and marks it synced.
                val entity: LeadEntity = lead.transform()
                // Unlike kind 14, the sync flag is not reset here, so the entity keeps whatever
                // flag the lead already carries. True is emitted only after both the save and the
                // worker step complete.
                repository.localDataSource.saveLead(entity)
                    .andThen(LeadRepository.runSyncWorker(repository, VelmeLorWorker.VelmeLorWorkerType.LEAD_EDIT))
                    .toSingleDefault(true)
            }
            17 -> {
                val viewModel = target as GalsaRaViewModel
                val params = argument as LeadFilter
                val repository = viewModel.loadLeadUseCase.repository
                val leadAccountId = params.value!!
                val eventID = BelraRoApplication.getConference().eventID
                val clientID = BelraRoApplication.getConference().clientID
                // getLeadDetails is called during invoke, and both IDs are asserted non-null
                // first, so a missing conference fails immediately.
                val lead = repository.localDataSource.getLeadDetails(eventID!!, clientID!!, leadAccountId)
                val countryTable = EntityDatabaseHelper(BelraRoApplication.appContext, 15)
                val countryList = io.reactivex.rxjava3.core.Single.fromCallable {
                    // Rows that are not Country instances are dropped from the list.
                    countryTable.query(PresentationSearchCriteria()).filterIsInstance<Country>()
                }
                // The pronoun array is read from resources during invoke; only the Single wrapping
                // it is deferred.
                val pronouns = BelraRoApplication.instance.resources.getStringArray(R.array.pronouns_list)
                val pronounList = io.reactivex.rxjava3.core.Single.just(pronouns.toList())
                // zip waits for all three sources; an error in any one fails the combined result.
                io.reactivex.rxjava3.core.Single.zip(lead, countryList, pronounList, VelriVikOperations.LEAD_CONFIG_CREATOR)
            }
            20 -> {
                val viewModel = target as LeadListViewModel
                val params = argument as LeadListQuery
                val repository = viewModel.filteredLeadListUseCase.repository
                val leadList = params.leads as List<Lead>
                val filterBy = params.filterBy as String
                // Both filter strings must be non-null or these casts throw.
                val filterText = params.filterText as String
                // The chosen category's field must equal the filter text ("Name" compares the
                // sorting name); any other filterBy value compares the sorting name too.
                val filtered = Observable.fromIterable(leadList)
                    .filter { lead -> leadField(lead, filterBy) == filterText }
                    .toList()
                // Worked example: filterBy "Org" and filterText "Acme" keep only leads whose org
                // is exactly "Acme"; "acme" and leads with a null org are dropped, because the
                // comparison is case-sensitive and null never equals a String. Kept leads stay in
                // input order.
                filtered.map { leads -> leadListData(leads, filterBy) }
            }
            21 -> {
                val viewModel = target as LeadListViewModel
                val params = argument as LeadFilter
                val leadAccountId = params.value!!
                // The repository's fetchLead result is returned unchanged.
                viewModel.leadUseCase.repository.fetchLead(leadAccountId)
            }
            22 -> {
                val viewModel = target as LeadListViewModel
                val params = argument as LeadSortQuery
                val repository = viewModel.categoryListUseCase.repository
                val leadList = params.leads as List<Lead>
                val filterBy = params.filterBy as String
                val filterText = params.filterText as String
                // An empty search keeps every lead; otherwise the lead's text fields must contain
                // the text. The kept leads are sorted by the chosen key (the sorting name for any
                // other key), leads without that key last.
                val matched = Observable.fromIterable(leadList)
                    .filter { lead -> filterText.isEmpty() || LeadTextFilter(repository, filterText).test(lead) }
                    .toList()
                // Worked example for "Org": leads A (org "Beta"), B (org null) and C (org "Alpha")
                // split into keyed [A, C], ordered by compareLeads, followed by [B]. An empty
                // string counts as missing, just like null, and the missing group keeps its input
                // order.
                matched.map { leads ->
                    val keyed = leads.filter { !leadField(it, filterBy).isNullOrEmpty() }
                        .sortedWith { lead1, lead2 -> LeadRepository.compareLeads(repository, lead1, lead2, filterBy) }
                    leadListData(keyed + leads.filter { leadField(it, filterBy).isNullOrEmpty() }, filterBy)
                }
            }
            24 -> {
                val viewModel = target as MilaRoViewModel
                val params = argument as ChatLoginHandler
                val repository = viewModel.getMilaRoDataUseCase.repository
                val leadAccountId = params.value
                // The lead goes with the exhibitor's lead questions from the account's lead JSON.
                repository.loadLeadAccount(leadAccountId)
                    .map { lead -> MilaRoData(lead, leadProfile().questions, null, null, null) }
            }
            25 -> {
                val viewModel = target as MilaRoViewModel
                val params = argument as LeadNotesRequest
                val repository = viewModel.updateNotesUseCase.repository
                val leadAccountId = params.leadAccountId
                val notes = params.notes
                val local = repository.localDataSource as LocalLeadRepository
                // Android's ANDROID_ID setting is sent with the upload as the device identifier.
                val deviceId = Settings.Secure.getString(BelraRoApplication.instance.contentResolver, "android_id")
                val eventID = BelraRoApplication.getConference().eventID!!
                val profile = leadProfile()
                // Notes are uploaded first, then written to the lead as synced; when the upload
                // fails they are stored unsynced and the lead sync worker sends them later.
                val uploaded = onIo(repository.fetchLead(leadAccountId))
                    .flatMap { lead ->
                        (repository.remoteDataSource as LeadRemoteSource)
                            .updateNotes(profile.exhibitorID, profile.staffID, lead.id!!, eventID, notes, deviceId) as Single<Any>
                    }
                val updated = uploaded
                    .flatMap { response -> LeadNotesSync(repository, leadAccountId, notes, 1).apply(response) as Single<Any> }
                updated
                    .onErrorResumeNext {
                        // The fallback always ends in true, so a subscriber sees success even when
                        // the notes were only queued.
                        io.reactivex.rxjava3.core.Completable.fromAction(LeadFieldUpdate(notes, local, leadAccountId, false, 2))
                            .andThen(LeadRepository.runSyncWorker(repository, VelmeLorWorker.VelmeLorWorkerType.NOTES))
                            .toSingleDefault(true)
                    }
            }
            26 -> {
                val viewModel = target as MilaRoViewModel
                val params = argument as LeadAnswerReset
                val repository = viewModel.saveLeadRatingsUseCase.repository
                // A null lead account ID throws during invoke.
                val leadAccountId = params.leadAccountId!!
                val rating = params.count
                val local = repository.localDataSource as LocalLeadRepository
                val eventID = BelraRoApplication.getConference().eventID!!
                val deviceId = Settings.Secure.getString(BelraRoApplication.instance.contentResolver, "android_id")
                val profile = leadProfile()
                // The rating is uploaded, then saved locally as synced; when the upload fails it
                // is saved unsynced and the lead sync worker sends it later.
                val uploaded = onIo(repository.fetchLead(leadAccountId))
                    .flatMap { lead ->
                        (repository.remoteDataSource as LeadRemoteSource)
                            .saveRatings(profile.exhibitorID, profile.staffID, lead.id!!, eventID, rating, deviceId) as Single<Any>
                    }
                val updated = uploaded
                    .flatMap {
                        // The server response is ignored and the rating is saved with the synced
                        // flag set.
                        io.reactivex.rxjava3.core.Completable.fromAction(LeadRatingUpdate(local, leadAccountId, rating, true))
                            .toSingleDefault(true)
                    }
                // Both the synced path and the fallback emit true, so the caller cannot tell an
                // uploaded rating from a queued one.
                updated
                    .onErrorResumeNext {
                        io.reactivex.rxjava3.core.Completable.fromAction(LeadRatingUpdate(local, leadAccountId, rating, false))
                            .andThen(LeadRepository.runSyncWorker(repository, VelmeLorWorker.VelmeLorWorkerType.RATING))
                            .toSingleDefault(true)
                    }
            }
            27 -> {
                val viewModel = target as DraviRioViewModel
                val params = argument as LeadFilter
                val repository = viewModel.getLeadTagUseCase.repository
                val leadAccountId = params.value!!
                // The repository's fetchLead result is returned unchanged as the tag screen's
                // lead.
                repository.fetchLead(leadAccountId)
            }
            28 -> {
                val viewModel = target as DraviRioViewModel
                val params = argument as TagParams
                val repository = viewModel.updateActionTagsUseCase.repository
                val leadAccountId = params.leadAccountId
                val actionTags = params.actionTags
                val local = repository.localDataSource as LocalLeadRepository
                val eventID = BelraRoApplication.getConference().eventID!!
                val deviceId = Settings.Secure.getString(BelraRoApplication.instance.contentResolver, "android_id")
                val profile = leadProfile()
                // This follows the notes pattern: the lead is fetched on the IO scheduler, then
                // its server id is used to upload the action tags.
                val uploaded = onIo(repository.fetchLead(leadAccountId))
                    .flatMap { lead ->
                        (repository.remoteDataSource as LeadRemoteSource)
                            .updateTags(profile.exhibitorID, profile.staffID, lead.id!!, eventID, actionTags, deviceId) as Single<Any>
                    }
                // The success result is whatever LeadActionSync emits; any earlier error,
                // including a null lead id, skips it and goes to the fallback.
                val updated = uploaded
                    .flatMap { response -> LeadActionSync(repository, leadAccountId, actionTags, 1).apply(response) as Single<Any> }
                // The local tag update and the sync worker run last, when the upload fails.
                updated
                    .onErrorResumeNext {
                        io.reactivex.rxjava3.core.Completable.fromAction(LeadFieldUpdate(actionTags, local, leadAccountId, false, 0))
                            .andThen(LeadRepository.runSyncWorker(repository, VelmeLorWorker.VelmeLorWorkerType.TAGS))
                            .toSingleDefault(true)
                    }
            }
            else -> throw IllegalArgumentException("DispatchFunction has no kind $kind")
        }
    }

    /**
     * These helpers are private to the class and keep no state; every call recomputes its result.
     */
    private companion object {
        /** Runs the request on the IO scheduler and delivers its result on the main thread. */
        fun <T : Any> onIo(request: io.reactivex.rxjava3.core.Single<T>): io.reactivex.rxjava3.core.Single<T> =
            request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        /** The lead-retrieval profile of the signed-in account (its stored lead JSON). */
        fun leadProfile(): VelriVik {
            // The stored value may already be a parsed LeadJson or a JSON string.
            val json: Any? = BelraRoApplication.getAccount().leadJsonObject
            // The string is parsed with a new Gson on every call; any other type makes the String
            // cast throw.
            return if (json is LeadJson) json.velriVik else Gson().fromJson(json as String, LeadJson::class.java).velriVik
        }

        /** The lead's value for a lead list key ("Rating", "Org", "State", "Title"; else the sorting name). */
        fun leadField(lead: Lead, key: String): String? = when (key) {
            "Rating" -> lead.stars
            "Org" -> lead.org
            "State" -> lead.state
            "Title" -> lead.pos
            else -> lead.fulln2
        }

        /** The lead list as the list screen shows it: sections and side index by the key, and the sort keys. */
        fun leadListData(leads: List<Lead>, filterBy: String): LeadListData {
            // The insertion order of linkedMapOf keeps the category keys "0" to "4" in this order.
            val categories = linkedMapOf("0" to "Name", "1" to "Title", "2" to "Org", "3" to "State", "4" to "Rating")
            // The section builders are awaited with blockingGet, which blocks the current thread.
            // Kinds 20 and 22 apply no scheduler, so this runs on the thread that subscribed.
            return LeadListData(
                leads.toMutableList(),
                LeadRepository.buildLeadSections(leads, filterBy).blockingGet(),
                filterBy,
                LeadRepository.buildSectionIndex(leads, filterBy).blockingGet(),
                categories,
            )
        }
    }
}
