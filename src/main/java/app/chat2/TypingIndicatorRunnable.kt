/*
 * Shows or hides ChatActivity's typing indicator. The view is only touched here, so this must run
 * on the UI thread, as ChatEventListener does through runOnUiThread.
 */
package app.chat2

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.chat.ChatActivity
import io.getstream.chat.android.models.User

class TypingIndicatorRunnable(
    private val isTyping: Boolean,
    private val activity: ChatActivity,
    private val user: User
) : Runnable {

    override fun run() {
        if (isTyping) {
            activity.typingView.visibility = View.VISIBLE
            val typingText = activity.getString(R.string.isTyping, user.name)
            val spannableString = SpannableString(typingText)
            // Characters 0 to 5 of the formatted isTyping string get bold and black. The text must
            // be at least five characters long, or setSpan throws.
            spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(
                ForegroundColorSpan(activity.getColor(R.color.black)),
                0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            activity.tvTyping.text = spannableString
        } else {
            // A stop hides the indicator without clearing its text.
            activity.typingView.visibility = View.GONE
        }
    }
}
