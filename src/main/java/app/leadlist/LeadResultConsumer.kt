package app.leadlist

import io.reactivex.rxjava3.functions.Consumer

/**
 * Hands a lead list task's result (a Resource) to the view model's live data: kind 0 the filtered
 * list (filterLeads, observed as the search result), any other kind the loaded list with its
 * categories (loadCategories).
 */
class LeadResultConsumer(val viewModel: LeadListViewModel, val kind: Int) : Consumer<Any> {

    override fun accept(result: Any) {
        when (kind) {
            0 -> viewModel.categoryListLiveData.postValue(result)
            else -> viewModel.leadListLiveData.postValue(result)
        }
    }
}
