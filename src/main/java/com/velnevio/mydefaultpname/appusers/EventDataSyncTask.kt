/*
 * Synchronizes event data for one conference in one of two modes, chosen by the constructor used.
 * Mode 0 syncs app users. Mode 1 pages through tracks, sessions and courses, stores the presenter
 * schedule, and then rebuilds each presentation's author string and each presenter's ARS flag. The
 * `payload` field is mode-specific: a nullable quick flag in mode 0, and a reusable StringBuilder
 * in mode 1. Every override branches on `mode`, so URL building, parser creation, enabling and
 * post-processing all follow the same choice. In mode 1, syncFromServer calls postProcess itself,
 * and only after the schedule step succeeds.
 */
package com.velnevio.mydefaultpname.appusers

import android.content.SharedPreferences

import androidx.work.PreferenceStore

import app.api.ApiClient
import courses.CourseDaos
import logging.ErrorLogger
import schedules.ScheduleDaos
import sessions.SessionDaos
import app.network.ConferenceTask
import tracks.TrackDaos
import app.batch.AppUserBatchSaveTask
import app.batch.AppUserRepository

import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.courses.CourseData
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presentations.PresentationDao
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presenters.PresenterData
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.velnevio.mydefaultpname.presenters.PresenterListPresenter
import com.velnevio.mydefaultpname.repository.BaseRepository
import com.velnevio.mydefaultpname.schedules.ScheduleData
import com.velnevio.mydefaultpname.schedules.ScheduleParser
import com.velnevio.mydefaultpname.sessions.SessionData
import com.velnevio.mydefaultpname.tracks.TrackData
import com.twitter.sdk.android.tweetui.StringUtils

import io.getstream.chat.android.ui.utils.recordException

import org.xml.sax.helpers.DefaultHandler

/**
 * A subclass of ConferenceTask whose behaviour in every override depends on which constructor set
 * `mode`.
 */
class EventDataSyncTask : ConferenceTask {
    /**
     * 0 selects app-user sync and 1 selects schedule sync; only the two constructors assign it.
     */
    @JvmField
    val mode: Int
    /**
     * Holds a Boolean? quick flag in mode 0 and a StringBuilder in mode 1; postProcess casts it to
     * StringBuilder in mode 1.
     */
    @JvmField
    val payload: Any?

    constructor(conference: Conference, quick: Boolean?) : super(conference) {
        // App-user mode; a null quick value is treated as false when syncFromServer passes it on.
        this.mode = 0
        this.payload = quick
    }

    constructor(conference: Conference) : super(conference) {
        this.mode = 1
        // One builder is created per task and reused for every presentation in postProcess.
        this.payload = StringBuilder()
    }

    /**
     * Mode 0 returns the app-user sync result directly. Mode 1 fetches tracks, sessions and
     * courses, then the presenter schedule, and returns true only if the schedule step finishes
     * without failure.
     */
    override fun syncFromServer(): Boolean {
        if (mode == 0) {
            // The elvis operator turns a null payload into false, so `quick` defaults to a full
            // sync.
            return AppUserRepository.syncAppUsers(conference.account.appEventID, payload as Boolean? ?: false)
        }

        // When the config reports no presentations, nothing is fetched and the method returns
        // false.
        if (conference.config.hasPresentations()) {
            // tracks
            val uri = "https://api.mobile.eventapp.example/api/v1/event/" + conference.account.appEventID + "/tracks"
            val clientId = BelraRoApplication.loadedClientId
            val queryParams = BaseRepository.createQueryParameters("0")
            // The `!!` makes a null client id throw here. This call sits outside the try block
            // below, so the exception leaves syncFromServer.
            val trackResponse = TrackDaos.fetchResponse(clientId!!, uri, queryParams)
            trackResponse?.let {
                // An empty `next` link or an empty page ends paging through onFinished. Otherwise
                // the next link is split into a URL and query parameters and handed to
                // continueParallelExecution. A null response calls neither.
                if (it.pagination.next.isEmpty() || it.list.isEmpty()) {
                    TrackDaos.onFinished()
                } else {
                    TrackDaos.continueParallelExecution(
                        clientId,
                        BaseRepository.buildUrl(it.pagination.next),
                        BaseRepository.parseQueryParameters(it.pagination.next)
                    )
                }
            }

            // sessions
            val eId = conference.account.appEventID
            val sUri = "https://api.mobile.eventapp.example/api/v1/event/" + eId + "/sessions"
            val sClientId = BelraRoApplication.loadedClientId
            val sQueryParams = BaseRepository.createQueryParameters("0")
            // Sessions follow the same first-page-then-continue pattern as tracks, starting from
            // page "0".
            val sessionResponse = SessionDaos.fetchResponse(sClientId!!, sUri, sQueryParams)
            sessionResponse?.let {
                if (it.pagination.next.isEmpty() || it.list.isEmpty()) {
                    SessionDaos.onFinished()
                } else {
                    SessionDaos.continueParallelExecution(
                        sClientId,
                        BaseRepository.buildUrl(it.pagination.next),
                        BaseRepository.parseQueryParameters(it.pagination.next)
                    )
                }
            }

            // courses
            val cUri = "https://api.mobile.eventapp.example/api/v1/event/" + conference.account.appEventID + "/courses"
            val cClientId = BelraRoApplication.loadedClientId
            val cQueryParams = BaseRepository.createQueryParameters("0")
            // Courses use the same paging pattern again; each entity type pages independently.
            val courseResponse = CourseDaos.fetchResponse(cClientId!!, cUri, cQueryParams)
            courseResponse?.let {
                if (it.pagination.next.isEmpty() || it.list.isEmpty()) {
                    CourseDaos.onFinished()
                } else {
                    CourseDaos.continueParallelExecution(
                        cClientId,
                        BaseRepository.buildUrl(it.pagination.next),
                        BaseRepository.parseQueryParameters(it.pagination.next)
                    )
                }
            }

            //v1 presenter schedule
            val eventId = conference.account.appEventID
            try {
                val scheduleUri = "https://api.mobile.eventapp.example/api/v1/event/" + eventId + "/presenterschedule"
                val scheduleClientId = BelraRoApplication.loadedClientId
                // Request parameters come from ScheduleDaos for this event rather than from
                // createQueryParameters.
                val params = ScheduleDaos.getParams(eventId)
                val apiService = ApiClient.apiService
                // execute() runs the call synchronously, so network errors surface as exceptions
                // caught below.
                val response = apiService.getPresentersSchedule(scheduleClientId!!, scheduleUri, params).execute()
                val rawResponse = response.raw()
                // 304: the schedule has not changed since the last sync
                if (rawResponse.code != 304) {
                    // Any other non-success status returns false before preferences are touched or
                    // postProcess runs.
                    if (!rawResponse.isSuccessful) {
                        return false
                    }
                    val responseBody = response.body()
                    if (responseBody != null) {
                        val prefs = PreferenceStore.getPreferences()
                        val edit: SharedPreferences.Editor = prefs.edit()
                        // The hash is stored as eventId plus "_" plus changeHash, for example
                        // event 42 with hash abc gives "42_abc". It only persists if apply() below
                        // is reached.
                        edit.putString("presenterScheduleChangeHash", eventId + "_" + responseBody.changeHash)
                        if (!responseBody.scheduleList.isEmpty()) {
                            val scheduleList = responseBody.scheduleList
                            if (!scheduleList.isEmpty()) {
                                try {
                                    // A failed batch save is reported and the sync returns false
                                    // without storing the new hash.
                                    ScheduleDaos.scheduleDao.callBatchTasks(AppUserBatchSaveTask(6, scheduleList))
                                }
                                catch (e: Exception) {
                                    recordException(e)
                                    return false
                                }
                            }
                        }
                        // This runs when the batch save succeeded or the list was empty. A null
                        // body skips this block entirely and the sync still returns true.
                        edit.apply()
                    }
                }
            } catch (e: Exception) {
                // Any exception in the schedule step is recorded and the method returns false, so
                // postProcess is not called.
                recordException(e)
                e.message
                ErrorLogger.logError()
                return false
            }

            // Reached after a 304 as well as after a fresh schedule, so derived values are rebuilt
            // in both cases.
            postProcess()
            return true
        }
        return false
    }

    override fun postProcess() {
        if (mode == 0) {
            if (StringUtils.isNotEmpty(conference.config.appUserZip)) {
                // The key carries the event id, for example event 42 gives "appUserZip42".
                PreferenceStore.putValue("appUserZip" + conference.account.appEventID, conference.config.appUserZip)
            }

            return
        }

        // First pass: for each presentation of this event, query its presenters and store a joined
        // name list in authorsDisplay.
        val presentationDao = PresentationDao(BelraRoApplication.instance, conference)
        val sc: PresentationSearchCriteria = PresentationSearchCriteria()
        sc.putParam("appEventID", conference.eventId)
        val presentations = presentationDao.query(sc) as List<PresentationData>
        for (data in presentations) {
            val presentation = Presentation(data, conference)
            presentation.initPresentationValues()
            // Distinct presenter names are found by joining ScheduleData to PresenterData. They
            // are ordered by schedulePresenterOrder cast to an integer, so "10" sorts after "2",
            // with last name breaking ties.
            val q = java.lang.StringBuilder("select distinct(PresenterFullName) from PresenterData, ")
                .append("ScheduleData where scheduleData.SchedulePresentationID=")
                .append(presentation.getId())
                .append(" and scheduleData.SchedulePresenterID = presenterData.PresenterID")
                .append(" and PresenterData.appEventID = ")
                .append(conference.eventId)
                .append(" order by ")
                .append("CAST(ScheduleData.schedulePresenterOrder AS INTEGER), ")
                .append("PresenterData.presenterLastName")
            var results: List<Array<String>>? = null
            try {
                // A SQLException is swallowed, leaving results null.
                results = presentationDao.getDao().queryRaw(
                    q.toString(),
                    *emptyArray<String>()
                ).results as List<Array<String>>
            } catch (ignored: java.sql.SQLException) {
            }
            val builder = payload as StringBuilder
            // Clearing the shared builder for each presentation keeps one presentation's names out
            // of the next.
            builder.setLength(0)
            // Separators go only between names: rows A, B and C give "A, B, C", and no rows give
            // an empty string.
            var firstTime = true
            for (presenter in results!!) {
                if (firstTime) {
                    firstTime = false
                    builder.append(presenter.get(0))
                } else {
                    builder.append(", ")
                    builder.append(presenter.get(0))
                }
            }
            data.authorsDisplay = builder.toString()
            presentationDao.update(data)
        }

        // Second pass: set each presenter's ARS speaker flag from the presentations they appear
        // in.
        val presenterDao = PresenterListPresenter(BelraRoApplication.instance, conference)
        val pDao = PresentationDao(BelraRoApplication.instance, conference)
        val pList = pDao.allRows() as List<PresentationData>
        // Collects ids of presenters already marked as ARS speakers. Once a presentation with
        // hasArs marks a presenter true, later presentations skip them, so the flag cannot be
        // reset to false. For example, a presenter marked false by presentation 1 is set true by
        // presentation 2 and then left alone by presentation 3.
        val arrList: java.util.ArrayList<String> = java.util.ArrayList()
        for (data in pList) {
            val presenters = presenterDao.loadPresenterSchedule(data.id)
            for (presenter in presenters!!.items as List<PresenterData>) {
                if (arrList.contains(presenter.getId())) {
                    continue
                }
                if (data.hasArs) {
                    presenter.setARSSpeaker(true)
                    arrList.add(presenter.getId())
                } else {
                    presenter.setARSSpeaker(false)
                }
                presenterDao.update(presenter)
            }
        }

        if (StringUtils.isNotEmpty(conference.config.scheduleZip)) {
            // Unlike appUserZip, this key does not include the event id.
            PreferenceStore.putValue("scheduleZip", conference.config.scheduleZip)
        }
    }

    override fun isEnabled(): Boolean {
        // App-user sync is always enabled; schedule sync depends on the presentations setting.
        return if (mode == 0) {
            true
        } else {
            conference.config.hasPresentations()
        }
    }

    override fun buildUrl(): String {
        return if (mode == 0) {
            // A zip URL in the config takes precedence over the built server URL in both modes.
            if (StringUtils.isNotEmpty(conference.config.appUserZip)) {
                conference.config.appUserZip
            } else {
                // The app-user query sends the account event id, account id and access level as
                // raw values, without ConferenceTask.paramValue.
                val sb = serverUrl() + "/app/appusers/appusers2022-01.asp" + "?EventID=" + conference.account.accountEventID +
                        "&AccountID=" + conference.account.accountID + "&aal=" + conference.account.accountAccessLevel
                sb + "&source=android"
            }
        } else {
            if (StringUtils.isNotEmpty(conference.config.scheduleZip)) {
                conference.config.scheduleZip
            } else {
                // The schedule query passes the UTO, account and media-code values through
                // ConferenceTask.paramValue.
                val sb = StringBuilder()
                    .append(serverUrl())
                    .append("/app/schedules/dockingSchedule2018-01.asp")
                    .append("?EventID=").append(eventIdValue())
                    .append("&ClientID=").append(clientIdValue())
                    .append("&UTO=").append(ConferenceTask.paramValue(conference.config.uto))
                    .append("&AccountID=").append(ConferenceTask.paramValue(conference.account.accountID))
                    .append("&aal=").append(ConferenceTask.paramValue(conference.account.accountAccessLevel))
                    .append("&aucmp3=").append(ConferenceTask.paramValue(conference.account.accountUCodesMp3))
                    .append("&Aucpdf=").append(ConferenceTask.paramValue(conference.account.accountUCodesPDF))
                
                // The version parameter is a fixed literal, not taken from the conference.
                sb.append("&version=").append("5ecabb1fc")
                sb.append("&source=android")
                sb.toString()
            }
        }
    }

    override fun createHandler(): DefaultHandler {
        if (mode == 0) {
            // A new handler is built on each call, with its item state and buffer reset before
            // parsing.
            val handler = SyncXmlHandler(BelraRoApplication.instance, conference, 0)
            handler.inItem = false
            handler.currentValue = null
            handler.buffer = StringBuffer()
            handler.currentItem = null
            return handler
        }

        // The schedule parser starts with all four section flags off and an empty object ready for
        // each element type.
        val handler = ScheduleParser(BelraRoApplication.instance, conference)
        handler.inSchedule = false
        handler.inCourse = false
        handler.inSession = false
        handler.inTrack = false
        handler.buffer = StringBuffer()
        handler.currentSchedule = ScheduleData()
        handler.currentCourse = CourseData()
        handler.currentSession = SessionData()
        handler.currentTrack = TrackData()
        return handler
    }
}
