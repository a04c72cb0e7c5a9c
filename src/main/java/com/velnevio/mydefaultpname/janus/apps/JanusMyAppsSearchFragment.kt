/*
 * filterItems runs two queries. It reads the loaded event ids from the database helper, then asks
 * the image cache for the container events with those ids, narrowed by the search text when there
 * is any. showResults casts that result back to a list of JanusAppData and keeps it in apps. It
 * then builds a new row adapter whose clicks index into apps.
 */
package com.velnevio.mydefaultpname.janus.apps

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import androidx.recyclerview.widget.LinearLayoutManager
import app.database.EntityDatabaseHelper
import app.janus.AppClickListener
import binders.JanusBadgeBinder
import binders.JanusDefaultDetailBinder
import binders.JanusDefaultTitleBinder
import cache.ImageCache
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.base.DagBaseRecyclerFragment
import com.velnevio.mydefaultpname.janus.JanusMyAppsData
import com.velnevio.mydefaultpname.janus.JanusRepository
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.velnevio.mydefaultpname.recycler.SessionAdapter
import com.twitter.sdk.android.tweetui.StringUtils
import recycler.binding.RowConfig
import javax.inject.Inject

/**
 * "My apps" tab of JanusLoadActivity: the events of the container this device has loaded before
 * (JanusMyAppsData rows), filtered by the search text; a tap loads the event again.
 */
class JanusMyAppsSearchFragment : DagBaseRecyclerFragment<List<JanusAppData>>() {

    /** The container's events (ImageCache kind 4). */
    lateinit var imageCache: ImageCache

    /** The events loaded on this device (EntityDatabaseHelper kind 11). */
    lateinit var databaseHelper: EntityDatabaseHelper

    @Inject
    lateinit var janusRepository: JanusRepository

    /**
     * Empty until the first results arrive. It must stay the list the current adapter shows,
     * because onItemClick looks up the tapped position in it.
     */
    var apps: List<JanusAppData> = emptyList()

    override fun getLayoutId() = R.layout.janus_recycler_search

    override fun hasTextFilter() = true

    override fun filterItems(filter: CharSequence?): Any {
        @Suppress("UNCHECKED_CAST")
        val mine = databaseHelper.query(PresentationSearchCriteria()) as List<JanusMyAppsData>
        // Rows with a null janusEventId are skipped: three rows, one of them null, give two ids.
        val eventIds = mine.mapNotNull { it.janusEventId }
        // With no loaded events the cache is not queried at all, and the list is empty whatever
        // the filter text.
        if (eventIds.isEmpty()) {
            return emptyList<JanusAppData>()
        }
        val criteria = PresentationSearchCriteria()
        criteria.putParamList("appEventID", eventIds)
        // Empty text adds no field parameters, so the id list is the only restriction. Otherwise
        // the same text is set for four columns.
        if (StringUtils.isNotEmpty(filter)) {
            val text = filter.toString()
            criteria.putFieldParam("event", text)
            criteria.putFieldParam("client", text)
            criteria.putFieldParam("city", text)
            criteria.putFieldParam("iconText", text)
        }
        return imageCache.query(criteria)
    }

    override fun showResults(results: Any) {
        @Suppress("UNCHECKED_CAST")
        apps = results as List<JanusAppData>
        val config = RowConfig()
        config.items = apps
        config.titleBinder = JanusDefaultTitleBinder()
        config.detailBinder = JanusDefaultDetailBinder(imageLoader, displayOptions)
        config.badgeBinder = JanusBadgeBinder()
        config.itemClickListener = this
        config.layoutId = R.layout.janus_app_recycler_row
        // A new adapter for each result set, built over apps, which was replaced just above.
        recyclerView.adapter = SessionAdapter(requireActivity(), config)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setLayoutManager(LinearLayoutManager(activity))
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        AppClickListener(this, Pair(apps, apps), 1).onItemClick(parent, view, position, id)
    }
}
