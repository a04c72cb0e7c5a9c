/*
 * Compares two leads for a text query by passing them to LeadRepository.compareLeads, with owner
 * cast to the repository and argument cast to the query string. Types 0 and 1 run the same code,
 * and any other type throws IllegalArgumentException.
 */
package app.velrivik

import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import java.io.Serializable

class LeadComparator(
    private val owner: Any?,
    private val argument: Serializable?,
    private val type: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (type) {
            0 -> {
                val repository = owner as LeadRepository
                val query = argument as String
                val lead1 = first as Lead?
                val lead2 = second as Lead?
                LeadRepository.compareLeads(repository, lead1!!, lead2!!, query)
            }

            1 -> {
                val repository = owner as LeadRepository
                val query = argument as String
                val lead1 = first as Lead?
                val lead2 = second as Lead?
                LeadRepository.compareLeads(repository, lead1!!, lead2!!, query)
            }

            else -> throw IllegalArgumentException("LeadComparator type $type")
        }
    }
}
