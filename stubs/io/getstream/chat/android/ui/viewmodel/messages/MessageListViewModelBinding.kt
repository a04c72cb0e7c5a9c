// Stand-in for the Stream Chat UI SDK's view binding (io.getstream.chat.android.ui.viewmodel.messages
// bindView), which Maven Central does not serve. It shows the view model's messages in the plain
// MessageListView stand-in: one line per message ("sender: text", with time where the footer
// setting asks for it), the empty-state view while there are none.
@file:JvmName("MessageListViewModelBinding")

package io.getstream.chat.android.ui.viewmodel.messages

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.ui.common.state.messages.list.MessageFooterVisibility
import io.getstream.chat.android.ui.feature.messages.list.MessageListView
import java.text.DateFormat

fun MessageListViewModel.bindView(view: MessageListView, lifecycleOwner: LifecycleOwner) {
    val rows = LinearLayout(view.context).apply { orientation = LinearLayout.VERTICAL }
    val scroll = ScrollView(view.context).apply {
        addView(rows, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
    view.addView(scroll, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    val timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT)

    fun render(messages: List<Message>) {
        rows.removeAllViews()
        val footer = messageFooterVisibility.value ?: MessageFooterVisibility.LastInGroup
        messages.forEachIndexed { i, m ->
            val sender = m.user.name.ifEmpty { m.user.id }
            val time = m.createdAt ?: m.createdLocallyAt
            val line = if (footer.shows(m, messages.getOrNull(i + 1)) && time != null) {
                "$sender: ${m.text} (${timeFormat.format(time)})"
            } else {
                "$sender: ${m.text}"
            }
            rows.addView(TextView(view.context).apply { text = line })
        }
        // The empty-state view is every other child of the list view.
        for (c in 0 until view.childCount) {
            val child = view.getChildAt(c)
            if (child !== scroll) child.visibility = if (messages.isEmpty()) View.VISIBLE else View.GONE
        }
        scroll.visibility = if (messages.isEmpty()) View.GONE else View.VISIBLE
        scroll.post { scroll.fullScroll(View.FOCUS_DOWN) }
    }

    messages.observe(lifecycleOwner) { render(it) }
    messageFooterVisibility.observe(lifecycleOwner) { render(messages.value.orEmpty()) }
}
