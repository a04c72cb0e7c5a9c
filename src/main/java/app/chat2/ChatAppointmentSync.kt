/*
 * Links the Stream chat client to the event's appointments and the device calendar. One ChatClient
 * is built when the object is first used. connectChatUser, loadChatSession and initChatSession
 * connect the account's chat user (id "eventId_clientId_accountID"), then register push, event
 * listeners and background work. When a message carries an accepted appointment,
 * handleAppointmentMessage passes it to syncAppointmentMeeting, which stores or updates a local
 * meeting record, and then to scheduleCalendarEvent, which writes it to the device calendar. The
 * other helpers derive display names, channel queries and chat availability from the conference
 * and stored per-event preferences.
 */
package app.chat2

import android.Manifest
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.provider.CalendarContract
import androidx.core.content.ContextCompat
import com.velnevio.mydefaultpname.settings.SettingsInfo

import androidx.work.PreferenceStore

import db.CalendarUtils

import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.base.EventBaseActivity
import com.velnevio.mydefaultpname.chat.Appointment
import com.velnevio.mydefaultpname.chat.AppointmentStatus
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.meeting.MeetingData
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.velnevio.mydefaultpname.repository.ChatTokenRepository
import com.velnevio.mydefaultpname.json.model.ChatAccessTokenResponse
import com.twitter.sdk.android.tweetui.StringUtils

import io.getstream.chat.android.client.events.ConnectedEvent
import io.getstream.chat.android.client.events.NewMessageEvent
import io.getstream.chat.android.client.events.NotificationMarkReadEvent

import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.api.models.QueryChannelsRequest
import io.getstream.chat.android.client.logger.ChatLogLevel
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.ConnectionData
import io.getstream.chat.android.models.Device
import io.getstream.chat.android.models.Filters
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.PushProvider
import io.getstream.chat.android.models.User
import io.getstream.chat.android.models.querysort.QuerySortByField
import io.getstream.result.Result
import io.getstream.result.call.Call
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single

import java.sql.SQLException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.jvm.internal.Ref

import logging.ErrorLogger
import app.schedule.MeetingDaoHelper
import app.gcm.BackgroundCallable as ChatStreamSource
import app.messages2.TaskRunnable
import app.solbedor.TimeOffset
import ui.MultiHandler as ChatCallbacks

/**
 * Handles Stream Chat SDK initialization, user connection, and chat session management.
 */
object ChatAppointmentSync {

    /**
     * This is initialized before the init block below, which reads it, because Kotlin runs
     * property initializers and init blocks in declaration order.
     */
    val appContext: BelraRoApplication = BelraRoApplication.instance
    /**
     * Renames the JVM getter so it does not clash with getChatClient() below, which would have the
     * same JVM signature. The setter is private, so only the init block assigns the client.
     */
    @get:JvmName("chatClientValue")
    lateinit var chatClient: ChatClient
        private set

    /**
     * Runs once, on the first access to the object, so the client exists before any method here
     * uses it. The API key comes from string resources.
     */
    init {
        val context = appContext
        // The Stream client (its offline storage, state and push plugins are the SDK's own and
        // are not set up here).
        chatClient = ChatClient.Builder(context.getString(R.string.stream_api_key), context)
            .logLevel(ChatLogLevel.ALL)
            .build()
    }

    /**
     * Decides whether the appointment's end (or start) moment has passed in the event's time zone.
     * A null, empty or non-ISO date returns false, so such appointments are never treated as past.
     * Example: date D with end "3:30 pm" is uppercased to "3:30 PM", giving D 15:30, which counts
     * as past once the event-zone clock reads later than that.
     */
    fun isAppointmentInPast(date: String?, startTime: String?, endTime: String?): Boolean {
        if (date.isNullOrEmpty() || date == "") return false
        val appointmentDate = try {
            LocalDate.parse(date)
        } catch (e: Exception) {
            null
        }
        if (appointmentDate == null) return false

        // A midnight end time counts as the end of the same day
        val timeToCheck = when {
            endTime == "12:00 AM" -> "11:59 PM"
            !endTime.isNullOrBlank() -> endTime
            // A blank end time falls back to the start time. With neither, the fallback string
            // does not match "h:mm a", and the catch below yields midnight.
            startTime != null -> startTime
            else -> "00:00 AM"
        }

        val (hour, minute) = try {
            val formatter = DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH)
            // Uppercasing lets lower-case markers such as "pm" match the English "PM" pattern. Any
            // parse failure gives 0:00.
            val time = LocalTime.parse(timeToCheck.uppercase(), formatter)
            Pair(time.hour, time.minute)
        } catch (e: Exception) {
            Pair(0, 0)
        }

        val appointmentDateTime = appointmentDate.atTime(hour, minute)
        val configInfo = BelraRoApplication.getConfigInfo()
        // Uses the configured event zone when it is a valid zone id, otherwise the device zone. A
        // missing id and an unknown id fall back the same way.
        val eventZoneId = configInfo?.timezone?.let { timezoneId ->
            try {
                ZoneId.of(timezoneId)
            } catch (e: Exception) {
                ZoneId.systemDefault()
            }
        } ?: ZoneId.systemDefault()
        val currentDateTime = LocalDateTime.now(eventZoneId)
        // The check is strictly after, so at the exact checked minute the appointment is not yet
        // past.
        return currentDateTime.isAfter(appointmentDateTime)
    }

    /**
     * Format a Date object to a time string like "3:00 p.m."
     */
    fun formatTime(date: Date?): String {
        if (date == null) return ""
        val fmt = SimpleDateFormat("h:mm a", Locale.getDefault())
        // The hour is unpadded 12-hour time, e.g. 15:00 gives "3:00 PM" and then "3:00 p.m.". Only
        // the literal AM and PM markers are rewritten, so locales with other markers keep them.
        return fmt.format(date).replace("AM", "a.m.").replace("PM", "p.m.").trim()
    }

    fun getChatClient() = chatClient

    @JvmField
    var sessionCounter = 0

    /**
     * The appointment is written only when a calendar is available, the calendar option is not 0,
     * sync is not suppressed and both times are present. The title falls back from title to name
     * to "Appointment". Any exception, including a bad date or time thrown in addCalendarEvent, is
     * logged and does not reach the caller.
     */
    fun scheduleCalendarEvent(appointment: Appointment) {
        try {
            val conferenceLocal = BelraRoApplication.getConference()

            if (CalendarUtils.isCalendarAvailable() && conferenceLocal.settings.calendarFavsOption != 0 && !conferenceLocal.config.suppressCalSync() && StringUtils.isNotEmpty(appointment.startTime) && StringUtils.isNotEmpty(appointment.endTime)) {
                val appointmentTitle = appointment.title ?: appointment.name ?: "Appointment"
                val appointmentNotes = appointment.note ?: ""
                val appointmentLocation = appointment.location ?: ""
                // An empty zone tells addCalendarEvent to use the device time zone.
                val timezone = conferenceLocal.config?.timezone ?: ""

                addCalendarEvent(
                    BelraRoApplication.instance.applicationContext,
                    appointmentTitle,
                    appointmentNotes,
                    appointmentLocation,
                    appointment.date,
                    appointment.startTime,
                    appointment.endTime,
                    timezone,
                    conferenceLocal.settings
                )
            }
        } catch (e: Exception) {
            ErrorLogger.logError()
        }
    }

    /**
     * Writes an accepted appointment into the first writable calendar: [date] is "yyyy-MM-dd",
     * the times "h:mm a" in the event's [timezone] (the device zone when it has none); a
     * [settings] calendar option of 2 adds the default reminder. A malformed date or time, or a
     * refused calendar write, leaves the appointment out of the calendar.
     */
    fun addCalendarEvent(
        context: Context,
        title: String,
        notes: String,
        location: String,
        date: String?,
        startTime: String?,
        endTime: String?,
        timezone: String,
        settings: SettingsInfo?
    ) {
        // Without calendar write permission the method returns silently; no permission is
        // requested here.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        val zone = try {
            if (timezone.isNotEmpty()) ZoneId.of(timezone) else ZoneId.systemDefault()
        } catch (e: Exception) {
            ZoneId.systemDefault()
        }
        val formatter = DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH)
        val day = LocalDate.parse(date)
        // The start is the date at the start time in the chosen zone. scheduleCalendarEvent checks
        // that both times are non-empty before calling.
        val start = day.atTime(LocalTime.parse(startTime!!.uppercase(), formatter)).atZone(zone)
        val endLocal = LocalTime.parse(endTime!!.uppercase(), formatter)
        // An end of exactly 12:00 AM moves to the next day. Example: day D, 9:00 PM to 12:00 AM
        // gives D 21:00 to D+1 00:00, a three-hour event, instead of an end before the start.
        val end = (if (endLocal == LocalTime.MIDNIGHT) day.plusDays(1) else day).atTime(endLocal).atZone(zone)
        val resolver = context.contentResolver
        // Picks the lowest-id visible calendar the user can at least contribute to. With none, or
        // with a null cursor, the id is -1 and nothing is written.
        val calendarId = resolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            arrayOf(CalendarContract.Calendars._ID),
            CalendarContract.Calendars.VISIBLE + " = 1 AND " + CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= ?",
            arrayOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR.toString()),
            CalendarContract.Calendars._ID
        )?.use { cursor -> if (cursor.moveToFirst()) cursor.getLong(0) else -1L } ?: -1L
        if (calendarId < 0) {
            return
        }
        // Skips the insert when this calendar already holds a non-deleted event with the same
        // title and start millis, so handling the same appointment again does not duplicate it.
        val alreadyAdded = resolver.query(
            CalendarContract.Events.CONTENT_URI,
            arrayOf(CalendarContract.Events._ID),
            CalendarContract.Events.CALENDAR_ID + " = ? AND " + CalendarContract.Events.TITLE + " = ? AND " + CalendarContract.Events.DTSTART + " = ? AND " + CalendarContract.Events.DELETED + " = 0",
            arrayOf(calendarId.toString(), title, start.toInstant().toEpochMilli().toString()),
            null
        )?.use { cursor -> cursor.moveToFirst() } ?: false
        if (alreadyAdded) {
            return
        }
        val values = ContentValues()
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId)
        values.put(CalendarContract.Events.TITLE, title)
        values.put(CalendarContract.Events.DESCRIPTION, notes)
        values.put(CalendarContract.Events.EVENT_LOCATION, location)
        values.put(CalendarContract.Events.DTSTART, start.toInstant().toEpochMilli())
        values.put(CalendarContract.Events.DTEND, end.toInstant().toEpochMilli())
        // The calendar provider expects a time zone on timed events. This records the zone the
        // start and end millis were computed in.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, zone.id)
        // A null insert result returns before the reminder step, because the reminder needs the
        // new event's id.
        val eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, values) ?: return
        // Option 2 adds one alert reminder at the provider's default minutes. Other non-zero
        // options add only the event.
        if (settings != null && settings.calendarFavsOption == 2) {
            val reminder = ContentValues()
            reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri))
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
            reminder.put(CalendarContract.Reminders.MINUTES, CalendarContract.Reminders.MINUTES_DEFAULT)
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder)
        }
    }

    /**
     * Stores an accepted appointment as a local meeting. It first looks up the meeting by title,
     * date, start time and event, then by message GUID within the event, and otherwise creates it.
     * On a match, only the "schedule with" name is updated, and only when it differs, so repeated
     * messages do not rewrite the row.
     */
    fun syncAppointmentMeeting(appointment: Appointment, message: Message, messageId: String, channel: Channel?) {
        // Only letters are uppercased, so "ab-12" becomes "AB-12". An empty message id skips the
        // whole sync.
        val formattedGuid = messageId.map { if (it.isLetter()) it.uppercaseChar() else it }.joinToString("")

        if (StringUtils.isNotEmpty(formattedGuid)) {
            val conference = BelraRoApplication.getConference()

            var dateString = appointment.date ?: ""
            // Stored meeting dates are month/day/year without padding, e.g. ISO month 03 and day
            // 05 become "3/5/" followed by the year. A date that fails to parse is logged and kept
            // as given, and the lookup below uses that same string.
            try {
                val isoDate = java.time.LocalDate.parse(dateString)
                val formatter = java.time.format.DateTimeFormatter.ofPattern("M/d/yyyy", java.util.Locale.ENGLISH)
                dateString = isoDate.format(formatter)
            } catch (e: Exception) {
                ErrorLogger.logError()
            }

            val appointmentTitle = appointment.title ?: appointment.name ?: "Appointment"
            val startTimeString = appointment.startTime ?: ""

            val dbHelper = MeetingDaoHelper(appContext)

            // The other party's name is stored. For the current user's own message, it is the
            // first channel member who is not the current user, falling back to the appointment's
            // name; otherwise it is the sender's name.
            val displayName = if (message.user.id == getChatClient().getCurrentUser()?.id) {
                val userId = getChatClient().getCurrentUser()?.id
                val otherUser = channel?.members?.find { it.user.id != userId }

                var resolvedName = otherUser?.user?.let { getDisplayName(it) }
                ErrorLogger.logDebug()
                if (resolvedName.isNullOrBlank()) {
                    resolvedName = appointment.name ?: ""
                }
                resolvedName
            } else {
                val senderDisplayName = getDisplayName(message.user)
                ErrorLogger.logDebug()
                senderDisplayName
            }

            val eventId = conference.eventId
            val dao = dbHelper.dao

            var existingMeeting: MeetingData? = null
            // A SQLException here is ignored, so control goes on to the GUID lookup as if nothing
            // matched. Only the first of several matches is used.
            try {
                val queryBuilder = dao.queryBuilder()
                queryBuilder.where()
                    .eq("title", appointmentTitle)
                    .and()
                    .eq("date", dateString)
                    .and()
                    .eq("startTime", startTimeString)
                    .and()
                    .eq("appEventID", eventId)
                val result = dao.query(queryBuilder.prepare())
                if (!result.isEmpty()) {
                    existingMeeting = result[0] as MeetingData
                }
            } catch (e: SQLException) {
            }

            if (existingMeeting != null) {
                ErrorLogger.logDebug()
                if (existingMeeting!!.getScheduleWith() != displayName) {
                    existingMeeting!!.setScheduleWith(displayName)
                    dbHelper.saveAll(listOf(existingMeeting!!))
                    ErrorLogger.logDebug()
                }
            } else {
                // This second lookup finds a meeting stored for the same message whose title, date
                // or start time differ from this appointment's.
                val searchCriteria = PresentationSearchCriteria()
                searchCriteria.putParam("guid", formattedGuid)
                searchCriteria.putParam("appEventID", conference.eventId)
                val existingMeetingWithGuid = dbHelper.findFirst(searchCriteria)

                if (existingMeetingWithGuid == null) {
                    ErrorLogger.logDebug()
                    val meeting = MeetingData()

                    meeting.setGuid(formattedGuid)
                    meeting.setTitle(appointmentTitle)
                    meeting.setNotes(appointment.note ?: "")
                    meeting.setLocation(appointment.location ?: "")
                    meeting.setDate(dateString)
                    meeting.setStartTime(startTimeString)
                    meeting.setEndTime(appointment.endTime ?: "")

                    meeting.setAppClientID(conference.clientId)
                    meeting.setAppEventID(conference.eventId)

                    meeting.setScheduleWith(displayName)

                    val calendar = Calendar.getInstance()
                    val conferenceTimezone = conference.config.uto
                    val timezoneValue = conferenceTimezone.toInt()

                    val timeZoneOffset = TimeOffset(timezoneValue)
                    meeting.setCalculatedStartUnix(calendar, timeZoneOffset)

                    dbHelper.saveAll(listOf(meeting))
                    ErrorLogger.logDebug()
                } else {
                    val existing = existingMeetingWithGuid as MeetingData

                    ErrorLogger.logDebug()

                    if (existing.getScheduleWith() != displayName) {
                         existing.setScheduleWith(displayName)
                         dbHelper.saveAll(listOf(existing))
                         ErrorLogger.logDebug()
                    }
                }
            }
        }
    }

    /**
     * Uses the shared first and last names only when both are non-empty; otherwise uses firstName
     * and lastName, either of which may be missing. Example: shared first "A" with no shared last
     * name falls back to the plain names, and firstName "B" with no lastName gives "B", since trim
     * removes the trailing space.
     */
    fun getDisplayName(user: User): String {
        return if (StringUtils.isNotEmpty(user.extraData["sharedFirstName"] as String?) && StringUtils.isNotEmpty(user.extraData["sharedLastName"] as String?)) {
            "${user.extraData["sharedFirstName"] as String? ?: ""} ${user.extraData["sharedLastName"] as String? ?: ""}".trim()
        } else {
            "${user.extraData["firstName"] as String? ?: ""} ${user.extraData["lastName"] as String? ?: ""}".trim()
        }
    }

    /**
     * Stores an accepted appointment carried by a message and adds it to the calendar
     * when the current user sent it or is its target.
     */
    fun handleAppointmentMessage(channel: Channel?, message: Message) {
        // Returns without work when no user is connected or the message has no appointment map.
        // Every exception, from mapping, storage or the calendar, is logged and swallowed.
        try {
            val userId = getChatClient().getCurrentUser()?.id ?: return
            @Suppress("UNCHECKED_CAST")
            val appointmentData = message.extraData["appointment"] as? Map<String, Any?> ?: return
            val appointment = AppointmentMapper.fromMap(appointmentData)
            val status = appointment.status
            // Only accepted appointments are handled, and only on the sender's or target's device.
            // The meeting is stored before the calendar write, so an exception while storing skips
            // the calendar step.
            if (status != null && status == AppointmentStatus.ACCEPTED.value) {
                val isSender = message.user.id == userId
                val isTarget = appointment.targetId == userId
                if (isSender || isTarget) {
                    ErrorLogger.logDebug()
                    syncAppointmentMeeting(appointment, message, message.id, channel)
                    scheduleCalendarEvent(appointment)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError()
        }
    }

    /**
     * Connect current user to Stream Chat
     */
    fun connectChatUser(chatToken: String, conference: Conference): Call<ConnectionData> {
        // The id has the form eventId_clientId_accountID, the same form buildChannelQuery builds
        // and removeLobbyChats splits. A null share first name throws. The returned Call is not
        // run here: startDirectChat enqueues it and initChatSession executes it.
        val userId = "${conference.eventId}_${conference.clientId}_${conference.account.accountID}"
        val firstName = conference.account.accountShareFirstName!!

        val userBuilder = User(
            id = userId,
            name = firstName
        )

        return getChatClient().connectUser(userBuilder, chatToken)
    }

    /**
     * Start direct chat with another user
     */
    fun startDirectChat(context: Context, appUser: AppUser) {
        // A channel is created only when the other user has a chat id and this device is
        // connected. The team value ties the channel to the other user's event.
        if (appUser.chatUserId != null && getChatClient().getCurrentUser() != null) {
            val extraData = mutableMapOf<String, Any>()
            extraData["team"] = "team-${appUser.appEventID}"

            getChatClient().createChannel(
                "messaging",
                "",
                listOf(appUser.chatUserId, getChatClient().getCurrentUser()!!.id),
                extraData
            ).enqueue(OpenChatCallback(appUser, context))
        } else {

            ErrorLogger.logDebug()

            // When not connected but a token is stored, the user is connected first and the next
            // step is left to OpenChatCallback2. A connected user whose target lacks a chat id
            // gets only the log entry.
            if (getChatClient().getCurrentUser() == null && BelraRoApplication.getChatToken() != null) {
                val conferenceLocal = BelraRoApplication.getConference()
                connectChatUser(BelraRoApplication.getChatToken(), conferenceLocal).enqueue(OpenChatCallback2(context, appUser))
            }
        }
    }

    /**
     * Build query for the current user's one-to-one channels
     */
    /**
     * The user's channels without the lobby chats: a chat is of the lobby when one of its members
     * ("eventId_clientId_accountId") is of another event or client than the user ([eventKey]).
     */
    fun removeLobbyChats(eventKey: String, channels: List<Channel>, clientId: String): List<Channel> {
        // Example: eventKey "7_3_9" and clientId "3" give the prefix "7_3_", so a channel with
        // member "8_3_1" is dropped. A channel with no members is kept, because all on an empty
        // list is true.
        val eventPrefix = eventKey.substringBefore('_') + "_" + clientId + "_"
        return channels.filter { channel -> channel.members.all { it.user.id.startsWith(eventPrefix) } }
    }

    /**
     * Queries messaging channels that include the current account's user id and have exactly two
     * members, newest activity first. The User is built only for its id, so a null share first
     * name throws here as in connectChatUser.
     */
    fun buildChannelQuery(): QueryChannelsRequest {
        val conference = BelraRoApplication.getConference()
        val userId = "${conference.eventId}_${conference.clientId}_${conference.account.accountID}"
        val firstName = conference.account.accountShareFirstName!!

        val userBuilder = User(
            id = userId,
            name = firstName
        )

        val filter = Filters.and(
            Filters.eq("type", "messaging"),
            Filters.`in`("members", listOf(userBuilder.id)),
            Filters.eq("member_count", 2)
        )

        val sort = QuerySortByField.descByName<Channel>("last_message_at")
        // Offset 0, then the channel, message and member limits, in the library's constructor
        // order.
        return QueryChannelsRequest(filter, 0, 1000, sort, 500, 2)
    }

    /**
     * Get display message if chat is enabled or not
     */
    fun getChatUnavailableMessage(context: EventBaseActivity, conference: Conference): String? {
        // Starts from the generic text. The anonymous-account check takes precedence over the
        // per-event setting. When the setting is "0", a reason of "-1" (any case) maps to the
        // not-enabled text, and any other reason is shown as stored. With neither condition, the
        // generic text is still returned.
        var errorMessage: String? = context.getString(R.string.chat_not_available)

        val eventId = conference.eventId

        if (StringUtils.isFlagUnset(conference.account.accountShareFlag)) {
            errorMessage = context.getString(R.string.cannot_send_anonymous_message)
        } else if (PreferenceStore.getEventValue("streamChats", eventId) == "0") {
            val errorReason = PreferenceStore.getEventValue("streamChatsErrorReason", eventId)
            errorMessage = if (errorReason.equals("-1", ignoreCase = true)) context.getString(R.string.chat_not_enabled) else errorReason
        }

        return errorMessage
    }

    /**
     * Uses the same two conditions as getChatUnavailableMessage. The account's share flag must be
     * set, and any stored per-event value other than "0" counts as enabled.
     */
    fun isChatEnabled(conference: Conference): Boolean {
        val eventId = conference.eventId
        return !StringUtils.isFlagUnset(conference.account.accountShareFlag) && PreferenceStore.getEventValue("streamChats", eventId) != "0"
    }

    /**
     * Requests the chat token for the conference's account and loads the chat session from it
     */
    fun loadChatSession(conference: Conference): Single<*> {
        val eventId = conference.eventId
        // The token request is retried and keyed by event id and the stored event token. A request
        // error, a failed cast or a null access token all end the returned Single with an error.
        val tokenSingle = ChatTokenRepository.getChatTokenWithRetry(eventId, BelraRoApplication.getEventToken())
        // The token connects the chat user (initChatSession blocks, so this runs off the main
        // thread); the conference is passed on.
        return tokenSingle.map { response ->
            initChatSession((response as ChatAccessTokenResponse).accessToken!!, conference)
            conference
        }
    }

    /**
     * On failure, only a log entry is written. On success, it registers the stored push token,
     * starts the retried background Single, subscribes the listeners and starts the background
     * task, in that order. None of these steps runs unless the connection succeeded.
     */
    fun initChatSession(chatToken: String, conference: Conference) {
        val result = connectChatUser(chatToken, conference).execute()

        if (result is Result.Success) {
            ErrorLogger.logDebug()

            // Send FCM token
            val sharedPref = PreferenceStore.getPreferences()
            // The registration id is stored per event under "gcmRegistrationId" plus the event id.
            // An empty value skips device registration, and a failed registration is only logged.
            val gcmRegID = sharedPref.getString("gcmRegistrationId" + conference.eventId, "")!!

            if (StringUtils.isNotEmpty(gcmRegID)) {
                val device = Device(
                    token = gcmRegID,
                    pushProvider = PushProvider.FIREBASE,
                    providerName = "comexampleeventsAndroid"
                )

                val chatClientNonNull = getChatClient()
                val result = chatClientNonNull.addDevice(device).execute()
                if (result is Result.Success) {
                    ErrorLogger.logDebug()
                } else {
                    ErrorLogger.logDebug()
                }
            }

            // retryWhen resubscribes fromCallable, which calls the callable again on each attempt.
            // The single IntRef lives as long as this chain, so any value the mapper stores in it
            // is kept between attempts.
            val retryAfterSec = Ref.IntRef()
            val userSource = io.reactivex.rxjava3.core.Single.fromCallable(ChatStreamSource(5))
            val retrying = userSource
                .retryWhen(RetryAfterSecondMapper(retryAfterSec))
            // The work runs on the IO scheduler, and both callbacks run on the main thread.
            retrying
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ChatCallbacks(13), ChatCallbacks(9))

            // Register event listeners
            getChatClient().subscribeFor(
                ConnectedEvent::class, NewMessageEvent::class,
                NotificationMarkReadEvent::class,
                listener = UnreadCountListener(0)
            )

            // This listener receives only new messages. The listener above also receives them, so
            // each new message reaches both.
            getChatClient().subscribeFor(NewMessageEvent::class, listener = UnreadCountListener(1))

            Thread(TaskRunnable(null, 26)).start()
        } else {
            ErrorLogger.logDebug()
        }
    }

}
