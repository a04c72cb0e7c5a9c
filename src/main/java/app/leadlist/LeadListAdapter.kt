package app.leadlist

import app.adapter.MultiRoleAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.badges.MultiActionClickListener
import app.images.ImageLoaderHelper
import imaging.DisplayOptions
import app.imageloader.ImageLoaderFactory
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * RecyclerView adapter for displaying a list of leads.
 * Binds each row with a synced-status icon, display text derived from the active sort key,
 * and a lazily-loaded photo thumbnail.
 *
 * @property leads The current list of lead entries
 * @property filterBy The sort/filter key determining which lead field is displayed as the title
 */
class LeadListAdapter(dataList: MutableList<Lead>, filterBy: String) : RecyclerView.Adapter<LeadViewHolder>() {

    /** The current list of lead entries. */
    var leads: MutableList<Lead> = dataList

    /** The sort/filter key ("Name", "Rating", "Org", "State", "Title") controlling the displayed text. */
    var filterBy: String = filterBy

    /**
     * Created per adapter; the image options are set up once and shared by all rows.
     */
    val imageLoader: ImageLoaderHelper = ImageLoaderFactory.create(0)
    val imageOptions: DisplayOptions = run {
        val optionsBuilder = com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
        optionsBuilder.cacheOnDisk(true)
        optionsBuilder.cacheInMemory(true)
        optionsBuilder.resetViewBeforeLoading(true)
        val options = DisplayOptions()
        options.options = optionsBuilder.build()
        options
    }
    /** Shows another list of leads, titled by the field of the given key. */
    fun setLeads(data: MutableList<Lead>, filterBy: String) {
        leads = data
        this.filterBy = filterBy
    }

    /** Subject receiving the leads whose rows are clicked. */
    val filterSubject: PublishSubject<Lead> = PublishSubject.create()

    /**
     * Equivalent to leads.size, which is 0 for an empty list.
     */
    override fun getItemCount(): Int = if (leads.isNotEmpty()) leads.size else 0

    override fun onBindViewHolder(vh: LeadViewHolder, position: Int) {
        val lead = leads[position]
        // Row title from the field selected by filterBy
        val displayText = getDisplayText(lead)
        val textView = vh.nameView
        val thumbnailView = vh.thumbnailView
        val imageView = vh.syncIcon

        textView.text = displayText

        // Determine if we show the synced icon
        if (lead.isSync && lead.isNotesSync && lead.isQuestionsSync && lead.isRatingSync && lead.isTagsSync) {
            // The icon marks unsynced leads; it is hidden only when all five parts are synced.
            imageView.visibility = View.GONE
        } else {
            imageView.visibility = View.VISIBLE
        }

        // Photos are only shown when listing by name and a URL is present
        val photoURL = if (filterBy.equals("Name", ignoreCase = true)) lead.photoURL else null
        if (photoURL != null && photoURL.isNotEmpty()) {
            val imageListener = MultiRoleAdapter(24)
            imageLoader.displayImageWithOptionsAndListener(thumbnailView, photoURL, imageOptions, imageListener)
        } else {
            // The thumbnail is never made visible again in this method, so a recycled row that was
            // hidden stays hidden unless the loader shows it.
            thumbnailView.visibility = View.INVISIBLE
        }
        // A new listener is set on every bind so the click reports the lead now in this row, not
        // one from before recycling.
        vh.rootView.setOnClickListener(MultiActionClickListener(24, this, lead))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeadViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_lead_list, parent, false)
        // A row whose field for the current key is null throws in getDisplayText, not here.
        return LeadViewHolder(itemView!!)
    }

    /**
     * Returns the lead field value to display as the row title, based on the current [filterBy] key.
     *
     * @param lead The lead entry to extract text from
     * @return The display string for the row title
     */
    /** The lead as the list item it stands for in the current category: its [getDisplayText]. */
    fun toItem(lead: Lead): String = getDisplayText(lead)

    fun getDisplayText(lead: Lead): String {
        // Every branch asserts non-null, so a lead missing the field for the current key throws at
        // bind time; unknown keys fall back to the name.
        return when (filterBy) {
            "State" -> lead.state!!
            "Title" -> lead.pos!!
            "Org" -> lead.org!!
            "Rating" -> lead.stars!!
            "Name" -> lead.fulln2!!
            else -> lead.fulln2!!
        }
    }
}
