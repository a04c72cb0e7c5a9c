/*
 * Bundles a numeric kind with two untyped slots and reads them by cast according to which
 * interface method is called, so one object can act as a bookmark item, a permission callback or
 * an Rx consumer. The bookmark methods expect a Presentation in first and a
 * PresentationSearchActivity in second. The permission callbacks branch on kind, treating 8 as a
 * meeting with its MeetingActivity and every other kind as a record button with its note-taking
 * activity. accept expects a LeadListActivity and a lead mapper, while reportEvent reads second as
 * an event ID string. A holder whose slots do not match the role it is used in throws at the first
 * cast.
 */
package app.shared

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.media.MediaRecorder
import android.provider.CalendarContract
import android.util.Log
import android.widget.TextView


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


import java.io.IOException
import java.sql.SQLException
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date


import app.slideshow.DialogClickListener as DialogClickHandler
import app.leadlist.LeadListAdapter as LeadMapper
import permissions.PermissionCallback
import bookmark.BookmarkItem
import io.reactivex.rxjava3.functions.Consumer
import app.database2.EventDatabaseHelper
import app.navigation.ActivityLauncher as SyncHelper
import app.messages2.TaskRunnable

/**
 * kind chooses the branch in onGranted, onDenied and getRequestCode; first and second are var so
 * clear2 can drop them.
 */
@Suppress("UNCHECKED_CAST")
class ActionHolder(
    @JvmField val kind: Int,
    @JvmField var first: Any?,
    @JvmField var second: Any? ) :
    BookmarkItem, PermissionCallback, Consumer<Any> {

    /**
     * Stores target in first and owner in second, so the order differs from the primary
     * constructor; flag is not stored.
     */
    constructor(owner: Any?, kind: Int, target: Any?, flag: Boolean) : this(kind, target, owner)

    /**
     * Device holders use kind 20, with the GUID in first and the name in second.
     */
    constructor(deviceGuid: String, deviceName: String) : this(20, deviceGuid, deviceName)

    /**
     * Releases the held activity, view or model; after this, calls that cast a slot to a non-null
     * type throw.
     */
    fun clear2() {
        first = null
        second = null
    }

    /**
     * Builds a ReportingData from the given ID and type, takes the event ID from second, and
     * stores the current time in whole seconds as extraData. It then runs a TaskRunnable on a new
     * thread, so the caller does not wait for it. For example, 1700000000999 ms is stored as
     * "1700000000".
     */
    fun reportEvent(id: String?, ad: String? ) {
        val reportingData = ReportingData()
        reportingData.dataId = id
        reportingData.dataType = ad
        reportingData.appEventID = second as String?
        val currentTimeMillis = System.currentTimeMillis()
        reportingData.extraData = "" + currentTimeMillis / 1000L
        Thread(TaskRunnable(reportingData, 13)).start()
    }

    /** reportEvent under the name the document screens use. */
    fun trackAction(id: String?, ad: String?) = reportEvent(id, ad)

    override fun isBookmarked(): Boolean {
        return (first as Presentation).isBookmarked()
    }

    fun isExternalFav(): Boolean {
        return (first as Presentation).isExternalFav()
    }

    // Like the other bookmark holders, a presentation holder never counts as a past event.
    override fun isPastEvent(): Boolean {
        return false
    }

    /**
     * Toggling is allowed only when the presentation reports isBlockFav.
     */
    override fun canToggle(): Boolean {
        return (first as Presentation).isBlockFav()
    }

    /**
     * Reloads the presentation from the database, flips its bookmark and saves it. It then inserts
     * a SyncData row carrying the presentation's post data and passes that row to runSync.
     */
    override fun toggleBookmark() {
        val noteBrowserActivity = second as PresentationSearchActivity
        val repository = noteBrowserActivity.presentationRepository
        val presentation = first as Presentation
        // A failed refresh is swallowed, so the toggle then works on the in-memory state.
        try {
            repository.dao.refresh(presentation.presentationData)
        } catch (unused: SQLException) {
        }
        presentation.toggleBookmark()
        noteBrowserActivity.presentationRepository.updatePresentation(presentation)
        val applicationContext = noteBrowserActivity.applicationContext
        val conference: Conference = noteBrowserActivity.getConference()
        val dao = EventDatabaseHelper.getInstance(applicationContext).daoFor(SyncData::class.java)
        val data = SyncData()
        data.setDataId(presentation.getId())
        data.setDataType("PresentationData")
        data.setPostData(presentation.getSyncPostData())
        // If any step here throws SQLException, the exception is recorded and runSync is still
        // called with the same row.
        try {
            data.setAppClientID(conference.clientId)
            data.setAppEventID(conference.eventId)
            data.setSynced("0")
            dao.create(data)
        } catch (e: SQLException) {
            io.getstream.chat.android.ui.utils.recordException(e)
        }
        SyncHelper.runSync(
            noteBrowserActivity.applicationContext,
            data,
            null,
            null)
    }

    /**
     * kind 8 opens a calendar edit intent prefilled from the meeting. Any other kind starts or
     * stops audio recording for the note.
     */
    override fun onGranted() {
        when (kind) {
            8 -> {
                val meeting = first as MeetingData?
                if (meeting != null) {
                    val activity: Context = second as MeetingActivity
                    val intent = Intent("android.intent.action.EDIT")
                    intent.setData(CalendarContract.Events.CONTENT_URI)
                    intent.putExtra("title", meeting.title)
                    // Location and notes are added only when non-empty.
                    if (meeting.location != null && !meeting.location.isEmpty()) {
                        intent.putExtra("eventLocation", meeting.location)
                    }
                    if (meeting.notes != null && !meeting.notes.isEmpty()) {
                        intent.putExtra("description", meeting.notes)
                    }
                    // The date and time are joined with no separator, so meeting.date must end in
                    // a four-digit year followed directly by a time such as 09:30 AM.
                    val simpleDateFormat: DateFormat = SimpleDateFormat("M/d/yyyyhh:mm a")
                    // If the start time fails to parse, the end time is never tried; the intent is
                    // still launched, without times.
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
                // The button text holds the state. While it reads record, a tap creates a recorder
                // writing to the note's audio file under filesDir; otherwise the current recorder
                // is stopped and released.
                if (text.equals(activity.getString(R.string.record))) {
                    button.setText(activity.getString(R.string.stop))
                    activity.recorder = MediaRecorder()
                    activity.recorder.setAudioSource(0)
                    activity.recorder.setOutputFormat(2)
                    activity.recorder.setOutputFile(activity.note.getAudioURI(activity.filesDir.absolutePath))
                    activity.recorder.setAudioEncoder(3)
                    // If prepare fails, start is skipped, the recorder is released and the label
                    // returns to "record".
                    try {
                        activity.recorder.prepare()
                        activity.recorder.start()
                    } catch (e2: IOException) {
                        activity.recorder.release()
                        activity.recorder = null
                        button.setText(activity.getString(R.string.record))
                    }
                } else {
                    button.setText(activity.getString(R.string.record))
                    // Stopping expects the recorder that the start branch created.
                    activity.recorder.stop()
                    activity.recorder.release()
                    activity.recorder = null
                }
            }
        }
    }

    /**
     * Outside selection mode, if the current filter equals filters["0"] ignoring case, the lead's
     * profile opens. With any other filter it switches into selection mode instead. Inside
     * selection mode a tap always opens the profile.
     */
    override fun accept(o: Any) {
        val lead = o as Lead
        val mapper = second as LeadMapper
        val activity = first as LeadListActivity
        val launcher = activity.profileLauncher
        if (!activity.selectionMode) {
            if (activity.currentFilter.equals(activity.filters["0"] as String?, ignoreCase = true)) {
                val accountID = lead.accountID
                val intent = Intent(activity, MilaRoActivity::class.java)
                intent.putExtra("LeadAccountID", accountID)
                launcher.launch(intent)
                return
            }
            // The search text is kept in previousSearch before the field is cleared below.
            activity.previousSearch = activity.search
            activity.selectedFilter = activity.filters["0"]!! as String
            activity.selectionMode = true
            activity.selectedLeadItem = mapper.toItem(lead)
            activity.getSearchField().editableText.clear()
            val viewModel = activity.viewModel
            val leads = activity.leads
            // currentFilter must be non-null here or !! throws; toItem is called again to build
            // the item for the refresh.
            val currentFilter = activity.currentFilter!!
            viewModel.refresh(currentFilter, leads, mapper.toItem(lead))
            return
        }
        val accountID = lead.accountID
        val intent = Intent(activity, MilaRoActivity::class.java)
        intent.putExtra("LeadAccountID", accountID)
        launcher.launch(intent)
    }

    /**
     * Logs the index and reports it as an ItemViewed event with its decimal text as the ID, so 42
     * gives ID "42".
     */
    fun logItemViewed(index: Long) {
        val intValue = index
        Log.d("adTrackerView:", "" + intValue)
        reportEvent("" + intValue, "ItemViewed")
    }

    /**
     * Uses the same split as onGranted. kind 8 shows a dialog saying calendar permission is
     * required, with an OK handler built from this holder and 3. Other kinds show the note
     * activity's microphone popup.
     */
    override fun onDenied() {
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

    /**
     * Uses the same kind split as the callbacks: 0 for the meeting case and 4 otherwise.
     */
    override fun getRequestCode(): Int = if (kind == 8) 0 else 4

}
