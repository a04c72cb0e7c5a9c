/*
 * Runs one kind of conference data sync per instance, chosen by the integer type given at
 * construction. For a type, shouldDownload decides whether to sync at all and getUrl builds the
 * request address or returns a configured zip location. fetchData either calls a repository
 * directly or defers to the ConferenceTask base. createHandler supplies the SAX handler that
 * parses the XML reply, and createParser supplies a response processor for types 12 and 15.
 * onDownloaded then records what was fetched in PreferenceStore, and for types 9, 14, 17 and 21
 * shouldDownload reads those records back to skip a file that has not changed; the companion's
 * presentationId and posterPresentationId are shared by every instance and feed the slide and
 * poster asset URLs.
 */
package com.velnevio.mydefaultpname.config

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.PreferenceStore
import app.conference.BannerRepository
import app.messages2.MessageSyncTask
import androidx.work.WorkManager
import app.booth.BoothXmlHandler
import app.database.EntityDatabaseHelper
import app.posters.PosterSyncRepository
import app.ralrotix.PosterPresenterRepository
import app.presentations.PresentationRepository
import app.schedule2.PosterScheduleSync
import app.news.NewsXmlHandler
import app.network.ConferenceTask
import app.sync.FeedParser
import sponsors.AgendaRepository
import speakers.PresenterDaos
import app.velrivik.MultiTargetHandler
import processing.ResponseProcessor
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.account.AccountUpdaterWorkService
import com.velnevio.mydefaultpname.account.BoostRoleChecker
import com.velnevio.mydefaultpname.appusers.SyncXmlHandler
import com.velnevio.mydefaultpname.attendees.AttendeeData
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.booths.hub.ExpoScheduleData
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.documents.DocumentXmlHandler
import com.velnevio.mydefaultpname.feed.FeedXmlHandler
import com.velnevio.mydefaultpname.maps.MapData
import com.velnevio.mydefaultpname.messages.MessageData
import com.velnevio.mydefaultpname.news.NewsData
import com.velnevio.mydefaultpname.pages.PageData
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.posters.PosterXmlHandler
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.velnevio.mydefaultpname.presenters.PresenterData
import com.velnevio.mydefaultpname.presenters.DataSyncXmlHandler
import app.solbedor.TimeOffset
import com.twitter.sdk.android.tweetui.StringUtils
import app.captions.PosterCaptionLoader
import speakers.ScheduleXmlHandler
import consent.GdprXmlHandler as ContentXmlHandler
import java.net.MalformedURLException
import java.net.URL
import java.security.SecureRandom
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import org.xml.sax.helpers.DefaultHandler
import com.velnevio.mydefaultpname.config.EventInfoXmlHandler as AppointmentStatusCompanion

/**
 * One task per sync type: the type, fixed at construction, picks the branch in every override.
 * Type numbers without their own branch fall to the else arms, which treat them as surveys in
 * shouldDownload, getUrl and createHandler and use the base behaviour in fetchData and
 * createParser.
 */
@Suppress("ktlint")
class ConferenceSyncTask : ConferenceTask {
    /**
     * Sync type code read by every when in this class. Values 0 to 23 each have a branch in
     * shouldDownload and getUrl; any other value is handled as surveys there.
     */
    @JvmField
    val type: Int

    /**
     * Delegates to the three-argument constructor with isPolling set to false.
     */
    constructor(type: Int, conference: Conference) : this(false, type, conference)

    /**
     * Slide download for one presentation: fixes the type to 12 and writes the id into the
     * companion, where getUrl type 12 reads it for the presentationid parameter. Because the id
     * lives in the companion, a later call of this constructor replaces it for every instance,
     * including tasks already built but not yet run.
     */
    constructor(presentationId: String, conference: Conference) : this(false, 12, conference) {
        ConferenceSyncTask.Companion.presentationId = presentationId
    }

    /**
     * Only type is kept here; the conference goes to ConferenceTask.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(isPolling: Boolean, type: Int, conference: Conference) : super(conference) {
        this.type = type
    }

    /**
     * See if the file for this type needs to be downloaded
     */
    public override fun shouldDownload(): Boolean {
        // Per-type gate. Types 0, 4, 5, 6, 10, 18 and 19 always return true, so they are fetched
        // on every run. The rest depend on config flags or on markers that onDownloaded writes to
        // PreferenceStore.
        return when (type) {
            0 -> {
                true
            }

            1 -> {
                conference.config.hasDocumentData()
            }

            // Needs both the per-event poster preference and the config poster flag; types 22 and
            // 23 use the same test.
            2 -> {
                // Download posters
                PreferenceStore.showsPosters(conference.account.appEventID) && conference.config.hasPosters()
            }

            3 -> {
                conference.config.hasPresentations()
            }

            4 -> {
                true
            }

            5 -> {
                true
            }

            6 -> {
                true
            }

            7 -> {
                conference.config.hasTasks()
            }

            8 -> {
                conference.config.hasTasks()
            }

            9 -> {
                // Skip the attendee download only when StringUtils.isNotEmpty accepts the zip and it equals the one
                // stored under "attendeeZip" plus the app event id by onDownloaded. Otherwise the
                // config flag decides.
                if (StringUtils.isNotEmpty(getAttendeeZip()) && PreferenceStore.getValue("attendeeZip" + conference.account.appEventID) == getAttendeeZip()) {
                    false
                } else {
                    conference.config.hasAttendees()
                }
            }

            10 -> {
                true
            }

            11 -> {
                conference.config.hasPresentations()
            }

            12 -> {
                conference.config.hasVersionedSlides()
            }

            13 -> {
                StringUtils.isNotEmpty(getLeaderboardUrl())
            }

            // Team members download once per zip location: onDownloaded stores "1" under the zip
            // URL itself, so the same teamMemberZip is skipped afterwards while a new value
            // downloads again. The account must also hold one of the boost team member roles,
            // which is checked first.
            14 -> {
                (conference.account.hasTeamMemberAccess(conference.config.eventJson.boostSettings.boostTeamMemberRoles)
                        && StringUtils.isNotEmpty(conference.config.teamMemberZip)
                        && PreferenceStore.getValue(conference.config.teamMemberZip)
                        != "1")
            }

            15 -> {
                conference.config.hasNotifications()
            }

            19 -> {
                true
            }

            // Downloads only when whosWhoMode is true and the stored URL differs. For example, a
            // stored value equal to the current whosWhoURL skips, while changing the URL in config
            // triggers one new download, after which onDownloaded stores the new URL.
            21 -> {
                // Download whosWho
                StringUtils.isTrue(conference.config.whosWhoMode)
                        && StringUtils.isNotEmpty(conference.config.whosWhoURL)
                        && PreferenceStore.getValue("whosWhoZip" + conference.account.appEventID) !=
                        conference.config.whosWhoURL
            }

            // The result is whether the account role appears in BoostRoleChecker.allowedRoleIds.
            16 -> {
                val options = BoostRoleChecker.allowedRoleIds
                val role = conference.account.role
                conference.config.eventJson.boostSettings
                options.contains(role)
            }

            // Unlike type 9, an empty exhibitor zip does not skip. With exZip empty, the first
            // clause of the inner test is true, so exhibitors are fetched on every run whenever
            // hasExhibitors is true. With a zip set, only a value that differs from the stored
            // exhibitorZip marker downloads.
            17 -> {
                //Do we show exhibitors
                (conference.config.hasExhibitors()
                        && // Has the xml file changed at all
                        (!StringUtils.isNotEmpty(getExhibitorZip())
                        || PreferenceStore.getValue("exhibitorZip" + conference.account.appEventID) != getExhibitorZip()))
            }

            // Exhibitor notes need exhibitors enabled and iNetKa not true.
            20 -> {
                (conference.config.hasExhibitors()
                        && !StringUtils.isTrue(conference.config.iNetKa))
            }

            23 -> {
                PreferenceStore.showsPosters(conference.account.appEventID) && conference.config.hasPosters()
            }

            22 -> {
                PreferenceStore.showsPosters(conference.account.appEventID) && conference.config.hasPosters()
            }

            18 -> {
                true
            }

            else -> {
                // Surveys
                conference.config.hasSurveys()
            }
        }
    }

    /**
     * Types 2 to 6 sync through repositories and return whatever the repository reports; all other
     * types use ConferenceTask.fetchData.
     */
    override fun fetchData(): Boolean {
        when (type) {
            // Re-checks shouldDownload here, so the poster sync honours the poster preference and
            // flag even if the caller skipped that check. A false gate returns false without
            // syncing.
            2 -> {
                // Sync the poster data
                return if (shouldDownload()) {
                    PosterSyncRepository.instance.syncPosters(conference.account.appEventID)
                } else {
                    false
                }
            }

            // Agenda sync runs first, then presentations, and only the presentation refresh result
            // is returned. With presentations disabled, neither runs and the result is false.
            3 -> {
                var updated = false
                if (conference.config.hasPresentations()) {
                    AgendaRepository.instance.syncAgenda(conference.account.appEventID)
                    // Get the data
                    updated =  PresentationRepository.refreshPresentations(conference.account.appEventID)
                }
                return updated
            }

            4 -> {
                return PosterPresenterRepository.syncRalroTix(conference.account.appEventID)
            }

            // Uses the event id of the application's current conference, not this task's
            // conference, while the other repository calls here pass account.appEventID.
            5 -> {
                return PosterScheduleSync.syncPosterSchedule(BelraRoApplication.getConference().eventId)
            }

            6 -> {
                val checkPresenters = PresenterDaos.instance
                return checkPresenters.syncSpeakers(conference.account.appEventID)
            }

            else -> return super.fetchData()
        }
    }

    /**
     * Records the outcome of a finished download. The markers written under a key plus appEventID
     * are what shouldDownload compares for types 9, 17 and 21; type 14 uses the zip URL itself as
     * the key. Types without a branch do nothing here.
     */
    override fun onDownloaded() {
        when (type) {
            0 -> {
                // Reload the conference
                conference = Conference.getConference(conference.eventId)

                // Update the account info
                val builder = androidx.work.OneTimeWorkRequest.Builder(AccountUpdaterWorkService::class.java)
                // The account ids are read after the reload, so the worker receives the values
                // from the freshly loaded conference.
                val data = HashMap<String, String>()
                data["accountClientID"] = conference.account.accountClientID
                data["accountEventID"] = conference.account.accountEventID
                data["accountID"] = conference.account.accountID
                val dataBuilder = Data(data)
                Data.toByteArrayInternal(dataBuilder)
                builder.setInputData(dataBuilder)
                val workRequest = builder.build()

                val workManager = WorkManager.getInstance(BelraRoApplication.instance.applicationContext)
                // The unique name with REPLACE means an AccountUpdater request still pending or
                // running from an earlier sync is replaced by this one, so repeated event-info
                // downloads never stack duplicate workers.
                workManager.enqueueUniqueWork("AccountUpdater", ExistingWorkPolicy.REPLACE, workRequest)
            }

            // The poster zip location is saved under posterZip plus appEventID, and only when it
            // is non-empty; the presentation branch below does the same under presentationZip.
            2 -> {
                if (StringUtils.isNotEmpty(conference.config.posterZip)) {
                    PreferenceStore.putValue(
                        "posterZip" + conference.account.appEventID,
                        conference.config.posterZip
                    )
                }
            }

            3 -> {
                if (StringUtils.isNotEmpty(conference.config.presZip)) {
                    PreferenceStore.putValue(
                        "presentationZip" + conference.account.appEventID,
                        conference.config.presZip
                    )
                }
            }

            14 -> {
                if (StringUtils.isNotEmpty(conference.config.teamMemberZip)) {
                    // The zip URL itself is the key here, with no event id added, which matches
                    // the PreferenceStore.getValue check in shouldDownload type 14.
                    PreferenceStore.putValue(conference.config.teamMemberZip, "1")
                }
                // Mark the team members as downloaded
                PreferenceStore.putEventValue("teamMembersDownloaded", "1", conference.eventId)
            }

            21 -> {
                // Remember the downloaded Who's Who file
                if (StringUtils.isNotEmpty(conference.config.whosWhoURL)) {
                    PreferenceStore.putValue("whosWhoZip" + conference.account.appEventID, conference.config.whosWhoURL)
                }
            }

            // Writes the marker that the type 9 gate compares. An empty attendee zip writes
            // nothing, so the gate keeps falling back to hasAttendees.
            9 -> {
                if (StringUtils.isNotEmpty(getAttendeeZip())) {
                    PreferenceStore.putValue("attendeeZip" + conference.account.appEventID, getAttendeeZip())
                }
            }

            // Writes the marker read by the type 17 gate. With an empty exZip nothing is stored
            // and that gate keeps downloading.
            17 -> {
                if (StringUtils.isNotEmpty(getExhibitorZip())) {
                    PreferenceStore.putValue("exhibitorZip" + conference.account.appEventID, getExhibitorZip())
                }
            }
        }
    }

    /**
     * This gets the XML path for the given type
     */
    public override fun getUrl(): String {
        // Each branch yields either a full request URL built from serverUrl() plus query
        // parameters, or a configured zip location that replaces the generated URL when non-empty
        // (types 2, 3, 9 and 17). Types 4, 5, 14 and 21 return config values as they are. Type 6
        // returns an empty string, and its sync runs through PresenterDaos in fetchData.
        val mpath = when (type) {
            // The event info request uses a fixed host instead of serverUrl(), and appends the
            // client id, account id and access level.
            0 -> {
                val eventURL = "${"https://www.agenda-host.example/app/events/eventInfo2021-02.asp?eventID="}"
                val clientIDURL = "${"&clientID="}"
                val cliendId = conference.clientId
                val accountId = "&AccountID="
                val accountAccessLvl = "&aal="
                val appTag = "&source=android"
                eventURL + conference.eventId + clientIDURL + cliendId + accountId + conference.account.accountID + accountAccessLvl + conference.account.accountAccessLevel + appTag
            }

            1 -> {
                serverUrl() + "/app/documents/dockingDocuments2018-01.asp?EventID=" + conference.eventId + "&ClientID=" + conference.clientId + "&source=android"
            }

            2 -> {
                if (StringUtils.isNotEmpty(conference.config.posterZip)) {
                    conference.config.posterZip
                } else {
                    serverUrl() + "/app/posters/posterDocking2017-01.asp?AppEventID=" + conference.eventId + "&EventID=" + conference.config.posterEventId + "&ClientID=" + conference.config.posterClientId + "&PLT=1&AccountID=" + conference.account.accountID + "&aal=" + conference.account.accountAccessLevel + "&source=android"
                }
            }

            // A configured presZip takes precedence. Otherwise every config and account value
            // passes through ConferenceTask.formatParam before being appended.
            3 -> {
                if (StringUtils.isNotEmpty(conference.config.presZip)) {
                    conference.config.presZip
                } else {
                    serverUrl() + "/app/schedules/dockingPres2023-01.asp?EventID=" + requestEventId() + "&ClientID=" + requestClientId() +
                            "&PLT=1&UTO=" + ConferenceTask.formatParam(conference.config.uto) +
                            "&inclo=" + ConferenceTask.formatParam(conference.config.incLearningObj) +
                            "&incdisc=" + ConferenceTask.formatParam(conference.config.incDisclo) +
                            "&incal=" + ConferenceTask.formatParam(conference.config.incAuthorList) +
                            "&bcfo=" + ConferenceTask.formatParam(conference.config.bcfo) +
                            "&nsam=" + ConferenceTask.formatParam(conference.config.noSlideAccessMessage) +
                            "&AccountID=" + ConferenceTask.formatParam(conference.account.accountID) +
                            "&aal=" + ConferenceTask.formatParam(conference.account.accountAccessLevel) +
                            "&aucmp3=" + ConferenceTask.formatParam(conference.account.accountUCodesMp3) +
                            "&source=android"
                }
            }

            4 -> {
                conference.config.posterPresenterZip
            }

            5 -> {
                conference.config.posterPresenterZip
            }

            6 -> ""

            7 -> {
                (serverUrl() + "/app/Tasks/tasks2021-01.asp?EventID=" + requestEventId() + "&ClientID=" + requestClientId() + "&AccountID=" + conference.account.accountID + "&aal=" + conference.account.accountAccessLevel
                        + "&source=android")
            }

            8 -> {
                (serverUrl() + "/app/Tasks/achievementsPull2014-01.asp?eventID=" + requestEventId() + "&clientID=" + requestClientId() + "&AccountID=" + conference.account.accountID + "&aal=" + conference.account.accountAccessLevel
                        + "&source=android")
            }

            // Uses the attendee zip when configured, else the docking URL with unixStamp=0.
            9 -> {
                if (StringUtils.isNotEmpty(getAttendeeZip())) {
                    getAttendeeZip()
                } else {
                    serverUrl() + "/app/attendees/attendeeDocking2016-01.asp?EventID=" + requestEventId() + "&unixStamp=0" + "&AccountID=" + conference.account.accountID + "&aal=" + conference.account.accountAccessLevel + "&source=android"
                }
            }

            // Builds a 9-character version value from 62 letters and digits with SecureRandom, so
            // each call yields a different query string. With 62 choices per position there are
            // 62^9 possible values.
            10 -> {
                val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
                val l = 9
                val random = SecureRandom()
                val builder: StringBuilder = StringBuilder(l)

                for (i in 0 until l) {
                    builder.append(chars[random.nextInt(chars.length)])
                }

                serverUrl() + "/app/userSchedules/UserScheduleDocking2016-01.asp?EventID=" + conference.account.accountEventID +
                        "&ClientID=" + conference.account.accountClientID + "&AccountID=" + conference.account.accountID +
                        "&version=" + builder.toString() + "&source=android&appointments=1"
            }

            // The notes request always sends TimeStamp -1 and passes the account key.
            11 -> {
                // Create the path
                serverUrl() + "/app/notes/PresentationNotesDocking2019-01.asp?EventID=" + conference.account.accountEventID +
                        "&AccountID=" + conference.account.accountID + "&TimeStamp=" + "-1" +
                        "&AccountKey=" + conference.account.accountKey + "&source=android"
            }

            // Slide request for the presentation id held in the companion, which stays "0" until
            // the string constructor sets it. The accountid parameter is the fixed string 1.
            12 -> {
                ConferenceTask.formatParam(conference.config.uto)
                ConferenceTask.formatParam(conference.config.incLearningObj)
                ConferenceTask.formatParam(conference.config.incDisclo)
                ConferenceTask.formatParam(conference.config.incAuthorList)
                ConferenceTask.formatParam(conference.config.bcfo)
                ConferenceTask.formatParam(conference.config.noSlideAccessMessage)
                ConferenceTask.formatParam(conference.account.accountID)
                ConferenceTask.formatParam(conference.account.accountAccessLevel)
                ConferenceTask.formatParam(conference.account.accountUCodesMp3)
                // Create the path
                serverUrl() + "/app/slides/slides2019-02.asp?EventID=" + requestEventId() + "&clientID=" + requestClientId() + "&accountid=" + "1" + "&presentationid=" +
                        presentationId
            }

            13 -> {
                getLeaderboardUrl()
            }

            14 -> {
                conference.config.teamMemberZip
            }

            15 -> {
                // MessageSynchTime is the current time in whole seconds; for example, 1,234,567 ms
                // divided by 1000L gives 1234.
                val path = serverUrl() + "/app/messages/messages2023-01.asp?EventID=" + conference.account.accountEventID +
                        "&AccountID=" + conference.account.accountID + "&MessageSynchTime=" + (System.currentTimeMillis() / 1000L)

                // Add the last message id if it's found
                val messagesDb = EntityDatabaseHelper(
                    BelraRoApplication.instance,
                    19
                )

                // The criteria filter database 19 rows on appEventID and carry "id desc" in date.
                val criteria = PresentationSearchCriteria().apply {
                    putParam(
                        "appEventID",
                        conference.eventId
                    )
                    date = "id desc"
                }
                // A null row sends MessageID=-1, otherwise the row's id is sent. The cast is
                // checked only at run time, so a non-null result that is not MessageData throws
                // ClassCastException.
                val rawMessage = messagesDb.q(criteria) as MessageData?
                var lastId = if (rawMessage != null) rawMessage.id else "-1"
                path + "&MessageID=" + lastId + "&source=android&JSON=1"
            }

            // Uses conference.app.serverUrl rather than serverUrl(), and sends only the event id.
            16 -> {
                conference.app.serverUrl + "/app/logistics/meetingPlanners/ToDo/ToDoDocking2016-01.asp?EventID=" + conference.eventId
            }

            // Uses the exhibitor zip when configured, else the docking URL with the request event
            // and client ids.
            17 -> {
                if (StringUtils.isNotEmpty(getExhibitorZip())) {
                    getExhibitorZip()
                } else {
                    serverUrl() + "/app/schedules/dockingEx2016-01.asp?EventID=" + requestEventId() + "&ClientID=" + requestClientId() + "&AccountID=" + conference.account.accountID +
                            "&aal=" + conference.account.accountAccessLevel + "&source=android"
                }
            }

            // The exhibitor notes request is assembled from fixed pieces: the server, path, event
            // id, account id, TimeStamp=0, a fixed version value and the source tag.
            20 -> {
                val eventUrl = "${serverUrl()}"
                val dockingUrl = "${"/app/exhibitors/ExNotesDocking2013-01.asp?"}"
                val eventId = "${"EventID="}"
                val accountUrl = "&AccountID="
                val timestamp = "&TimeStamp=0"
                val version = "&version="
                val token = "5ecabb1fc"
                val appTag = "&source=android"
                eventUrl + dockingUrl + eventId + requestEventId() + accountUrl + conference.account.accountID + timestamp + version + token + appTag
            }

            23 -> {
                //Download the Poster Notes
                (serverUrl() + "/app/posters/PosterNotesDocking2013-01.asp?" + "EventID=" + requestEventId() +
                        "&AccountID=" + conference.account.accountID + "&TimeStamp=0" +
                        "&aal=" + conference.account.accountAccessLevel + "&source=android")
            }

            18 -> {
                //Get the Consent information
                serverUrl() + "/app/privacy/getConsentForm2018-01.asp?EventID=" + conference.eventId +
                        "&ClientID=" + conference.clientId + "&source=android"
            }

            19 -> {
                // UTS stays "0" when database 28 has no news rows for the event, so the server is
                // asked from zero.
                var UTS = "0"

                //Go to the local SQL to get the UTS info
                val newsDb = EntityDatabaseHelper(
                    BelraRoApplication.instance, 28
                )
                val critera = PresentationSearchCriteria().apply {
                    putParam(
                        "appEventID",
                        conference.eventId
                    )
                    date = "uts desc"
                    searchOption = 1
                }
                val data = newsDb.query(critera)

                // Only data[0] is used, cast to NewsData, under the query's "uts desc" order.
                if (data.isNotEmpty()) {
                    UTS = (data[0] as NewsData).uts
                }

                serverUrl() + "/app/news/news2017-01.asp?eventID=" + requestEventId() + "&clientID=" + requestClientId() + "&AccountID=" + conference.account.accountID + "&UTS=" + UTS + "&source=android"
            }

            21 -> {
                // Who's Who Zip File
                conference.config.whosWhoURL
            }

            22 -> {
                getPosterAssetsUrl()
            }

            else -> {
                // Survey request, also used for every type number without its own branch.
                serverUrl() + "/app/surveys/surveyDocking2014-01.asp?eventID=" + requestEventId() + "&clientID=" + requestClientId() + "&AccountID=" + conference.account.accountID +
                        "&aal=" + conference.account.accountAccessLevel + "&source=android"
            }
        }
        return mpath
    }

    /**
     * The configured attendee zip location. When it is empty, type 9 falls back to hasAttendees in
     * its gate and to the docking URL in getUrl.
     */
    fun getAttendeeZip(): String {
        return conference.config.attendeeZip
    }

    /**
     * The configured exhibitor zip location, read by the type 17 gate, URL and marker.
     */
    fun getExhibitorZip(): String {
        return conference.config.exZip
    }

    /**
     * Built on the fixed host with the request event and client ids and dm=0. The result always
     * contains the fixed host text, so it is never empty.
     */
    fun getLeaderboardUrl():String {
        val eventId = requestEventId()
        val clientId = requestClientId()
        return "https://www.agenda-host.example/app/Tasks/leaderboard2021-01.asp?eventID=$eventId&clientID=$clientId&dm=0"
    }

    /**
     * Process-wide state shared by all instances. getUrl and getPosterAssetsUrl read it at call
     * time, so the value used is the latest one written, not the one current when the task was
     * built.
     */
    companion object {
        /**
         * Written by the string constructor; defaults to "0".
         */
        @JvmField
        var presentationId = "0"

        /**
         * No code in this class writes it; it defaults to "0", which is what the poster assets URL
         * sends until it is set.
         */
        @JvmField
        var posterPresentationId = "0"
    }

    /**
     * Builds the poster assets zip URL for type 22, used by both getUrl and createHandler. It
     * takes the poster event and client ids from config, a fixed accountID of 1 and the
     * companion's posterPresentationId.
     */
    fun getPosterAssetsUrl(): String {
        conference.account.accountID
        conference.account.accountAccessLevel
        // Build the URL of the poster assets zip
        val zipURL = serverUrl() + "/app/posters/posterAssets2021-01.asp?eventID=" +
                conference.config.posterEventId + "&clientID=" +
                conference.config.posterClientId + "&accountID=" +
                "1" + "&presentationID=" + posterPresentationId
        return zipURL
    }

    /**
     * Picks the SAX handler that parses the reply for each type. Several handler classes serve
     * more than one type and are told apart by the trailing int, for example DataSyncXmlHandler
     * with 0 to 5. Types 12 and 15 get null and are handled by createParser instead, and type 22
     * gets null when its URL is malformed.
     */
    public override fun createHandler(): DefaultHandler? {
        return when (type) {
            0 -> {
                val appXml = BelraRoApplication.instance
                // A new handler is built on each call with all parsing state reset: flags false,
                // new holder objects and lists, and null tag buffers, so nothing carries over from
                // an earlier parse.
                AppointmentStatusCompanion(appXml, conference).apply {
                    inElement = false
                    inPage = false
                    page = PageData()
                    map = MapData()
                    configInfo = ConfigInfo()
                    expoSchedule = ExpoScheduleData()
                    inMap = false
                    pages = ArrayList()
                    maps = ArrayList()
                    expoSchedules = ArrayList()
                    currentTag = null
                    buffer = null
                    parentTag = null
                    currentValue = null
                }
            }

            1 -> {
                val docs = BelraRoApplication.instance
                DocumentXmlHandler(docs, conference, 0)
            }

            2 -> {
                val posters = BelraRoApplication.instance
                PosterXmlHandler(posters, conference)
            }

            3 -> {
                val presentations = BelraRoApplication.instance
                DocumentXmlHandler(presentations, conference, 1)
            }

            4 -> {
                val posterDescription = BelraRoApplication.instance
                DocumentXmlHandler(posterDescription, conference)
            }

            5 -> {
                val posterSchedule = BelraRoApplication.instance
                DocumentXmlHandler(posterSchedule, conference)
            }

            6 -> {
                val presenters = BelraRoApplication.instance
                DataSyncXmlHandler(presenters, conference, 0)
            }

            7 -> {
                val tasks = BelraRoApplication.instance
                DataSyncXmlHandler(tasks, conference, 1)
            }

            8 -> {
                val gamificationTasks = BelraRoApplication.instance
                DataSyncXmlHandler(gamificationTasks, conference, 2)
            }

            9 -> {
                val feedXml = BelraRoApplication.instance
                FeedParser(feedXml, conference, 0)
            }

            10 -> {
                val scheduleXml = BelraRoApplication.instance
                FeedXmlHandler(scheduleXml, conference, 1).apply {
                    // The handler's calendar (helper) and time offset (context) for the meetings
                    helper = Calendar.getInstance()
                    // The offset comes from config.uto through toInt, the same config value that
                    // getUrl type 3 sends as UTO.
                    val offset = conference.config.uto.toInt()
                    context = TimeOffset(offset)
                }
            }

            11 -> {
                val notesXml = BelraRoApplication.instance
                FeedParser(notesXml, conference, 1)
            }

            12 -> null

            14 -> {
                val teamMemberXml = BelraRoApplication.instance
                SyncXmlHandler(teamMemberXml, conference, 1)
            }

            15 -> null

            16 -> {
                val otherXml = BelraRoApplication.instance
                SyncXmlHandler(otherXml, conference, 2)
            }

            17 -> {
                val exhibitorXml = BelraRoApplication.instance
                BoothXmlHandler(exhibitorXml, conference)
            }

            20 -> {
                val exhibitorNotesXml = BelraRoApplication.instance
                DataSyncXmlHandler(exhibitorNotesXml, conference, 4)
            }

            13 -> {
                val leaderboardXml = BelraRoApplication.instance
                DataSyncXmlHandler(leaderboardXml, conference, 3)
            }

            18 -> {
                val consentXml = BelraRoApplication.instance
                ContentXmlHandler(consentXml, conference)
            }

            19 -> {
                val newsXml = BelraRoApplication.instance
                NewsXmlHandler(newsXml, conference)
            }

            21 -> {
                val whosWhoXml = BelraRoApplication.instance
                DataSyncXmlHandler(whosWhoXml, conference, 5)
            }

            22 -> {
                try {
                    val posterAssetsXml = BelraRoApplication.instance
                    // URL parsing throws MalformedURLException for text that is not a valid URL,
                    // for example one without a scheme; the exception is printed and the task gets
                    // a null handler.
                    PosterCaptionLoader(posterAssetsXml, URL(getPosterAssetsUrl()))
                } catch (e: MalformedURLException) {
                    e.printStackTrace()
                    null
                }
            }

            23 -> {
                val pasteursSupplementalXml = BelraRoApplication.instance
                ScheduleXmlHandler(pasteursSupplementalXml, conference)
            }

            else -> {
                val surveys = BelraRoApplication.instance
                DocumentXmlHandler(surveys, conference, 3)
            }
        }
    }

    /**
     * Types 12 and 15 use dedicated processors built from the conference, matching their null
     * handlers in createHandler; all other types take ConferenceTask's default.
     */
    public override fun createParser(): ResponseProcessor? {
        when (type) {
            12 -> return BannerRepository(conference)
            15 -> return MessageSyncTask(conference)
            else -> return super.createParser()
        }
    }
}
