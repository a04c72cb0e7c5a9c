package app.shared

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.media.MediaRecorder
import android.os.Handler
import android.provider.CalendarContract
import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.util.LongSparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.work.impl.WorkDatabase_Impl

import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.PresentationSearchActivity
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.MilaRoActivity
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNoteTakingActivity
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.meeting.MeetingActivity
import com.velnevio.mydefaultpname.meeting.MeetingData
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.reporting.ReportingData
import com.velnevio.mydefaultpname.sync.SyncData
import com.google.android.gms.internal.measurement.v_2
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task

import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.User
import io.getstream.log.Priority
import io.reactivex.rxjava3.exceptions.CompositeException

import java.io.IOException
import java.sql.SQLException
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.PriorityQueue
import java.util.concurrent.ConcurrentLinkedQueue

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import actions.ActionLambda
import bookmarks.BookmarkToggle
import callables.CallableLambda
import channels.MessageCodec
import channels.Reply
import clientstate.ClientStateHolder
import crash.StackTraceTrimmer
import dialogs.DialogClickHandler
import emoji.EmojiCallback
import emoji.EmojiGlyph
import emoji.EmojiGlyphSpan
import emoji.EmojiSpannable
import emojiviews.EditableFactoryCompat
import emojiviews.EmojiInputWatcher
import globalstate.GlobalStateHolder
import instances.InstanceHolder
import lambdas.BuilderLambda
import lambdas.WrapLambda
import layoutbounds.BoundsCallback
import leads.LeadMapper
import logs.LoggerDelegates
import messaging.BinaryReply
import permissions.PermissionCallback
import app.database2.EventDatabaseHelper
import providers.Provider
import ranges.RangeBound
import rxactions.Action
import rxcore.CompletionTask
import rxcore.SingleResultObserver
import rxfunctions.ItemConsumer
import settings.ConfigEntry
import sources.CompletableProvider
import statemachine.MachineBuilder
import strings.StringHelper
import syncing.SyncHelper
import tagging.ScopedLogger
import transport.Clock
import transport.ContextFactory
import transport.ContextHolder
import trimming.FallbackTrimmer
import userstate.UserStateValue
import userstate.UserUpdatedEvent
import workimpl.WorkProcessor
import workimpl.WorkToken
import worktasks.TaskExecutor
import workutils.StopWorkTask

/**
 * One holder for many small callbacks: kind selects which role the instance plays, and first and
 * second hold that role's two collaborators, so each method casts them to the types its own kind
 * stores.
 */
@Suppress("UNCHECKED_CAST")
class ActionHolder(
    @JvmField val kind: Int,
    @JvmField var first: Any?,
    @JvmField var second: Any? ) :
    Provider, v_2, StackTraceTrimmer, BookmarkToggle, CompletableProvider, Reply,
    ReadWriteProperty<Any?, Any?>, SingleResultObserver, EmojiCallback, PermissionCallback,
    Action, ItemConsumer, SuccessContinuation<Any?, Any?> {

    companion object {
        @JvmField
        var instance: ActionHolder? = null

        @JvmStatic
        fun inflateReactionItem(
            inflater: LayoutInflater,
            group: ViewGroup,
            attachToGroup: Boolean,
        ): ActionHolder {
            // The view is inflated with attachToGroup false and added by hand afterwards, so the
            // returned element is always the inflated root and never the parent group.
            val element = inflater.inflate(R.layout.stream_ui_item_message_reaction, group, false)
            if (attachToGroup) {
                group.addView(element)
            }
            if (element == null) {
                throw NullPointerException("rootView")
            }
            // The root of this layout is used directly as an ImageView and stored in both slots.
            val imageView = element as ImageView
            return ActionHolder(18, imageView, imageView)
        }
    }

    /**
     * The owner goes into second and the target into first, so the argument order differs from the
     * primary constructor; flag is ignored.
     */
    constructor(owner: Any?, kind: Int, target: Any?, flag: Boolean) : this(kind, target, owner)

    constructor(database: WorkDatabase_Impl) : this(0, database, null) {
        second = io.getstream.chat.android.offline.repository.domain.channelconfig.internal.b_2(database, 3)
    }

    /**
     * Custom strategies are tried first; the fallback trimmer in second handles whatever is still
     * too long.
     */
    constructor(strategies: Array<StackTraceTrimmer>) : this(6, strategies, FallbackTrimmer(13, false))

    constructor(deviceGuid: String, deviceName: String) : this(20, deviceGuid, deviceName)

    constructor(
        logic: io.getstream.chat.android.state.plugin.logic.internal.a_2,
        clientState: ClientStateHolder,
        globalState: GlobalStateHolder,
    ) : this(12, logic, clientState)

    /**
     * The wrap function receives a lambda bound to this holder, and its result becomes the value
     * that getValue returns.
     */
    constructor(initialValue: Any, wrap: (Any?) -> Any?) : this(13, initialValue, null) {
        second = wrap.invoke(WrapLambda(this, 20))
    }

    /**
     * Only kinds 3 and 28 get their slots filled here; any other kind leaves both slots null.
     */
    constructor(kind: Int, marker: Byte) : this(kind, null, null) {
        when (kind) {
            3 -> {
                first = LoggerDelegates.taggedLogger(this, "Chat:UserStateService")
                val builder = BuilderLambda(this, 1)
                val config = MachineBuilder()
                builder.invoke(config)
                val initialState = config.initialState
                // The state machine cannot start without an initial state, so building fails here
                // instead of at the first event.
                if (initialState == null) {
                    throw IllegalStateException("Initial state must be set!")
                }
                second = io.getstream.chat.android.core.internal.fsm.a_2(
                    initialState, config.handlers, config.defaultHandler)
            }
            28 -> {
                first = LongSparseArray<Any?>()
                second = PriorityQueue<Any?>()
            }
            else -> {
            }
        }
    }

    constructor(processor: WorkProcessor, workTaskExecutor: TaskExecutor) : this(11, processor, workTaskExecutor)

    constructor(variant: Int) : this(21, ArrayList<Any?>(), ArrayList<Any?>())

    constructor(callback: BoundsCallback) : this(17, callback, null) {
        val flags = io.getstream.chat.android.ui.feature.messages.list.a_2()
        flags.a = 0
        second = flags
    }

    constructor(editText: EditText) : this(19, editText, null) {
        val watcher = EmojiInputWatcher(editText)
        second = watcher
        editText.addTextChangedListener(watcher)
        // The shared editable factory is created once, on first use
        if (EditableFactoryCompat.instance == null) {
            val lock = EditableFactoryCompat.lock
            synchronized(lock) {
                if (EditableFactoryCompat.instance == null) {
                    val factory = EditableFactoryCompat()
                    // The watcher class is optional: if it cannot be loaded, the factory is still
                    // published and the watcher class stays unset.
                    try {
                        EditableFactoryCompat.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher", false,
                            EditableFactoryCompat::class.java.classLoader)
                    } catch (e: Throwable) {
                    }
                    EditableFactoryCompat.instance = factory
                }
            }
        }
        editText.setEditableFactory(EditableFactoryCompat.instance)
    }

    constructor(lower: RangeBound, upper: RangeBound) : this(26, null, null) {
        // Rejects an inverted range; equal bounds are allowed, so an empty span such as 5..5
        // passes.
        if (!(lower.value <= upper.value)) {
            throw IllegalArgumentException()
        }
        first = lower
        second = upper
    }

    /**
     * Delegate reads return second while writes go to first, so a value that is set is not what
     * the next read returns.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? = second

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        first = value
    }

    fun add(name: String, value: String) {
        (first as ArrayList<Any?>).add(okhttp3.p_2.c(0, 0, name, " \"':;<=>@[]^`{}|/\\?#&!\$(),~", 91))
        (second as ArrayList<Any?>).add(okhttp3.p_2.c(0, 0, value, " \"':;<=>@[]^`{}|/\\?#&!\$(),~", 91))
    }

    fun clear2() {
        first = null
        second = null
    }

    override fun call() {
        // Skips the wrapped action once the scheduler's state flag is set, so no work runs after
        // that point.
        if (((second as rx.internal.schedulers.b_2).o as rx.internal.util.d_2).e) {
            return
        }
        (first as Action).call()
    }

    fun reportEvent(id: String?, ad: String? ) {
        val reportingData = ReportingData()
        reportingData.dataId = id
        reportingData.dataType = ad
        reportingData.appEventID = second as String?
        val currentTimeMillis = System.currentTimeMillis()
        // The event time is stored as whole seconds in text form, e.g. 1700000000123 ms becomes
        // "1700000000".
        reportingData.extraData = "" + currentTimeMillis / 1000L
        // Reporting runs on a new thread so the caller never waits on storage or network.
        Thread(androidx.work.l_2(this, 22, reportingData, false)).start()
    }

    override fun trimStackTrace(stackTrace: Array<StackTraceElement>): Array<StackTraceElement> {
        // Traces of up to 1024 frames are returned unchanged.
        if (stackTrace.size <= 1024) {
            return stackTrace
        }
        val arr = first as Array<StackTraceTrimmer>
        var result: Array<StackTraceElement> = stackTrace
        // Only the first strategy in the array is consulted, and it is always given the original
        // trace.
        for (i in 0 until 1) {
            val strategy = arr[i]
            if (result.size <= 1024) {
                break
            }
            result = strategy.trimStackTrace(stackTrace)
        }
        // Anything still over 1024 frames after the strategy is handed to the fallback trimmer.
        return  if (result.size > 1024) {
            (second as FallbackTrimmer).trimStackTrace(result)
        } else {
            result
        }
    }

    fun startWork(workSpecId: WorkToken, reason: Int) {
        (second as TaskExecutor).execute(StopWorkTask(first as WorkProcessor, workSpecId, false, reason))
    }

    override fun dispatch(taskResult: Any?) {
        when (kind) {
            9 -> {
                val holder = second as ChannelHolder
                val queue = holder.payload as ConcurrentLinkedQueue<Any?>
                val entry = first as ConfigEntry
                // Kind 9 drops the acknowledged configuration entry from the pending queue.
                queue.remove(entry)
                if (!(holder.payload as ConcurrentLinkedQueue<Any?>).isEmpty()) {
                    Log.e("SettingsChannel",
                        "The queue becomes empty after removing config generation " + entry.generation.toString())
                }
            }
            else -> {
                (first as BinaryReply).reply(
                    (((second as ReplyHolder).channel as ChannelHolder).codec as MessageCodec).encode(taskResult))
            }
        }
    }

    fun findDependentWorkIds(id: String?): ArrayList<String?> {
        val database: androidx.room.q_2 = first as WorkDatabase_Impl
        val roomsSQLiteQuery = androidx.room.w_2.e(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")
        // A null id is bound as SQL NULL; since "= NULL" never matches in SQL, that lookup returns
        // an empty list.
        if (id == null) {
            roomsSQLiteQuery.W(1)
        } else {
            roomsSQLiteQuery.k(1, id)
        }
        database.b()
        val query: Cursor = com.bumptech.glide.d_2.y(database, roomsSQLiteQuery, false)
        // The cursor and the query are released in finally, even when reading a row throws.
        return try {
            val ids = ArrayList<String?>(query.count)
            while (query.moveToNext()) {
                ids.add(if (query.isNull(0)) null else query.getString(0))
            }
            ids
        } finally {
            query.close()
            roomsSQLiteQuery.release()
        }
    }

    fun currentUserState(): UserStateValue {
        return (second as io.getstream.chat.android.core.internal.fsm.a_2<Any, Any>).d.value as UserStateValue
    }

    /**
     * Debug logging is checked first so the message string is built only when it will actually be
     * logged.
     */
    suspend fun onUserUpdated(user: User) {
        val logger = (first as Lazy<*>).value as ScopedLogger
        val validator = logger.validator
        val priority = Priority.DEBUG
        val tag = logger.tag
        if (validator.isLoggable(priority, tag)) {
            logger.output.log(priority, tag, StringHelper.concat("[onUserUpdated] user.id: '", user.id, "'"), null)
        }
        (second as io.getstream.chat.android.core.internal.fsm.a_2<Any, Any>).a(UserUpdatedEvent(user))
    }

    fun updateMessage(message: Message) {
        val logic = first as io.getstream.chat.android.state.plugin.logic.internal.a_2
        val channelLogic = logic.b(message)
        channelLogic?.l(message)
        val threads = logic.k
        threads.u(message)
        val threadLogic = logic.i(message)
        threadLogic?.upsertMessage(message)
    }

    fun findFirstVisibleView(fromIndex: Int, toIndex: Int, preferredFlags: Int, acceptableFlags: Int): View? {
        var index = fromIndex
        val flags = second as io.getstream.chat.android.ui.feature.messages.list.a_2
        val callback = first as BoundsCallback
        val parentStart = callback.parentStart()
        val parentEnd = callback.parentEnd()
        // The scan moves toward toIndex in either direction, and toIndex itself is never visited.
        val step = if (toIndex > fromIndex) 1 else -1
        var result: View? = null
        while (index != toIndex) {
            val child = callback.childAt(index)
            val childStart = callback.childStart(child)
            val childEnd = callback.childEnd(child)
            flags.b = parentStart
            flags.c = parentEnd
            flags.d = childStart
            flags.e = childEnd
            // A child that matches the preferred flags is returned at once; otherwise the last
            // child matching the acceptable flags is kept as the result.
            if (preferredFlags != 0) {
                flags.a = preferredFlags
                if (flags.a()) {
                    return child
                }
            }
            if (acceptableFlags != 0) {
                flags.a = acceptableFlags
                if (flags.a()) {
                    result = child
                }
            }
            index += step
        }
        return result
    }

    override fun getSource(): CompletionTask {
        val action = ActionLambda(this, 23)
        val completable = io.reactivex.rxjava3.core.Completable.fromAction(action)
        return completable
    }

    override fun get(): Any {
        val context = ((first as InstanceHolder).instance as ContextHolder).context
        val clock = (second as Provider).get()
        return ContextFactory(context, clock as Clock)
    }

    override fun h(value: com.google.android.gms.internal.measurement.o_2): EvaluationScope {
        val scope = (first as EvaluationScope).createChild()
        val name = second as String
        scope.declare(name, value)
        (scope.constants as HashMap<String, Boolean>).put(name, true)
        return scope
    }

    fun postRelease(counters: androidx.media3.exoplayer.g_2) {
        // Entering the counters' monitor waits for any writer that holds it before the release is
        // posted.
        synchronized(counters) {}
        val handler = first as Handler?
        if (handler != null) {
            handler.post(androidx.media3.exoplayer.v_2(16, this, counters))
        }
    }

    override fun isBookmarked(): Boolean {
        return (first as Presentation).isBookmarked
    }

    override fun isExternalFav(): Boolean {
        return (first as Presentation).isExternalFav
    }

    override fun canToggle(): Boolean {
        return (first as Presentation).isBlockFav
    }

    override fun toggleBookmark() {
        val noteBrowserActivity = second as PresentationSearchActivity
        val repository = noteBrowserActivity.presentationRepository
        val presentation = first as Presentation
        // The presentation is refreshed from storage before the toggle, so it flips the stored
        // state; a failed refresh toggles the in-memory state instead.
        try {
            repository.presentationDataDao.refresh(presentation.presentationData)
        } catch (unused: SQLException) {
        }
        presentation.toggleBookmark()
        noteBrowserActivity.presentationRepository.updatePresentation(presentation)
        val applicationContext = noteBrowserActivity.applicationContext
        val conference: Conference = noteBrowserActivity.getConference2()
        val dao = EventDatabaseHelper.getInstance(applicationContext).daoFor(SyncData::class.java)
        val data = SyncData()
        data.setDataId(presentation.id)
        data.setDataType("PresentationData")
        data.setPostData(presentation.getSyncPostData())
        // A sync record marked unsynced ("0") is queued. If saving it fails, runSync still runs
        // with the unsaved record.
        try {
            data.setAppClientID(conference.clientId)
            data.setAppEventID(conference.eventId)
            data.setSynced("0")
            dao.create(data)
        } catch (e: SQLException) {
            io.getstream.chat.android.ui.utils.c_2.v(e)
        }
        SyncHelper.runSync(
            noteBrowserActivity.applicationContext,
            data,
            null,
            null)
    }

    fun isViewFullyVisible(view: View): Boolean {
        val flags = second as io.getstream.chat.android.ui.feature.messages.list.a_2
        val callback = first as BoundsCallback
        val parentStart = callback.parentStart()
        val parentEnd = callback.parentEnd()
        val childStart = callback.childStart(view)
        val childEnd = callback.childEnd(view)
        flags.b = parentStart
        flags.c = parentEnd
        flags.d = childStart
        flags.e = childEnd
        // A fixed flag mask is used here to test that the whole child lies within the parent
        // bounds.
        flags.a = 24579
        return flags.a()
    }

    override fun handleRecordOrCalendarAction() {
        when (kind) {
            8 -> {
                val meeting = first as MeetingData?
                if (meeting != null) {
                    val activity: Context = second as MeetingActivity
                    val intent = Intent("android.intent.action.EDIT")
                    intent.setData(CalendarContract.Events.CONTENT_URI)
                    intent.putExtra("title", meeting.title)
                    // Location and notes are added only when they are non-empty, so the calendar
                    // app does not show blank fields.
                    if (meeting.location != null && !meeting.location.isEmpty()) {
                        intent.putExtra("eventLocation", meeting.location)
                    }
                    if (meeting.notes != null && !meeting.notes.isEmpty()) {
                        intent.putExtra("description", meeting.notes)
                    }
                    // Date and time are concatenated without a separator, so the pattern has none
                    // either; e.g. "3/4/2024" + "09:30 AM" parses as "3/4/202409:30 AM".
                    val simpleDateFormat: DateFormat = SimpleDateFormat("M/d/yyyyhh:mm a")
                    // If the start time fails to parse, the end time is skipped as well, but the
                    // editor still opens with the title.
                    try {
                        val parse: Date? = simpleDateFormat.parse(meeting.date + meeting.startTime)
                        if (parse != null) {
                            intent.putExtra("beginTime", parse.time)
                        }
                        val parse2: Date? = simpleDateFormat.parse(meeting.date + meeting.endTime)
                        if (parse2 != null) {
                            intent.putExtra("endTime", parse2.time)
                        }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                    activity.startActivity(intent)
                }
            }
            else -> {
                val button = first as TextView
                val text: CharSequence = button.text
                val activity = second as ExhibitorNoteTakingActivity
                // The button's label holds the recorder state: "record" means idle, any other
                // label means recording.
                if (text.equals(activity.getString(R.string.record))) {
                    button.setText(activity.getString(R.string.stop))
                    activity.recorder = MediaRecorder()
                    activity.recorder.setAudioSource(0)
                    activity.recorder.setOutputFormat(2)
                    activity.recorder.setOutputFile(activity.note.getAudioURI(activity.filesDir.absolutePath))
                    activity.recorder.setAudioEncoder(3)
                    // A prepare failure is swallowed, and start is still called afterwards.
                    try {
                        activity.recorder.prepare()
                    } catch (e2: IOException) {
                    }
                    activity.recorder.start()
                } else {
                    button.setText(activity.getString(R.string.record))
                    activity.recorder.stop()
                    activity.recorder.release()
                    activity.recorder = null
                }
            }
        }
    }

    override fun handleEmoji(sequence: CharSequence, start: Int, end: Int, glyph: EmojiGlyph): Boolean {
        // Glyphs that have this cache bit set are skipped, but returning true keeps the scan
        // going.
        if ((glyph.cacheFlags and 4) > 0) {
            return true
        }
        // The spannable is created lazily on the first emoji, so text without emoji is never
        // copied.
        if (first as EmojiSpannable? == null) {
            first = EmojiSpannable(if (sequence is Spannable) sequence else SpannableString(sequence))
        }
        val span = EmojiGlyphSpan(glyph)
        (first as EmojiSpannable).setSpan(span, start, end, 33)
        return true
    }

    override fun accept(o: Any?) {
        val lead = o as Lead
        val mapper = second as LeadMapper
        val activity = first as LeadListActivity
        val launcher = activity.profileLauncher
        // Outside selection mode, only the filter keyed "0" opens the profile; any other filter
        // switches to selection mode and reloads the list around the tapped lead.
        if (!activity.selectionMode) {
            if (activity.currentFilter.equals(activity.filters["0"] as String?, ignoreCase = true)) {
                val accountID = lead.accountID
                val intent = Intent(activity, MilaRoActivity::class.java)
                intent.putExtra("LeadAccountID", accountID)
                launcher.launch(intent)
                return
            }
            activity.previousSearch = activity.search
            activity.selectedFilter = activity.filters["0"]!! as String
            activity.selectionMode = true
            activity.selectedLeadItem = mapper.toItem(lead)
            activity.getSearchField().editableText.clear()
            val viewModel = activity.viewModel
            val leads = activity.leads
            val currentFilter = activity.currentFilter!!
            viewModel.refresh(currentFilter, leads, mapper.toItem(lead))
            return
        }
        val accountID = lead.accountID
        val intent = Intent(activity, MilaRoActivity::class.java)
        intent.putExtra("LeadAccountID", accountID)
        launcher.launch(intent)
    }

    fun logItemViewed(index: Int) {
        val intValue = index
        Log.d("adTrackerView:", "" + intValue)
        reportEvent("" + intValue, "ItemViewed")
    }

    override fun showPermissionRationale() {
        when (kind) {
            8 -> {
                val activity: Context = second as MeetingActivity
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(activity.getString(R.string.calendar_permission_required))
                builder.setPositiveButton(activity.getString(R.string.button_ok), DialogClickHandler(this, 3))
                builder.show()
            }
            else -> {
                val activity = second as ExhibitorNoteTakingActivity
                activity.openPopup(activity.getString(R.string.microphone_permission_required))
            }
        }
    }

    override fun getResult(): Any? = first as EmojiSpannable?

    override fun onSuccess(t: Any?) {
        (first as SingleResultObserver).onSuccess(t)
    }

    override fun onSubscribe(d: io.reactivex.rxjava3.disposables.a_2) {
        (first as SingleResultObserver).onSubscribe(d)
    }

    override fun onError(error: Throwable) {
        val downstream = first as SingleResultObserver
        val parent = second as io.reactivex.rxjava3.internal.operators.single.f_2
        val supplier = parent.b
        // Fallback value: the supplier mapped from the error if one is set, otherwise the fixed
        // value. If the supplier throws, both errors are passed downstream together.
        val value: Any? = if (supplier != null) {
            try {
                supplier.apply(error)
            } catch (ex: Throwable) {
                rx.exceptions.a_2.z(ex)
                downstream.onError(CompositeException(error, ex))
                return
            }
        } else {
            parent.c
        }
        // A null fallback becomes an error that keeps the original failure as its cause.
        if (value == null) {
            val newException = NullPointerException("Value supplied was null")
            newException.initCause(error)
            downstream.onError(newException)
            return
        }
        downstream.onSuccess(value)
    }

    /**
     * Kind 8 reports view type 0; every other kind reports 4.
     */
    override fun getViewType(): Int = if (kind == 8) 0 else 4

    override fun then(result: Any?): Task<Any?> {
        val sendReports = result as Boolean?
        return (second as com.google.firebase.crashlytics.internal.common.a_2).e.H(
            CallableLambda(26, this, sendReports)) as Task<Any?>
    }
}
