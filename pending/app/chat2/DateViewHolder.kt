package app.chat2

import android.view.View
import android.widget.TextView
import com.velnevio.hmpevents.R

class DateViewHolder(
    val view: View
) : tq.a_2<tq.b_2>(view) {

    override fun s(
        data: tq.b_2,
        diff: tq.k
    ) {
        // Date rows show the message date formatted from the item's value.
        view.findViewById<TextView>(R.id.tvMessageDate).text = od.c_2.b(data.a)
    }
}
