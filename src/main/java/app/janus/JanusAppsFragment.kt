/*
 * Fragment that lists Janus apps in a searchable recycler, in one of two modes set by the
 * upcomingOnly argument. filterItems turns the filter text into a query and runs it against an
 * ImageCache data source. showResults wraps the returned list in a SessionAdapter and keeps it in
 * apps, so that onItemClick can map a tapped position to an eventId. A tap queues the unique
 * "containerWork" ContainerWorkService job and notifies JanusLoadActivity. applyStyle reloads the
 * Janus JSON config, highlights this list's tab and colors the search bar; it runs when the
 * activity is created and again after downloads.
 */
package app.janus

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import androidx.work.OneTimeWorkRequest
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.base.DagBaseRecyclerFragment
import com.velnevio.mydefaultpname.container.ContainerWorkService
import com.velnevio.mydefaultpname.janus.JanusJson
import com.velnevio.mydefaultpname.janus.JanusLoadActivity
import com.velnevio.mydefaultpname.janus.JanusRepository
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.velnevio.mydefaultpname.recycler.SessionAdapter
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.twitter.sdk.android.tweetui.StringUtils
import recycler.binding.RowConfig
import binders.JanusDefaultTitleBinder as TitleBinder
import binders.JanusDefaultDetailBinder as ApplicationComponent
import binders.JanusBadgeBinder as BadgeBinder
import cache.ImageCache
import imaging.DisplayOptions
import java.util.HashMap
import javax.inject.Inject

class JanusAppsFragment : DagBaseRecyclerFragment<List<JanusAppData>>() {

    /**
     * Assigned in onActivityCreated; filterItems queries it, so it must be set before any search
     * runs.
     */
    lateinit var dataSource: ImageCache

    @Inject
    lateinit var janusHelper: JanusRepository
    /**
     * Refreshed by applyStyle from janusHelper.loadJson(); its backgroundColor colors the search
     * bar.
     */
    lateinit var janusConfig: JanusJson
    @Volatile
    private var upcomingOnly: Boolean = false

    companion object {

        /**
         * Built once in the companion init with disk and memory caching and
         * resetViewBeforeLoading, then handed to every detail binder.
         */
        @JvmField
        val DISPLAY_OPTIONS: DisplayOptions

        /**
         * The flag goes into the arguments bundle so it survives fragment recreation. onCreate
         * reads it back with false as the default.
         */
        @JvmStatic
        fun newInstance(upcomingOnly: Boolean): JanusAppsFragment {
            val fragment = JanusAppsFragment()
            val args = Bundle()
            args.putBoolean("upcomingOnly", upcomingOnly)
            fragment.arguments = args
            return fragment
        }

        init {
            val imageOptionsBuilder = DisplayImageOptions.Builder()
            imageOptionsBuilder.cacheOnDisk(true)
            imageOptionsBuilder.cacheInMemory(true)
            imageOptionsBuilder.resetViewBeforeLoading(true)
            DISPLAY_OPTIONS = DisplayOptions()
            DISPLAY_OPTIONS.options = imageOptionsBuilder.build()
        }
    }

    lateinit var adapter: SessionAdapter
    lateinit var apps: List<JanusAppData>

    override fun getLayoutId() = R.layout.janus_recycler_search

    /**
     * In upcoming mode the query comes entirely from janusHelper.buildQuery(filter). Otherwise a
     * criteria object is built: sorted by "start desc", with isSandbox and containerFlag both "0",
     * and the current time in seconds stored under sunrise and sunset.
     */
    override fun filterItems(filter: CharSequence?): Any {
        val criteria = PresentationSearchCriteria()
        if (upcomingOnly) {
            return dataSource.query(janusHelper.buildQuery(filter))
        }
        criteria.date = "start desc"

        criteria.putParam("isSandbox", "0")
        criteria.putParam("containerFlag", "0")
        StringUtils.isNotEmpty(filter)
        // Whole seconds since the epoch. For example, 12345678 ms gives "12345".
        val time = (System.currentTimeMillis() / 1000).toString()
        (criteria.scheduleCode3 as HashMap<String, String>)["sunrise"] = time
        (criteria.scheduleCodeApp as HashMap<String, String>)["sunset"] = time

        // When there is text, the same string is matched against event, client, city, state,
        // country and iconText. A null or empty filter adds no field params, so only the fixed
        // conditions apply.
        if (StringUtils.isNotEmpty(filter)) {
            val filterStr = filter.toString()
            criteria.putFieldParam("event", filterStr)
            criteria.putFieldParam("client", filter.toString())
            criteria.putFieldParam("city", filter.toString())
            criteria.putFieldParam("state", filter.toString())
            criteria.putFieldParam("country", filter.toString())
            criteria.putFieldParam("iconText", filterStr)
        }
        return dataSource.query(criteria)
    }

    override fun hasTextFilter() = true

    /**
     * Expects the List<JanusAppData> returned by filterItems. A new SessionAdapter replaces the
     * old one on each call, and apps is replaced with it, so click positions always refer to the
     * latest results.
     */
    override fun showResults(results: Any) {
        @Suppress("UNCHECKED_CAST")
        apps = results as List<JanusAppData>
        val binder = TitleBinder()
        val detailBinder = ApplicationComponent(imageLoader, DISPLAY_OPTIONS)
        val badgeBinder = BadgeBinder()
        val config = RowConfig()
        config.items = apps
        config.titleBinder = binder
        // Row taps come back to this fragment's onItemClick.
        config.itemClickListener = this
        config.detailBinder = detailBinder
        config.badgeBinder = badgeBinder
        config.layoutId = R.layout.janus_app_recycler_row

        adapter = SessionAdapter(activity, config)

        recyclerView.adapter = adapter
    }

    /**
     * dataSource is created before applyStyle runs. applyStyle needs the host to be a
     * JanusLoadActivity.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dataSource = ImageCache(activity, 4)
        setLayoutManager(LinearLayoutManager(activity))

        applyStyle()
    }

    /**
     * Hides the keyboard that onResume may have forced open.
     */
    override fun onPause() {
        StringUtils.hideKeyboard(activity)
        super.onPause()
    }

    fun reloadAfterDownload() = applyStyle()

    /**
     * Clears every tab background first, so only this list's tab stays highlighted.
     */
    private fun applyStyle() {
        janusConfig = janusHelper.loadJson()

        // Upcoming mode highlights child 2 of the menu layout. The other mode highlights child 4.
        val tabIndex = if (upcomingOnly) 2 else 4
        val tabs = activity as JanusLoadActivity
        // clear every tab background, then highlight the tab of this list
        if (tabs.menuBar != null) {
            val tabLayout = tabs.menuBar!!.menuLayout
            for (i in 0 until tabLayout.childCount) {
                tabLayout.getChildAt(i).background = null
            }
            // menuBar.index is used as the highlight color. A value equal to INVALID_POSITION (-1)
            // leaves every tab cleared.
            val selectedColor = tabs.menuBar!!.index
            val activeLayout = tabs.menuBar!!.menuLayout
            // The null check on the child leaves all tabs cleared when the bar has fewer than
            // tabIndex + 1 children.
            if (selectedColor != AdapterView.INVALID_POSITION && activeLayout != null &&
                    activeLayout.getChildAt(tabIndex) != null) {

                activeLayout.getChildAt(tabIndex).background = ColorDrawable(selectedColor)
            }
        }

        // Assumes the base fragment has inflated defaultSearchLayout; a null layout makes the !!
        // throw.
        defaultSearchLayout!!.setBackgroundColor(janusConfig.backgroundColor)
        resetFilterTextColor(Color.BLACK)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was built without newInstance's bundle.
        val bundle = requireArguments()
        upcomingOnly = bundle.getBoolean("upcomingOnly", false)
    }

    /**
     * position indexes apps from the latest showResults. REPLACE cancels any unfinished
     * "containerWork" job before this one runs.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val work = OneTimeWorkRequest.Builder(ContainerWorkService::class.java)
        val input = Data(hashMapOf("containerEventIdExtra" to apps[position].eventId))
        Data.toByteArrayInternal(input)
        work.setInputData(input)
        val workRequest = work.build()
        WorkManager.getInstance(requireActivity())
            .enqueueUniqueWork("containerWork", ExistingWorkPolicy.REPLACE, workRequest)
        val activity = activity as JanusLoadActivity
        activity.onAppSelected()
    }

    override fun onResume() {
        super.onResume()
        // Only the non-upcoming list toggles the soft keyboard with SHOW_FORCED and focuses the
        // filter field, so the user can type a search right away.
        if (!upcomingOnly) {
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY)
            filterText!!.requestFocus()
        }
    }
}
