package app.chat2

import io.getstream.chat.android.ui.common.helper.DateFormatter
import java.text.DateFormat
import java.util.Date

/** Writes chat message dates and times in the device's locale (medium date, short time); no date gives "". */
class ChatDateFormatter : DateFormatter {
    override fun formatDate(date: Date?): String =
        if (date == null) "" else DateFormat.getDateInstance(DateFormat.MEDIUM).format(date)

    override fun formatTime(date: Date?): String =
        if (date == null) "" else DateFormat.getTimeInstance(DateFormat.SHORT).format(date)
}
