package galsara

import androidx.lifecycle.MutableLiveData
import app.dispatch3.LeadDataRepositoryHolder
import app.dispatch3.LeadRepositoryHolder
import app.resource.Resource
import app.slideshow.BaseViewModel
import app.async.CountryRepository
import app.di.DispatchFunction
import app.velrivik.LeadUpdateRequest
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.repository.LeadFilter
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.subjects.Subject

/**
 * Holds the use cases for the lead edit screen and one LiveData per stream that
 * GalsaRaStateObserver watches.
 */
class GalsaRaViewModel(getGalsaRaDataUseCase: LeadDataRepositoryHolder, getStatesForCountryUseCase: Any?, sendMilaRoDataToServerUseCase: LeadDataRepositoryHolder, updateLeadUseCase: LeadRepositoryHolder) : BaseViewModel() {
    val getGalsaRaDataUseCase: LeadDataRepositoryHolder
    /** The user/country use case the component provides (usecases.GetUserUseCase); kind 15 reads the country table itself. */
    val getStatesForCountryUseCase: Any?
    val sendMilaRoDataToServerUseCase: LeadDataRepositoryHolder
    val updateLeadUseCase: LeadRepositoryHolder
    /**
     * Each LiveData carries a Resource with a LOADING, SUCCESS or ERROR status. The observer casts
     * the data differently for each stream, so the payload types must not be mixed.
     */
    val leadLiveData: MutableLiveData<Resource<Any?>> = MutableLiveData()

    val statesLiveData: MutableLiveData<Resource<Any?>> = MutableLiveData()

    val sendLeadLiveData: MutableLiveData<Resource<Any?>> = MutableLiveData()

    val updateLiveData: MutableLiveData<Resource<Any?>> = MutableLiveData()

    init {
        this.getGalsaRaDataUseCase = getGalsaRaDataUseCase
        this.getStatesForCountryUseCase = getStatesForCountryUseCase
        this.sendMilaRoDataToServerUseCase = sendMilaRoDataToServerUseCase
        this.updateLeadUseCase = updateLeadUseCase
    }

    /** The use cases under the names DispatchFunction's lead edit kinds read. */
    val loadLeadUseCase: LeadDataRepositoryHolder
        get() = getGalsaRaDataUseCase
    val syncLeadUseCase: LeadDataRepositoryHolder
        get() = sendMilaRoDataToServerUseCase
    val saveLeadUseCase: LeadRepositoryHolder
        get() = updateLeadUseCase

    /** Loads the lead with the country list and pronoun choices (DispatchFunction kind 17) into leadLiveData. */
    fun loadLead(leadAccountId: String?) {
        val request = LeadFilter(leadAccountId, 4)
        runTask(request, DispatchFunction(17, this, request), leadLiveData)
    }

    /** Loads the state names of the country (DispatchFunction kind 15) into statesLiveData. */
    fun fetchStates(country: String) {
        val request = LeadFilter(country, 4)
        runTask(request, DispatchFunction(15, this, request), statesLiveData)
    }

    /** Stores the edited lead as unsynced (DispatchFunction kind 14); the result goes to updateLiveData. */
    fun updateLead(lead: Lead) {
        val request = LeadUpdateRequest(lead)
        runTask(request, DispatchFunction(14, this, request), updateLiveData)
    }

    /** Runs the task and posts its LOADING, then SUCCESS or ERROR resource to the LiveData. */
    @Suppress("UNCHECKED_CAST")
    private fun runTask(request: Any?, task: DispatchFunction, liveData: MutableLiveData<Resource<Any?>>) {
        (CountryRepository(request, task, 4).subject as Subject<Any>)
            .subscribe({ liveData.postValue(it as Resource<Any?>) }, Functions.ON_ERROR_MISSING)
    }
}
