/*
 * Acts as a predicate that checks whether a lead's fulln2 field contains the query. It also acts
 * as a function that, given the sorted leads, zips the sections and the section index built for
 * the query into one Single through a combiner.
 */
package app.velrivik

import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate

class LeadSearchFilter(
    private val repository: LeadRepository,
    private val query: String,
) : Predicate<Lead>, Function<List<Lead>, Single<Any>> {
    override fun apply(sortedList: List<Lead>): Single<Any> {
        // The two sources are built from the same sorted list and query. Single.zip emits only
        // after both succeed, and it fails if either fails.
        return Single.zip(
            LeadRepository.buildLeadSections(sortedList, query),
            LeadRepository.buildSectionIndex(sortedList, query),
            io.getstream.chat.android.offline.repository.domain.threads.internal.MultiRoleCallback(25, sortedList, query)
        )
    }

    override fun test(lead: Lead): Boolean = LeadRepository.containsText(repository, lead.fulln2, query)
}
