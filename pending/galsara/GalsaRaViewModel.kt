package galsara

import androidx.lifecycle.MutableLiveData
import app.adapter.MultiRoleAdapter
import app.dispatch3.LeadDataRepositoryHolder
import app.dispatch3.LeadRepositoryHolder
import app.resource.Resource
import app.slideshow.BaseViewModel

/**
 * Holds the use cases for the lead edit screen and one LiveData per stream that
 * GalsaRaStateObserver watches.
 */
class GalsaRaViewModel(getGalsaRaDataUseCase: LeadDataRepositoryHolder, getStatesForCountryUseCase: MultiRoleAdapter, sendMilaRoDataToServerUseCase: LeadDataRepositoryHolder, updateLeadUseCase: LeadRepositoryHolder) : BaseViewModel() {
    val getGalsaRaDataUseCase: LeadDataRepositoryHolder
    val getStatesForCountryUseCase: MultiRoleAdapter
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
}
