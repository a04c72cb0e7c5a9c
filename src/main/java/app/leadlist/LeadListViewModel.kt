package app.leadlist

import listing.LeadListQuery
import app.adapter.MultiRoleAdapter
import listing.LeadSortQuery
import androidx.lifecycle.MutableLiveData
import app.async.CountryRepository as ObservableTask
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import app.di.DispatchFunction
import app.factory.ProviderInvoker as LoaderFunction
import app.slideshow.BaseViewModel
import app.dispatch3.LeadDataRepositoryHolder
import app.dispatch3.LeadRepositoryHolder
import app.dispatch3.LicenseFetchUseCase

/**
 * ViewModel for the lead list screen.
 * Holds the lead list use cases and LiveData, and runs the lead filter, search and reload tasks.
 */
class LeadListViewModel(
    val getLeadListUseCase: LeadRepositoryHolder,
    getFilteredLeadListUseCase: LicenseFetchUseCase,
    getCategoryListUseCase: LeadRepositoryHolder,
    getLeadUseCase: LeadDataRepositoryHolder
) : BaseViewModel() {

    val leadListUseCase: LeadRepositoryHolder = getLeadListUseCase
    val filteredLeadListUseCase: LicenseFetchUseCase = getFilteredLeadListUseCase
    val categoryListUseCase: LeadRepositoryHolder = getCategoryListUseCase
    val leadUseCase: LeadDataRepositoryHolder = getLeadUseCase

    /** The use cases under the names the list tasks (app.di.DispatchFunction 20-22) read. */
    val filterUseCase get() = filteredLeadListUseCase
    val detailsUseCase get() = leadUseCase
    val sortUseCase get() = categoryListUseCase

    /** LiveData for the full lead list. */
    val leadListLiveData = MutableLiveData<Any?>()

    /** LiveData for the filtered lead list. */
    val filteredLeadListLiveData = MutableLiveData<Any?>()

    /** LiveData for available lead categories. */
    val categoryListLiveData = MutableLiveData<Any?>()

    init {
        // These instances are not kept and are discarded at once.
        MutableLiveData<Any?>()
        MutableLiveData<Any?>()
    }

    /** LiveData for a single lead entry. */
    val leadLiveData = MutableLiveData<Any?>()

    /**
     * Filters the lead list by the given key and text.
     * Runs the filter task and subscribes to its result subject.
     *
     * @param filterBy The filter category key ("Name", "Title", "Org", "State", or "Rating")
     * @param leadList The full list of lead entries to filter
     * @param filterText The filter text
     */
    fun filterLeads(filterBy: String, leadList: MutableList<Lead>, filterText: String) {
        // Each call runs a new task and a new subscription that is never disposed here, so
        // overlapping calls can deliver results out of order.
        val filterLeadsData = LeadListQuery(leadList, filterBy, filterText)
        (ObservableTask(filterLeadsData, DispatchFunction(20, this, filterLeadsData), 4).subject
                as io.reactivex.rxjava3.subjects.Subject<*>)
            .subscribe(LeadResultConsumer(this, 0), io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING)
    }

    /**
     * Searches the lead list by the given key and text.
     *
     * @param filterBy The search category key
     * @param leadList The full list of lead entries to search
     * @param filterText The search text entered by the user
     */
    fun searchLeads(filterBy: String, leadList: MutableList<Lead>, filterText: String) {
        // The search result goes to a different consumer from filterLeads, so the two are handled
        // on separate paths.
        val searchLeadsData = LeadSortQuery(leadList, filterBy, filterText)
        (ObservableTask(searchLeadsData, DispatchFunction(22, this, searchLeadsData), 4).subject
                as io.reactivex.rxjava3.subjects.Subject<*>)
            .subscribe(MultiRoleAdapter(this, 27), io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING)
    }

    /**
     * Reloads the lead list data.
     * Runs the loader task and subscribes to its result subject.
     */
    fun loadCategories() {
        (ObservableTask(null, LoaderFunction(this, 29), 5).subject as io.reactivex.rxjava3.subjects.Subject<*>)
            .subscribe(LeadResultConsumer(this, 1), io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING)
    }

    /**
     * Selection mode: lists the leads of the tapped lead's [item] (its value under [filterBy]) by
     * running the search task with that value as the text.
     */
    fun refresh(filterBy: String, leadList: MutableList<Lead>, item: String) {
        searchLeads(filterBy, leadList, item)
    }

    /** The lead-retrieval repository the list's steps (app.velrivik.VelriVikMapper) store to. */
    val repository get() = leadListUseCase.repository

    companion object {
        /** The section headers of [leads] sorted by [sortBy] (app.velrivik.VelriVikMapper kind 0). */
        fun buildHeaderList(viewModel: LeadListViewModel, leads: List<*>, sortBy: String) =
            app.velrivik.LeadRepository.buildLeadSections(leads as List<Lead>, sortBy)

        /** The side index of [leads] sorted by [sortBy] (app.velrivik.VelriVikMapper kind 0). */
        fun buildSideIndexList(viewModel: LeadListViewModel, leads: List<*>, sortBy: String) =
            app.velrivik.LeadRepository.buildSectionIndex(leads as List<Lead>, sortBy)
    }
}
