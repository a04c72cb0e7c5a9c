/*
 * Matches leads whose name, job, place or bio fields contain the query. It turns a filtered list
 * into a Single sorted with LeadComparator type 0, which is then passed to LeadSearchFilter to
 * build sections for the same query.
 */
package app.velrivik

import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate

class LeadTextFilter(
    private val repository: LeadRepository,
    private val query: String,
) : Predicate<Lead>, Function<List<Lead>, Any> {
    override fun apply(filteredList: List<Lead>): Any {
        val leads = Observable.fromIterable(filteredList)
        val comparator = LeadComparator(repository, query, 0)
        // The comparator returns Any?, so its result is cast to Int. toList collects the sorted
        // leads into one Single of a list.
        val sorted = leads.sorted { lead1, lead2 -> comparator.invoke(lead1, lead2) as Int }.toList()
        val searchFilter = LeadSearchFilter(repository, query)
        return sorted.flatMap(searchFilter)
    }

    override fun test(lead: Lead): Boolean {
        // The || chain stops at the first field that contains the query, so later fields are
        // checked only when earlier ones miss.
        return LeadRepository.containsText(repository, lead.fn, query) ||
            LeadRepository.containsText(repository, lead.ln, query) ||
            LeadRepository.containsText(repository, lead.suff, query) ||
            LeadRepository.containsText(repository, lead.org, query) ||
            LeadRepository.containsText(repository, lead.pos, query) ||
            LeadRepository.containsText(repository, lead.cred, query) ||
            LeadRepository.containsText(repository, lead.city, query) ||
            LeadRepository.containsText(repository, lead.state, query) ||
            LeadRepository.containsText(repository, lead.country, query) ||
            LeadRepository.containsText(repository, lead.bio, query)
    }
}
