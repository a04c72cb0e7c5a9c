/*
 * Turns each value it receives into updates of a LeadListActivity screen, with the fixed kind
 * choosing one of four handlers. Every handler branches on the Resource status: LOADING calls
 * onConferenceChanged, ERROR calls onDataReady and shows an alert with the error message, and
 * SUCCESS casts the data and changes the activity. Kind 0 rebuilds the whole list screen: adapter,
 * decorations, search watcher, side index and category footer. Kinds 1 and 2 pass new leads to
 * updateDataList, while the last kind merges one lead into activity.leadList and asks the
 * ViewModel to search or filter again. The only state kept between calls is searchWatcher.
 */
package app.leadlist

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.text.TextChangeAction as ActivityCallback
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListActivity
import app.filter.ui.FilterFooterBuilder
import app.filter.ui.FilterFooterRenderer
import leaddata.LeadListData
import logging.ErrorLogger
import app.login.SearchTextWatcher
import resource.Resource
import recycler.binding.SectionHeaderDecoration
import app.shared.ActionHolder
import java.util.Objects

/**
 * Concrete observer that binds ViewModel results to [LeadListActivity] UI state.
 * Switches on [kind] to handle the multi-purpose dispatcher pattern:
 * receive (0), receiveFilteredLeads (1), search (2), receiveLead (else).
 *
 * @property activity The owning LeadListActivity
 * @property kind The onChanged dispatch kind
 */
class LeadListObserver(val activity: LeadListActivity, val kind: Int) :
    Function1<Any?, Unit> {

    /**
     * The watcher added by the last successful kind 0 result, held so the next success can remove
     * it; it stays null until the first success.
     */
    private var searchWatcher: SearchTextWatcher? = null

    override fun invoke(value: Any?) {
        // Any value that is not a Resource throws ClassCastException here; the SUCCESS branches
        // also use !! on resource.data, so a success carrying null data throws.
        val resource = value as Resource<*>
        when (kind) {
            // receive
            0 -> {
                when (resource.status) {
                    // During a pull-to-refresh the swipe indicator already shows progress, so
                    // onConferenceChanged is called only for loads that a swipe did not start.
                    Result.Status.LOADING -> if (!activity.getPullToRefresh().isRefreshing) {
                        activity.onConferenceChanged()
                    }

                    Result.Status.SUCCESS -> {
                        activity.onDataReady()
                        // SUCCESS and ERROR both clear the indicator, so a refresh started by
                        // onRefresh ends either way.
                        activity.getPullToRefresh().isRefreshing = false

                        val data = (resource.data!!) as LeadListData
                        val categories = data.categories
                        // These activity fields must be set before the adapter is built, because
                        // the next steps read activity.leadList and activity.selectedKey!!; a null
                        // filterBy in the data throws when the adapter is created.
                        activity.leadList = data.leads
                        activity.filterKeys = categories
                        activity.selectedKey = data.filterBy

                        // Enable search with updated text watcher
                        val searchCallback = ActivityCallback(activity, 4)
                        // Each successful receive replaces the watcher it added before, so
                        // repeated reloads keep a single watcher on the field.
                        val watcher = SearchTextWatcher(activity, searchCallback)
                        searchWatcher?.let { activity.getEdtSearch().removeTextChangedListener(it) }
                        searchWatcher = watcher
                        activity.getEdtSearch().addTextChangedListener(watcher)

                        // Adapter
                        val leadList = activity.leadList
                        val sectionHeaders = data.sectionHeaders
                        // A new adapter is made on every successful receive, titled by the
                        // selected key.
                        val adapter = LeadListAdapter(leadList, activity.selectedKey!!)
                        val manager = LinearLayoutManager(activity)
                        activity.getRecyclerView().layoutManager = manager
                        // Removing index 0 until the count is zero clears every decoration, so
                        // repeated reloads leave only the one section header decoration added
                        // below.
                        while (activity.getRecyclerView().itemDecorationCount > 0) {
                            activity.getRecyclerView().removeItemDecorationAt(0)
                        }
                        val headerHeight = activity.resources.getDimensionPixelSize(R.dimen.recycler_header_height)
                        activity.recyclerSectionHeaderDecoration = SectionHeaderDecoration(headerHeight)
                        // The header decoration is stored on the activity, so later list updates
                        // there can change its sections.
                        activity.recyclerSectionHeaderDecoration.sections = sectionHeaders
                        activity.getRecyclerView().addItemDecoration(activity.recyclerSectionHeaderDecoration)
                        activity.getRecyclerView().adapter = adapter
                        // Leads that the adapter publishes through filterSubject reach
                        // ActionHolder(24, activity, adapter).
                        activity.leadClickDisposable = adapter.filterSubject.subscribe(
                            ActionHolder(24, activity, adapter),
                            io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING
                        )

                        // Update side index
                        activity.updateSideIndex(data.indexEntries)

                        // Category filter
                        val footerBuilder = FilterFooterBuilder(activity)
                        // Each of the three getConfig calls also stores its result in
                        // activity.configInfo, so the field ends up holding the config from the
                        // last call.
                        footerBuilder.buttonStyle =
                            BelraRoApplication.getConfig().also { activity.configInfo = it }.homeScreenVersion
                        footerBuilder.setTextColor(
                            BelraRoApplication.getConfig().also { activity.configInfo = it }.navFgColor
                        )
                        footerBuilder.setBackgroundColor(
                            BelraRoApplication.getConfig().also { activity.configInfo = it }.navBgColor
                        )
                        footerBuilder.checkListener = activity
                        footerBuilder.container = activity.findViewById<ViewGroup>(R.id.holder)
                        // The cast throws if default_search_layout is not a ViewGroup.
                        footerBuilder.anchorView = activity.findViewById<View>(R.id.default_search_layout) as ViewGroup
                        footerBuilder.options = categories
                        footerBuilder.selectedValue = activity.selectedKey
                        // The footer offers the categories from the data with selectedKey
                        // preselected; because checkListener is the activity, checks in the footer
                        // go to it.
                        FilterFooterRenderer(footerBuilder).addFooter()
                    }

                    Result.Status.ERROR -> {
                        activity.onDataReady()
                        activity.getPullToRefresh().isRefreshing = false
                        val error = resource.error
                        activity.showAlert("Alert", error?.message)
                    }
                }
            }
            // receiveFilteredLeads
            1 -> {
                when (resource.status) {
                    // Unlike kind 0, LOADING always calls onConferenceChanged here, and neither
                    // SUCCESS nor ERROR changes the refresh indicator.
                    Result.Status.LOADING -> activity.onConferenceChanged()

                    Result.Status.SUCCESS -> {
                        activity.onDataReady()

                        val data = (resource.data!!) as LeadListData
                        // The filtered leads go straight to the list and are not stored in
                        // activity.leadList, which keeps the full list.
                        activity.updateDataList(data.leads, data.sectionHeaders, data.filterBy)

                        // Update side index
                        activity.updateSideIndex(data.indexEntries)
                    }

                    Result.Status.ERROR -> {
                        activity.onDataReady()
                        val error = resource.error
                        activity.showAlert("Alert", error?.message)
                    }
                }
            }
            // search
            2 -> {
                when (resource.status) {
                    Result.Status.LOADING -> activity.onConferenceChanged()

                    Result.Status.SUCCESS -> {
                        activity.onDataReady()
                        val data = (resource.data!!) as LeadListData
                        // Search results are stored as filteredLeads before the list is updated,
                        // so the activity keeps them after this call.
                        activity.filteredLeads = data.leads
                        activity.updateDataList(activity.filteredLeads, data.sectionHeaders, data.filterBy)
                        activity.updateSideIndex(data.indexEntries)
                    }

                    Result.Status.ERROR -> {
                        activity.onDataReady()
                        val error = resource.error
                        activity.showAlert("Alert", error?.message)
                    }
                }
            }
            // receiveLead
            else -> {
                when (resource.status) {
                    Result.Status.LOADING -> activity.onConferenceChanged()

                    Result.Status.SUCCESS -> {
                        activity.onDataReady()

                        // Only this kind expects a single Lead rather than LeadListData.
                        val data = (resource.data!!) as Lead
                        Objects.toString(data)

                        ErrorLogger.log()

                        // Update the matching lead in place
                        for (i in 0 until activity.leadList.size) {
                            // accountID!! is evaluated inside the loop, so a lead with a null
                            // account ID throws only when leadList is not empty. Example: for
                            // account IDs [a, b, c] and data with b, the loop stops at i = 1 after
                            // copying data into that entry; with no match, nothing is copied but
                            // the search or filter below still runs.
                            val accountID = data.accountID!!
                            if (accountID == activity.leadList[i].accountID) {
                                activity.leadList[i].copy(data)
                                break
                            }
                        }

                        // Both calls pass the whole updated leadList, so the list shown is rebuilt
                        // with the changed lead: searchLeads with searchText, or "" when that is
                        // null, while searchActive is false, and filterLeads with pendingQuery
                        // otherwise.
                        if (!activity.searchActive) {
                            activity.viewModel.searchLeads(
                                activity.selectedKey!!,
                                activity.leadList,
                                activity.searchText ?: ""
                            )
                        } else {
                            activity.viewModel.filterLeads(
                                activity.selectedKey!!,
                                activity.leadList,
                                activity.pendingQuery
                            )
                        }
                    }

                    Result.Status.ERROR -> {
                        // On error the alert is shown and leadList is left unchanged.
                        activity.onDataReady()
                        val error = resource.error
                        activity.showAlert("Alert", error?.message)
                    }
                }
            }
        }
    }
}
