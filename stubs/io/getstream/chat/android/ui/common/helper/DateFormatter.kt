// Stand-in for the Stream Chat UI SDK's date formatter (io.getstream.chat.android.ui.common.helper
// .DateFormatter), which Maven Central does not serve: how the message list writes a message's
// date and time.
package io.getstream.chat.android.ui.common.helper

import java.util.Date

interface DateFormatter {
    fun formatDate(date: Date?): String
    fun formatTime(date: Date?): String
}
