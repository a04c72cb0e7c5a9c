/*
 * Handles two clicks in ChatActivity, and the action code fixed at construction picks which one.
 * Action 0 is back navigation. If the message list is showing a thread, the view model gets a back
 * event so that only the thread closes. Otherwise the activity finishes. Any other code opens
 * ScheduleAppointmentActivity with a blank appointment prefilled from the current chat.
 */
package app.chat2

import android.content.Intent
import android.view.View
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.chat.Appointment
import com.velnevio.mydefaultpname.chat.AppointmentData
import com.velnevio.mydefaultpname.chat.ChatActivity
import com.velnevio.mydefaultpname.chat.ScheduleAppointmentActivity
import app.solbedor.DateFormats
import io.getstream.chat.android.ui.common.state.messages.MessageMode
import io.getstream.chat.android.ui.viewmodel.messages.MessageListViewModel
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class ChatActionListener(
    private val activity: ChatActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val viewModel = activity.messageListViewModel
                if (viewModel.mode.value is MessageMode.MessageThread) {
                    viewModel.onEvent(MessageListViewModel.Event.BackButtonPressed)
                } else {
                    activity.finish()
                }
            }
            else -> {
                // The configured timezone decides the default time. A null or blank value uses the
                // device zone. So does an id that ZoneId.of rejects, because the catch below
                // swallows the exception.
                val timeZoneId = BelraRoApplication.getConfigInfo()?.timezone
                val zoneId = try {
                    if (timeZoneId.isNullOrBlank()) ZoneId.systemDefault() else ZoneId.of(timeZoneId)
                } catch (e: Exception) {
                    ZoneId.systemDefault()
                }
                // ISO_DATE_TIME on a LocalDateTime prints a date and time with no offset, so the
                // zone only changes the clock values.
                val defaultCurrentTime = LocalDateTime.now(zoneId)
                    .format(DateTimeFormatter.ISO_DATE_TIME)
                // Positional arguments: the chat's channel id, the recipient, the user name, the
                // stripped event token and the zone abbreviation are filled in, and the rest stay
                // blank or zero.
                val appointment = Appointment(
                    "",
                    activity.chatListModel.id,
                    true,
                    activity.chatListModel.recipientUserId,
                    0,
                    "",
                    "",
                    "",
                    "",
                    activity.run {
                        // This also refreshes the activity's configInfo as a side effect, before
                        // the abbreviation is read from it.
                        configInfo = BelraRoApplication.getConfigInfo()
                        DateFormats.timeZoneAbbreviation(configInfo.timezone)
                    },
                    "",
                    0,
                    activity.chatListModel.userName,
                    "",
                    false,
                    BelraRoApplication.getEventToken().replace("Bearer ", ""),
                    "Appointment",
                    "STREAM_API_KEY"
                )
                // The extra is keyed "APPOINTMENT_DATA". The flag and the "appointment_init_data"
                // tag travel to the scheduling screen together with the default time.
                val extraData =
                    AppointmentData("appointment_init_data", true, appointment, defaultCurrentTime)
                activity.startActivity(
                    Intent(activity, ScheduleAppointmentActivity::class.java).also {
                        it.putExtra("APPOINTMENT_DATA", extraData)
                    }
                )
            }
        }
    }
}
