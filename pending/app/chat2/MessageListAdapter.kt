package app.chat2

import android.view.LayoutInflater
import android.view.ViewGroup
import com.velnevio.hmpevents.R

class MessageListAdapter(
    kind: Int
) : io.getstream.chat.android.offline.repository.domain.message.internal.n_2(kind) {
    // 1001 is the view type of the date rows
    override fun a(
        parent: ViewGroup,
        viewType: Int
    ): tq.a_2<out tq.j_2> {
        // Only 1001 is handled here; every other view type falls through to the base adapter.
        return if (viewType == 1001) {
            DateViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.chat_date_view, parent, false)
            )
        } else {
            super.a(parent, viewType)
        }
    }

    override fun d(messageListItem: tq.j_2): Int {
        return if (messageListItem is tq.b_2) {
            1001
        } else {
            super.d(messageListItem)
        }
    }

    /**
     * Must return the same 1001 used for creation so the holder type stays consistent.
     */
    override fun c(viewHolder: tq.a_2<out tq.j_2>): Int {
        return if (viewHolder is DateViewHolder) {
            1001
        } else {
            super.c(viewHolder)
        }
    }
}
