package app.leadlist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.velnevio.hmpevents.R

/**
 * View holder for a single lead row in [LeadListAdapter].
 * Caches the row view, sync icon, name text, and thumbnail view.
 *
 * @param view The inflated item view
 */
class LeadViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /** The row view. */
    val rootView: View = view

    /** The sync status icon. */
    val syncIcon: ImageView = view.findViewById(R.id.iv_sync)

    /** The lead display name text view. */
    val nameView: TextView = view.findViewById(R.id.tv_lead_name)

    /** The lead thumbnail image view. */
    val thumbnailView: ImageView = view.findViewById(R.id.iv_thumbnail)

    init {
        // The layout is looked up but not kept, so a missing ID fails when the holder is built.
        val layout = view.findViewById<View>(R.id.row_lead_list_layout) as ConstraintLayout
    }
}
