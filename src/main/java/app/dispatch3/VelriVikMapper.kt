/*
 * Maps license and submitted-lead responses for a lead repository as an RxJava Function, and the
 * method code picks the branch.
 */
package app.dispatch3

import app.velrivik.LeadRepository
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.VelriVikLicenseEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.VelriVikLicenseResponse
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadSubmittedResponse
import io.reactivex.rxjava3.functions.Function

// method selects the mapping: 1 category list, 2 license response, otherwise submitted lead
class VelriVikMapper @JvmOverloads constructor(
    @JvmField val repository: LeadRepository,
    @JvmField val method: Int = 0
) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        when (method) {
            2 -> {
                val leadLicense = t as VelriVikLicenseResponse
                // Fills the entity's account, event and client ids from the repository, and its
                // license id from the response as a string.
                return VelriVikLicenseEntity().apply {
                    accountId = repository.accountId
                    eventId = repository.eventId
                    clientId = repository.clientId
                    licenseId = leadLicense.licenseId.toString()
                }
            }
            else -> {
                // Any value other than 2, including the default 0, expects a
                // LeadSubmittedResponse, and any other input throws ClassCastException.
                val submittedResponse = t as LeadSubmittedResponse
                // Returns a Single that first completes the repository submission and then emits
                // the same response.
                return repository.submitLeadResponse(submittedResponse)
                    .andThen(io.reactivex.rxjava3.core.Single.just(submittedResponse))
            }
        }
    }
}
