/*
 * Builds rows for ribbon spinners from a list in which an entry titled "title" is the prompt row.
 * Both the closed view and the dropdown go through inflateRow, which inflates a fresh row each
 * time and ignores convertView. Count, items and ids come straight from the ribbons list given at
 * construction.
 */
package app.melvalin

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.bumptech.glide.Glide
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.attendees.profileEditor.ProfileEditorActivity
import com.velnevio.mydefaultpname.config.ribbons.Ribbon

/**
 * Adapter for the ribbon spinners on the profile editor.
 */
class RibbonSpinnerAdapter(context: ProfileEditorActivity, private val ribbons: List<Ribbon>, private val prompt: String) :
    ArrayAdapter<Ribbon>(
        context,
        R.layout.ribbion_spinner_item,
        ribbons
    ) {
    private val layoutResID = R.layout.ribbion_spinner_item
    private val inflater: LayoutInflater

    init {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return inflateRow(position, parent, true)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return inflateRow(position, parent, false)
    }

    override fun getCount(): Int {
        return ribbons.size
    }

    override fun getItem(position: Int): Ribbon {
        return ribbons[position]
    }

    /**
     * The item id is the ribbon's idCopy, the same value that selectedRibbons stores as a string.
     */
    override fun getItemId(position: Int): Long {
        return ribbons[position].idCopy.toLong()
    }

    private fun inflateRow(position: Int, parent: ViewGroup, isDropdown: Boolean): View {
        val view: View
        val vh: RibbonViewHolder
        view = inflater.inflate(layoutResID, parent, false)
        vh = RibbonViewHolder(view)
        view.tag = vh
        // The prompt row hides its icon and shows the prompt in white; in the dropdown its label
        // is hidden too, so it shows nothing. Real ribbons show only their icon, with an empty
        // label.
        val isTitle = ribbons[position].title == "title"
        val iv = vh.icon
        val tv = vh.label
        if (isTitle) {
            iv.visibility = GONE
            if (isDropdown) {
                tv.visibility = GONE
            }
            tv.text = prompt
            tv.setTextColor(Color.WHITE)
        } else {
            iv.visibility = VISIBLE
            tv.text = ""
        }
        // The image is loaded for every row, including the prompt row, whose icon is hidden.
        Glide.with(context)
            .load(ribbons[position].imageUrlCopy)
            .into(iv)
        return view
    }

}
