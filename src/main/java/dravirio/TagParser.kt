package dravirio

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Tag

/** The same class under the name the span-size lookup (app.milaro.TagWidthAdapter) uses. */
typealias TagAdapter = TagParser

/**
 * The tags of a lead: parses the stored tags text (a JSON array of tags, as the lead JSON sends
 * them) and, as the RecyclerView adapter of the lead profile, shows one label per tag in
 * tagColor. While editable, a tap on a tag removes it.
 */
class TagParser : RecyclerView.Adapter<TagParser.TagHolder>() {

    val tagList: MutableList<Tag> = ArrayList()
    var editable = true
    var tagColor = 0

    /** What the adapter shows, position by position. */
    val items: List<Any> get() = tagList

    /** Reads the tags out of [json]; with [replace] the tags read before are dropped first. */
    fun parseTags(json: String, replace: Boolean) {
        if (replace) {
            tagList.clear()
        }
        if (json.isBlank()) {
            notifyDataSetChanged()
            return
        }
        try {
            val parsed: List<Tag>? = Gson().fromJson(json, object : TypeToken<List<Tag>>() {}.type)
            parsed?.let { tagList.addAll(it) }
        } catch (e: JsonParseException) {
            // tags stored in another form are not shown
        }
        notifyDataSetChanged()
    }

    class TagHolder(val label: TextView) : RecyclerView.ViewHolder(label)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagHolder {
        val label = TextView(parent.context)
        label.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        label.gravity = Gravity.CENTER
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        label.setSingleLine(true)
        return TagHolder(label)
    }

    override fun onBindViewHolder(holder: TagHolder, position: Int) {
        val tag = tagList[position]
        holder.label.text = tag.label
        holder.label.setTextColor(tagColor)
        holder.label.setOnClickListener(if (!editable) null else android.view.View.OnClickListener {
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) {
                tagList.removeAt(at)
                notifyItemRemoved(at)
            }
        })
    }

    override fun getItemCount(): Int = tagList.size
}
