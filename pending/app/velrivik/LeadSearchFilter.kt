package app.velrivik

import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import dt.o_2
import gt.e_2
import gt.f_2

/**
 * Serves both as a per-lead predicate and as a list transform, so one instance can filter and then
 * rank the same query.
 */
class LeadSearchFilter(
    private val repository: LeadRepository,
    private val query: String,
) : f_2<Lead>, e_2<List<Lead>, Any?> {
    override fun apply(sortedList: List<Lead>): Any? {
        return o_2.j(
            LeadRepository.firstSearchPass(repository, sortedList, query),
            LeadRepository.secondSearchPass(repository, sortedList, query),
            io.getstream.chat.android.offline.repository.domain.threads.internal.f_2(25, sortedList, query)
        )
    }

    /**
     * Matches only on the full-name field; the text filter checks the individual fields.
     */
    override fun test(lead: Lead): Boolean = LeadRepository.containsText(repository, lead.fulln2, query)
}
