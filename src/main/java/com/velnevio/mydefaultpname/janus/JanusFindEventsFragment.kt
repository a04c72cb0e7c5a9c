/*
 * Shows a horizontal strip of upcoming Janus events and a find-event button, coloured and labelled
 * from the JSON loaded through janusSource. onActivityCreated wires the button, creates the
 * ImageCache that filterItems queries, sets the layout manager and applies labels and theme;
 * refreshAfterDownload re-applies them. showResults stores the queried events and builds a
 * SessionAdapter whose row clicks reach onItemClick. That method enqueues a ContainerWorkService
 * job for the tapped event and notifies JanusLoadActivity. janusSource is lateinit and must be set
 * before these methods use it.
 */
package com.velnevio.mydefaultpname.janus

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import androidx.work.OneTimeWorkRequest
import app.image.ViewBinder
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.ExistingWorkPolicy
import androidx.work.workDataOf
import binders.JanusBadgeBinder
import binders.JanusDefaultDetailBinder
import binders.JanusDefaultTitleBinder
import butterknife.BindView
import butterknife.BindViews
import butterknife.ViewCollections
import cache.ImageCache
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.base.DagBaseRecyclerFragment
import com.velnevio.mydefaultpname.container.ContainerWorkService
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.recycler.SessionAdapter
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.twitter.sdk.android.tweetui.StringUtils
import imaging.DisplayOptions
import recycler.binding.RowConfig
import views.ViewUtils
import androidx.work.WorkManager
import java.util.Locale

class JanusFindEventsFragment : DagBaseRecyclerFragment<List<JanusAppData>>() {
    
    @BindView(R.id.find_event)
    lateinit var findEvent: TextView
    
    @BindView(R.id.find_event_holder)
    lateinit var findEventHolder: View
    
    @BindViews(R.id.search)
    lateinit var icons: List<@JvmSuppressWildcards ImageView>
    
    @BindView(R.id.upcoming_events_title)
    lateinit var upcomingEventsTitle: TextView
    
    @BindView(R.id.upcoming_events_holder)
    lateinit var upcomingEventsHolder: View

    /**
     * Created in onActivityCreated; filterItems runs janusSource's query against it.
     */
    lateinit var eventsAdapter: ImageCache
    /**
     * Null when the JSON has no label for the device language; the title and button texts then
     * keep their current values.
     */
    private var currentLabel: JanusLabel? = null
    lateinit var janusSource: JanusRepository
    private lateinit var janusJson: JanusJson
    /**
     * Kept in step with the adapter's rows so onItemClick can map a row position to an eventId.
     */
    private lateinit var events: List<JanusAppData>

    override fun getLayoutId(): Int = R.layout.janus_load_fragment

    override fun filterItems(query: CharSequence?): Any? {
        return eventsAdapter.query(janusSource.buildQuery(query))
    }

    override fun hasTextFilter(): Boolean = false

    override fun showResults(results: Any?) {
        @Suppress("UNCHECKED_CAST")
        val events = results as List<JanusAppData>
        // On a device where islarge is false and StringUtils.isLandscape holds, the list is hidden and events stays
        // empty, so no row exists to click.
        if (!requireActivity().resources.getBoolean(R.bool.islarge) && StringUtils.isLandscape(requireActivity())) {
            this.events = emptyList()
            upcomingEventsHolder.visibility = View.GONE
        } else {
            this.events = events
            val titleBinder = JanusDefaultTitleBinder()
            // Detail cells load images with DISPLAY_OPTIONS, which caches on disk and in memory
            // and resets each view before loading so a recycled cell does not show an old image.
            val detailBinder = JanusDefaultDetailBinder(imageLoader, DISPLAY_OPTIONS)
            val badgeBinder = JanusBadgeBinder()
            val rowConfig = RowConfig().apply {
                layoutId = R.layout.janus_upcoming_events_recycler_cell
                this.items = events
                this.titleBinder = titleBinder
                this.detailBinder = detailBinder
                this.badgeBinder = badgeBinder
                this.itemClickListener = this@JanusFindEventsFragment
            }
            
            val adapter = SessionAdapter(requireActivity(), rowConfig)
            // A new adapter replaces the old one on each result, so rows match the events list
            // just stored.
            recyclerView.adapter = adapter
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        
        findEvent.setOnClickListener(JanusFindEventsClickListener(this))

        eventsAdapter = ImageCache(
            requireActivity().applicationContext,
            4
        )
        setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false))

        applyLabelsAndTheme()
    }

    /**
     * Re-reads the JSON through janusSource, so colours and labels reflect data stored since the
     * screen was created.
     */
    fun refreshAfterDownload() = applyLabelsAndTheme()

    private fun applyLabelsAndTheme() {
        janusJson = janusSource.loadJson()
        // The key is the default locale's ISO language code, for example "en".
        currentLabel = janusJson.getLabelForLanguage(Locale.getDefault().language)
        
        rootView.setBackgroundColor(janusJson.backgroundColor)
        ViewUtils.applyBackgroundColor(janusJson.buttonHexColorRaw, findEventHolder)
        findEvent.setTextColor(janusJson.buttonForegroundColor)
        
        ViewCollections.run(icons, ViewBinder(janusJson.iconColor, 7))
        currentLabel?.let { upcomingEventsTitle.text = it.upcomingEventsLabel }
        currentLabel?.let { findEvent.text = it.findEvent }
        
        // The cast requires JanusLoadActivity as host; with no secondary menu the toolbar step is
        // skipped.
        val appbar = (requireActivity() as JanusLoadActivity).secondaryMenu
        appbar?.let { toolbar ->
            val menuLayout = toolbar.menuLayout
            // All menu item backgrounds are cleared first, then only the first child gets a
            // ColorDrawable from toolbar.index, unless index is -1.
            for (child in 0 until menuLayout.childCount) {
                menuLayout.getChildAt(child).background = null
            }
            if (toolbar.index != -1 && menuLayout != null && menuLayout.getChildAt(0) != null) {
                menuLayout.getChildAt(0).background = ColorDrawable(toolbar.index)
            }
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        val builder = OneTimeWorkRequest.Builder(ContainerWorkService::class.java)
        // The tapped row's eventId goes under containerEventIdExtra, the same key the worker uses,
        // and REPLACE drops any pending containerWork job.
        builder.setInputData(workDataOf("containerEventIdExtra" to events[position].eventId))
        val workRequest = builder.build()
        WorkManager.getInstance(requireActivity())
            .enqueueUniqueWork("containerWork", ExistingWorkPolicy.REPLACE, workRequest)

        (requireActivity() as JanusLoadActivity).onEventChosen()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = super.onCreateView(inflater, container, savedInstanceState)
        // PendingPlayListener is queued with View.post, so it runs on the main thread after
        // onCreateView returns rather than during inflation.
        inflate!!.post(PendingPlayListener(inflate, 0))
        return inflate
    }

    companion object {
        /**
         * Built once and shared by every instance of the fragment.
         */
        private val DISPLAY_OPTIONS = DisplayOptions().apply {
            options = (DisplayImageOptions.Builder().apply {
                cacheOnDisk(true)
                cacheInMemory(true)
                resetViewBeforeLoading(true)
            }).build()
        }
    }
}
