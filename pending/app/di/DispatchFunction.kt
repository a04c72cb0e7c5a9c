package app.di

import android.content.Context
import android.provider.Settings

import androidx.media3.exoplayer.o1_2
import androidx.work.a0_2



import collections.ListSource

import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.appusers.ui.IndexedDaoCallable
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.source.user.UserRemoteDataSource
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.repository.LeadFilter
import com.google.android.gms.internal.measurement.f3

import app.shared.ActionHolder
import common.LeadMatcher
import common.PairFunction
import common.ParamPair
import common.QuadFunction

import contextual.ContextFactory

import countries.CountryMapper


import errors.IndexedErrorHandler

import filters.RatingMatcher

import geo.CountryDao

import app.chat.ChatLoginHandler



import app.velrivik.LeadActionSync
import app.velrivik.LeadUpdateRequest
import leaddata.LeadDefaultMatcher
import app.velrivik.GalsaRaFallback
import leaddata.LeadExhibitorFunction
import leaddata.LeadFieldUpload
import app.velrivik.LeadFunctions
import leaddata.LeadListFunction
import leaddata.LeadMappers
import app.velrivik.LeadNotesSync
import leaddata.LeadNotesUpdate
import app.dispatch2.LeadRatingUpdate
import leaddata.LeadRepository
import leaddata.LeadSaveFallback
import leaddata.LeadTagsUpdate

import galsara.GalsaRaViewModel

import app.leadlist.LeadListViewModel

import dravirio.DraviRioViewModel

import listing.LeadListQuery
import listing.LeadSortQuery

import local.LeadLocalStore
import local.LocalQuery

import mappers.UserPageMapper




import leads.LeadNotesRequest

import params.TextParams

import profile.ProfileViewModel

import remote.LeadRemoteStore

import io.reactivex.rxjava3.core.Observable

import rxutil.RxSchedulers

import settings.LicenseViewModel

import sources.SourceHolder

import tags.TagParams

import tasks.IndexedCallable

import upload.RatingUpload

import app.dispatch3.LeadAnswerReset
import usecase.LeadListMapper
import usecase.LeadZipper
import usecase.RatingParams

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
     * Each branch casts target and argument to the types that kind expects, so a DispatchFunction
     * built with a mismatched pair throws ClassCastException when invoked rather than when
     * constructed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        val target = this.target
        val argument = this.argument
        // Any kind from 29 upward falls to the else branch, which needs both target and argument
        // to be ListSource and returns target's items followed by argument's items.
        return when (kind) {
            0 -> {
                val viewModel = target as LeadSettingsViewModel
                val holder = argument as ActionHolder
                viewModel.licenseUseCase.execute(holder)
            }
            1 -> {
                val params = argument as o1_2
                val scanMode = params.e
                val editor = a0_2.p().edit()
                // The scan mode flag is written with apply(), which commits to memory at once and
                // to disk in the background, so a read right after this sees the new value.
                editor.putBoolean("velriVikScanMode", scanMode)
                editor.apply()
                io.reactivex.rxjava3.core.Single.fromCallable(IndexedCallable(0))
            }
            2 -> {
                val viewModel = target as LeadSettingsViewModel
                val params = argument as ParamPair
                val repository = viewModel.relinquishUseCase.repository as LeadRepository
                val deviceGuid = params.first as String
                val deviceName = params.second as String
                // The conference and account IDs are read at invoke time with !!, so this branch
                // throws NullPointerException if no conference or account is loaded yet.
                val eventID = BelraRoApplication.getConference().eventID!!
                val clientID = BelraRoApplication.getConference().clientID!!
                val accountID = BelraRoApplication.getAccount().accountID!!
                val exhibitorID = BelraRoApplication.getAccount().leadJsonObject.license.exhibitorID
                val licenseID = BelraRoApplication.getAccount().leadJsonObject.license.licenseID
                // The schedulers transformer wraps only the relinquish request; the chained mapper
                // step after it runs on whatever thread that request's result is delivered on.
                val transformer = RxSchedulers.singleSchedulers()
                val remoteSource = repository.remoteSource as LeadRemoteStore
                val request = transformer.apply(
                    remoteSource.api.relinquishLicense(
                        eventID, exhibitorID, accountID, licenseID, deviceGuid, deviceName, "put"
                    )
                )
                val mapper = QuadFunction(22, accountID, eventID, clientID, repository)
                request.flatMap(mapper)
                    .map(LeadFunctions.LICENSE_MAPPER)
            }
            4 -> {
                val viewModel = target as UserListViewModel
                val params = argument as TextParams
                val holder = viewModel.userLoader.value as SourceHolder
                val page = params.value
                (holder.source as UserRemoteDataSource).getUsers(page).map(UserPageMapper.INSTANCE)
            }
            // The argument's current value is read once here; later changes to that state do not
            // reach target.
            12 -> {
                val viewModel = target as LicenseViewModel
                val holder = argument as ActionHolder
                viewModel.licenseUseCase.execute(holder)
            }
            13 -> ContextFactory.create(target as ContextFactory, argument as Context)
            14 -> {
                val viewModel = target as GalsaRaViewModel
                val params = argument as LeadAnswerReset
                val repository = viewModel.saveLeadUseCase.repository as LeadRepository
                val lead = params.lead
                // The lead is marked unsynced before it is converted, so the saved entity records
                // that it still needs uploading.
                lead.setSync(false)
                val entity: LeadEntity = lead.transform()
                val saved = (repository.localSource as LeadLocalStore).save(entity)
                    .andThen(io.reactivex.rxjava3.core.Single.just(true))
                saved.onErrorReturn(IndexedErrorHandler(17))
            }
            15 -> {
                val viewModel = target as GalsaRaViewModel
                val params = argument as ChatLoginHandler
                val holder = viewModel.countryLookup.source as SourceHolder
                // The country value is required here; a null value throws before any query is
                // built.
                val country = params.value!!
                val dao = holder.source as CountryDao
                io.reactivex.rxjava3.core.Single.fromCallable(LocalQuery(6, dao, country))
            }
            16 -> {
                val viewModel = target as GalsaRaViewModel
                val params = argument as LeadUpdateRequest
                val repository = viewModel.syncLeadUseCase.repository as LeadRepository
                val lead = params.value as Lead
                val transformer = RxSchedulers.singleSchedulers()
                val accountID = lead.accountID!!
                val loaded = transformer.apply(repository.findLead(accountID))
                // Each step in this chain runs only after the one before it succeeds, in this
                // order: load, check, fallback, license lookup, upload, then a final save
                // fallback.
                val checked = loaded.map(LeadAnswerReset(lead, 1)).transform(LeadFunctions.LEAD_CHECK)
                val exhibitorID = BelraRoApplication.getAccount().leadJsonObject.license.exhibitorID
                val handled = checked.transform(LeadFunctions.LEAD_FALLBACK)
                val withLicense = handled
                    .flatMap(LeadExhibitorFunction(repository, exhibitorID, 1))
                val uploaded = withLicense
                    .flatMap(f3(26, lead, repository))
                uploaded.onErrorResumeNext(LeadSaveFallback(lead, repository))
            }
            17 -> {
                val viewModel = target as GalsaRaViewModel
                val params = argument as LeadFilter
                val repository = viewModel.loadLeadUseCase.repository as LeadRepository
                val leadAccountId = params.value!!
                val eventID = BelraRoApplication.getConference().eventID
                val clientID = BelraRoApplication.getConference().clientID
                // Event and client IDs are required with !!, so this throws if no conference is
                // loaded.
                val lead = (repository.localSource as LeadLocalStore).findLead(eventID!!, clientID!!, leadAccountId)
                val countryDao = repository.countries.source as CountryDao
                val countryList = io.reactivex.rxjava3.core.Single.fromCallable(IndexedDaoCallable(countryDao, 4)).map(CountryMapper.INSTANCE)
                // The pronoun list comes from resources and is wrapped in a Single so it can be
                // zipped with the two database reads.
                val pronouns = BelraRoApplication.instance.resources.getStringArray(R.array.pronouns_list)
                val pronounList = io.reactivex.rxjava3.core.Single.just(pronouns.toList())
                // The zip emits only once the lead, the country list and the pronoun list have all
                // emitted, and fails if any one of them fails.
                io.reactivex.rxjava3.core.Single.zip(lead, countryList, pronounList, LeadMappers.EDIT_ZIPPER)
            }
            20 -> {
                val viewModel = target as LeadListViewModel
                val params = argument as LeadListQuery
                val repository = viewModel.filterUseCase.repository as LeadRepository
                val leadList = params.leads as List<*>
                val filterBy = params.filterBy as String
                val filterText = params.filterText as String
                // Any filterBy value other than the five named ones uses the default matcher, so
                // an unknown value never throws.
                val filtered = when (filterBy) {
                    "Rating" -> Observable.fromIterable(leadList)
                        .filter(TextParams(filterText, 13, false)).toList()!!
                    "Org" -> Observable.fromIterable(leadList)
                        .filter(ChatLoginHandler(filterText, 7, false)).toList()!!
                    "Name" -> Observable.fromIterable(leadList)
                        .filter(LeadFilter(filterText, 5)).toList()!!
                    "State" -> Observable.fromIterable(leadList)
                        .filter(LeadFilter(filterText, 6)).toList()!!
                    "Title" -> Observable.fromIterable(leadList)
                        .filter(TextParams(filterText, 12, false)).toList()!!
                    else -> Observable.fromIterable(leadList)
                        .filter(ChatLoginHandler(filterText, 8, false)).toList()!!
                }
                filtered.flatMap(LeadListMapper(repository, 1))
            }
            21 -> {
                val viewModel = target as LeadListViewModel
                val params = argument as LeadFilter
                val leadAccountId = params.value!!
                (viewModel.detailsUseCase.repository as LeadRepository).loadLeadDetails(leadAccountId)
            }
            22 -> {
                val viewModel = target as LeadListViewModel
                val params = argument as LeadSortQuery
                val repository = viewModel.sortUseCase.repository as LeadRepository
                val leadList = params.leads as List<*>
                val filterBy = params.filterBy as String
                val filterText = params.filterText as String
                // Each named filter sorts by its own comparator except "Name", which goes through
                // a second mapping step, and the default keeps input order.
                val filtered = when (filterBy) {
                    "Rating" -> Observable.fromIterable(leadList)
                        .filter(RatingMatcher(repository, filterText, false)).sorted(LeadMappers.BY_RATING).toList()!!
                    "Org" -> Observable.fromIterable(leadList)
                        .filter(PairFunction(24, repository, filterText)).sorted(LeadMappers.BY_ORG).toList()!!
                    "Name" -> {
                        val matched = Observable.fromIterable(leadList)
                            .filter(LeadListFunction(repository, filterText))
                        matched
                            .filter(LeadMappers.BY_NAME).toList()!!
                    }
                    "State" -> Observable.fromIterable(leadList)
                        .filter(f3(25, repository, filterText)).sorted(LeadMappers.BY_STATE).toList()!!
                    "Title" -> Observable.fromIterable(leadList)
                        .filter(LeadMatcher(repository, filterText, false)).sorted(LeadMappers.BY_TITLE).toList()!!
                    else -> Observable.fromIterable(leadList)
                        .filter(LeadDefaultMatcher(repository, filterText)).toList()!!
                }
                // The filterBy value is passed on to the list function so it can treat the result
                // according to the active filter.
                filtered
                    .flatMap(LeadListFunction(repository, filterBy))
            }
            24 -> {
                val viewModel = target as ProfileViewModel
                val params = argument as ChatLoginHandler
                val repository = viewModel.accountUseCase.repository as LeadRepository
                val leadAccountId = params.value
                val localStore = repository.localSource as LeadLocalStore
                val lead = io.reactivex.rxjava3.core.Single.fromCallable(LocalQuery(1, localStore, leadAccountId))
                val mapped = lead.map(LeadMappers.ACCOUNT_MAPPER)
                // The zip waits for both the lead account and the settings query before emitting.
                val settings = io.reactivex.rxjava3.core.Single.fromCallable(IndexedCallable(4))
                io.reactivex.rxjava3.core.Single.zip(mapped, settings, LeadZipper.DEFAULT)
            }
            25 -> {
                val viewModel = target as ProfileViewModel
                val params = argument as LeadNotesRequest
                val repository = viewModel.notesUseCase.repository as LeadRepository
                val leadAccountId = params.leadAccountId
                val notes = params.notes
                val loaded = RxSchedulers.singleSchedulers().apply(repository.findLead(leadAccountId))
                // The device ID is the platform ANDROID_ID setting and is sent along with the
                // notes upload.
                val deviceId = Settings.Secure.getString(BelraRoApplication.instance.contentResolver, "android_id")
                val eventID = BelraRoApplication.getConference().eventID
                val exhibitorID = BelraRoApplication.getAccount().leadJsonObject.license.exhibitorID
                val licenseID = BelraRoApplication.getAccount().leadJsonObject.license.licenseID
                // Notes are uploaded first, then written to the lead, then synced; the later steps
                // run only if the earlier ones succeed.
                val uploaded = loaded
                    .flatMap(LeadFieldUpload(repository, eventID, exhibitorID, licenseID, notes, deviceId, 1))
                val updated = uploaded
                    .flatMap(LeadNotesUpdate(repository, leadAccountId, notes, 1))
                updated
                    .onErrorResumeNext(LeadNotesSync(repository, leadAccountId, notes))
            }
            26 -> {
                val viewModel = target as ProfileViewModel
                val params = argument as RatingParams
                val repository = viewModel.ratingUseCase.repository as LeadRepository
                val leadAccountId = params.leadAccountId
                val rating = params.rating
                val loaded = RxSchedulers.singleSchedulers().apply(repository.findLead(leadAccountId))
                val eventID = BelraRoApplication.getConference().eventID
                val deviceId = Settings.Secure.getString(BelraRoApplication.instance.contentResolver, "android_id")
                val exhibitorID = BelraRoApplication.getAccount().leadJsonObject.license.exhibitorID
                val licenseID = BelraRoApplication.getAccount().leadJsonObject.license.licenseID
                // The upload is set up field by field, and all six fields are assigned before it
                // is chained into the request.
                val upload = RatingUpload()
                upload.repository = repository
                upload.eventID = eventID
                upload.exhibitorID = exhibitorID
                upload.licenseID = licenseID
                upload.rating = rating
                upload.deviceId = deviceId
                // The rating is uploaded, then saved locally, then handled by the edit fallback,
                // in that order.
                val uploaded = loaded.flatMap(upload)
                val updated = uploaded
                    .flatMap(LeadRatingUpdate(repository, leadAccountId, rating))
                updated
                    .onErrorResumeNext(GalsaRaFallback(repository, leadAccountId, rating))
            }
            27 -> {
                val viewModel = target as DraviRioViewModel
                val params = argument as TextParams
                val repository = viewModel.detailUseCase.repository as LeadRepository
                // The lead account ID is required; a null value throws before the lookup starts.
                val leadAccountId = params.value!!
                val eventID = BelraRoApplication.getConference().eventID
                val clientID = BelraRoApplication.getConference().clientID
                (repository.localSource as LeadLocalStore).findLead(eventID!!, clientID!!, leadAccountId)
                    .map(LeadMappers.DETAIL_MAPPER)
            }
            28 -> {
                val viewModel = target as DraviRioViewModel
                val params = argument as TagParams
                val repository = viewModel.tagsUseCase.repository as LeadRepository
                val leadAccountId = params.leadAccountId
                val actionTags = params.actionTags
                val loaded = RxSchedulers.singleSchedulers().apply(repository.findLead(leadAccountId))
                val eventID = BelraRoApplication.getConference().eventID
                val deviceId = Settings.Secure.getString(BelraRoApplication.instance.contentResolver, "android_id")
                val exhibitorID = BelraRoApplication.getAccount().leadJsonObject.license.exhibitorID
                val licenseID = BelraRoApplication.getAccount().leadJsonObject.license.licenseID
                // The tag upload uses mode 0 of LeadFieldUpload, while the notes path in branch 25
                // uses mode 1.
                val uploaded = loaded
                    .flatMap(LeadFieldUpload(repository, eventID, exhibitorID, licenseID, actionTags, deviceId, 0))
                val updated = uploaded
                    .flatMap(LeadTagsUpdate(repository, leadAccountId, actionTags, 1))
                // The action sync runs last, after both the upload and the local tag update have
                // succeeded.
                updated
                    .onErrorResumeNext(LeadActionSync(repository, leadAccountId, actionTags))
            }
            else -> (target as ListSource).items().plus((argument as ListSource).items())
        }
    }
}
