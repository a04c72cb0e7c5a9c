package app.chat2

import android.os.Bundle
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.chat.AppointmentData
import com.velnevio.mydefaultpname.chat.ChatActivity
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.feature.messages.list.MessageListView
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Kind 2: a tap on a chat message. A message that carries an appointment opens its summary in the
 * appointment sheet (AppointmentDialogFragment, on the Flutter engine ChatActivity starts); other
 * messages are left to the list.
 */
class AppointmentMessageClickListener(
    private val activity: ChatActivity,
    private val kind: Int
) : MessageListView.MessageClickListener {

    override fun onMessageClick(message: Message): Boolean {
        when (kind) {
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val map = message.extraData["appointment"] as? Map<String, Any?> ?: return false
                val appointment = AppointmentMapper.fromMap(map)
                val timeZoneId = BelraRoApplication.getConfigInfo()?.timezone
                // As for a new request: the event's zone, or the device zone when it is blank or
                // not a valid zone id.
                val zoneId = try {
                    if (timeZoneId.isNullOrBlank()) ZoneId.systemDefault() else ZoneId.of(timeZoneId)
                } catch (e: Exception) {
                    ZoneId.systemDefault()
                }
                val now = LocalDateTime.now(zoneId).format(DateTimeFormatter.ISO_DATE_TIME)
                val sheet = AppointmentDialogFragment()
                sheet.arguments = Bundle().also {
                    it.putSerializable("APPOINTMENT_DATA", AppointmentData("appointment_summary_data", true, appointment, now))
                }
                sheet.show(activity.supportFragmentManager, "appointment_summary")
                return true
            }
            else -> throw IllegalArgumentException("unknown kind $kind")
        }
    }
}
