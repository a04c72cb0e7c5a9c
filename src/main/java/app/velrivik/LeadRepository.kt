/*
 * Reads the leads of the current event, client and account from the local data source and maps
 * them to domain `Lead` objects, logging along the way. It also stores lead-submission responses
 * and enqueues sync work. The session ids are read from `BelraRoApplication` once, when the
 * repository is built. `loadLeadAccount` chains two reads of the same stored lead around a
 * `VelriVikStep`. The static helpers filter, sort and group a lead list; `compareLeads` and
 * `sectionKey` both dispatch on the same `sortBy` keys, with any other key falling back to
 * `fulln2`.
 */
package app.velrivik

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import app.adapter.RepositoryAdapter
import app.dispatch2.LeadRepository as LocalLeadRepository
import app.dispatch3.ActionRouter
import com.velnevio.mydefaultpname.repository.BaseRepository
import app.velmelor.SubmitLeadAction
import app.talvevik.LeadTaggedCallback
import app.util3.ProtocolTextHelper
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadSubmittedResponse
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.twitter.sdk.android.tweetui.StringUtils
import contract.RepositoryContract
import errors.ErrorMapper
import hardcoded.ApiServiceFactory
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.util.Locale
import lead.remote.LeadRemoteSource
import leaddata.LeadDataSource
import leaddata.LeadDataSource2
import recycler.binding.LabeledItem
import recycler.binding.SectionEntry

class LeadRepository(
    localDS: LocalLeadRepository,
    remoteDS: LeadRemoteSource,
    sharedPreferenceDS: ProtocolTextHelper,
    hardCodedDS: ApiServiceFactory,
    appUsersRepository: RepositoryAdapter,
    locationRepository: LeadTaggedCallback
): RepositoryContract {

    /**
     * `getSavedLicense` casts this back to `LocalLeadRepository`, so it depends on `localDS` being
     * assigned here unchanged.
     */
    override val localDataSource: LeadDataSource = localDS
    override val remoteDataSource: LeadDataSource2 = remoteDS
    override val sharedPreferenceDataSource = sharedPreferenceDS
    override val hardCodedDataSource = hardCodedDS

    /**
     * These are read only at construction, so later changes to `appInfo` or `accountDetails` don't
     * reach `fetchAllLeads` or `getSavedLicense`. `fetchLead` reads `appInfo` again on each call.
     */
    val eventId = BelraRoApplication.appInfo.eventID
    val clientId = BelraRoApplication.appInfo.clientID
    val accountId = BelraRoApplication.accountDetails.accountID

    private val appUsersRepository = appUsersRepository

    /** The app users repository (LeadUpdateMapper reads the scanned attendee from it). */
    val repositoryAdapter: RepositoryAdapter
        get() = appUsersRepository
    private val locationRepository = locationRepository

    /**
     * Uses the same lookup as `loadLeadAccount`, passing the id as its decimal string (42 becomes
     * "42"), and returns the entity unmapped.
     */
    fun loadLeadAccountById(leadAccountId: Int): Single<LeadEntity> {

        return localDataSource.getLeadByAccountId(leadAccountId.toString())
            .doOnSuccess(VelriVikOperations.LEAD_ENTITY_LOGGER)
            .doOnError(VelriVikOperations.UPDATE_ERROR_LOGGER)
    }

    /**
     * The first read only feeds `VelriVikStep(this, 0)`, whose result is cast to `Single<String>`
     * and only logged. A failure in either read or in the step ends the returned `Single` with
     * that error.
     */
    fun loadLeadAccount(leadAccountId: String): Single<Lead> {

        return localDataSource.getLeadByAccountId(leadAccountId)
            .doOnSuccess(VelriVikOperations.LEAD_ENTITY_LOGGER)
            .doOnError(VelriVikOperations.THROWABLE_LOGGER)
            .flatMap { entity -> VelriVikStep(this, 0).apply(entity) as Single<String> }
            .doOnSuccess(VelriVikOperations.STRING_LOGGER)
            .doOnError(VelriVikOperations.SINGLE_ERROR_LOGGER)
            // Once the lead has its server id, the stored lead is read again as the screens show it.
            .flatMap { localDataSource.getLeadByAccountId(leadAccountId) }
            .map(VelriVikOperations.LEAD_MAPPER)
    }

    /**
     * Nothing runs until subscription. Then `SubmitLeadAction` runs with the response,
     * `ErrorMapper` is invoked as the completion callback, and errors are logged and passed on.
     */
    fun submitLeadResponse(response: LeadSubmittedResponse): Completable
            = Completable.fromAction(SubmitLeadAction(response))
        .doOnComplete(ErrorMapper())
        .doOnError(VelriVikOperations.ERROR_LOGGER)

    /** The saved licence state of this account and event (LeadSettingsViewModel.loadSavedLicense). */
    fun getSavedLicense(): Single<app.license.LeadSettingsUiState> =
        (localDataSource as LocalLeadRepository).getLicenseCounts(accountId, eventId, 0)
            .map { app.license.LeadSettingsUiState(it.size) }

    /**
     * Each cached entity is converted with `transform()`, in the order the data source returns
     * them.
     */
    fun fetchAllLeads(): Single<List<Lead>> {

        return localDataSource.getLeadDetailsCached(
            eventId = eventId,
            appId = clientId,
            accountId = accountId
        ).map { entities -> entities.map { entity -> entity.transform() } }
    }

    /**
     * The `!!` on `eventID` and `clientID` throws a `NullPointerException` while this method is
     * called, before any `Single` exists.
     */
    fun fetchLead(leadAccountId: String) : Single<Lead> {

        return localDataSource.getLeadDetails(
            eventId = BelraRoApplication.appInfo.eventID!!,
            appId = BelraRoApplication.appInfo.clientID!!,
            leadAccountId = leadAccountId
        ).map(VelriVikOperations.LEAD_MAPPER)
    }

    companion object {

        private fun runSyncWorker(type: VelmeLorWorker.VelmeLorWorkerType): Completable {
            // The router runs for the given worker type only when the `Completable` is subscribed.
            return Completable.fromAction(ActionRouter(type))
        }

        /** Enqueues the sync worker of the type (the repository's session ids are read by the worker). */
        fun runSyncWorker(repository: LeadRepository, type: VelmeLorWorker.VelmeLorWorkerType): Completable =
            runSyncWorker(type)

        /** Stores the server's reply to a lead submission through the repository ([submitLeadResponse]). */
        fun saveLeadResponse(repository: LeadRepository, response: LeadSubmittedResponse): Completable =
            repository.submitLeadResponse(response)

        /** [containsText] for the lead filters, which name the repository and pass a lead's field, then the typed query. */
        fun containsText(repository: LeadRepository, text: String?, query: String): Boolean =
            text != null && containsText(query, text)

        /** [compareLeads] for the lead list's comparator, which names the repository it sorts for. */
        fun compareLeads(repository: LeadRepository, lead1: Lead, lead2: Lead, sortBy: String): Int =
            compareLeads(lead1, lead2, sortBy)

        /**
         * A null or empty query gives false, and the match is case-sensitive. For example, query
         * "Ann" against text "Joanna" is false.
         */
        fun containsText(query: String?, text: String): Boolean {
            return query != null && query.isNotEmpty() && text.contains(query)
        }

        /**
         * "Rating" compares `lead2` to `lead1`, so higher values come first, while the other keys
         * sort ascending. Only "Name" ignores case. Any null field in the chosen key throws a
         * `NullPointerException`.
         */
        fun compareLeads(lead1: Lead, lead2:Lead, sortBy: String): Int {
            when (sortBy) {
                "Org" -> return lead1.org!!.compareTo(lead2.org!!)
                "Rating" -> return lead2.stars!!.compareTo(lead1.stars!!)
                "Title" -> return lead1.pos!!.compareTo(lead2.pos!!)
                "Name" -> return lead1.ln!!.compareTo(lead2.ln!!, ignoreCase = true)
                "State" -> return lead1.state!!.compareTo(lead2.state!!)
                else -> return lead1.fulln2!!.compareTo(lead2.fulln2!!)
            }
        }

        /**
         * @param leads a list of leads
         * @param sortBy String that decides how the leads should be sorted - `FullName`, `Org`, `Rating`, `Title`, `Name`, `State`
         */
        fun buildLeadSections(leads: List<Lead>, sortBy: String): Single<List<SectionEntry>> {
            // This builds one entry per lead, in list order, so the result lines up with `leads`
            // index for index.
            val sections = ArrayList<SectionEntry>(leads.size)

            var search: String?
            var lastIndexIdentifier = ""
            var newIndex: Boolean
            for (lead in leads) {
                search = sectionKey(lead, sortBy)
                if (StringUtils.isNotEmpty(search)) {
                    //We are using a string section
                    newIndex = !lastIndexIdentifier.equals(search!!)
                    sections.add(SectionEntry(search, newIndex))
                    lastIndexIdentifier = search
                } else {
                    // A null key compared with `equals` is never equal, so it is always flagged
                    // new. An empty key that follows another empty key is not flagged new.
                    newIndex = !lastIndexIdentifier.equals(search)
                    sections.add(SectionEntry("", newIndex))
                    lastIndexIdentifier = ""
                }
            }
            return Single.just(sections)
        }

        /**
         * This builds one `LabeledItem` per change of key, holding the key and the index of its
         * first lead. For keys A, A, B the items are (A, 0) and (B, 2).
         */
        fun buildSectionIndex(leads: List<Lead>, sortBy: String):
                Single<List<LabeledItem>> {

            val index = ArrayList<LabeledItem>()
            var lastSection: String? = ""
            var section: String?
            var i = 0
            val max = leads.size
            while (i < max) {
                section = sectionKey(leads[i], sortBy)
                // Keys are already uppercased, so `ignoreCase` changes nothing here. Since
                // `lastSection` starts as "", a leading null key still gets an entry, while a
                // leading empty key does not.
                if (!lastSection.equals(section, ignoreCase = true)) {
                    lastSection = section
                    val item = LabeledItem(section, i)
                    index.add(item)
                }
                i++
            }

            return Single.just(index)
        }

        /**
         * The key is the first character of the chosen field, uppercased with `Locale.ROOT`, or
         * null when the field is null. "Name" uses `fulln2` here, while `compareLeads` sorts
         * "Name" by `ln`.
         */
        private fun sectionKey(lead: Lead, sortBy: String): String? {

            when (sortBy) {
                "Org" -> return lead.org?.take(1)?.uppercase(Locale.ROOT)
                "Rating" -> return lead.stars?.take(1)?.uppercase(Locale.ROOT)
                "Title" -> return lead.pos?.take(1)?.uppercase(Locale.ROOT)
                "Name" -> return lead.fulln2?.take(1)?.uppercase(Locale.ROOT)
                "State" -> return lead.state?.take(1)?.uppercase(Locale.ROOT)
                else -> return lead.fulln2?.take(1)?.uppercase(Locale.ROOT)
            }
        }
    }
}
