package app.home.listeners

import androidx.lifecycle.MutableLiveData
import app.dispatch3.LeadDataRepositoryHolder
import app.dispatch3.LicenseFetchUseCase
import app.resource.Resource
import app.slideshow.BaseViewModel

/**
 * The view model AppComponent registers under this class (built by CompositeFactory kind 1 from
 * its two use cases). Results reach resultLiveData through MultiRoleAdapter mode 18.
 */
class BoothVisitedChangeEvent(
    val dataUseCase: LeadDataRepositoryHolder,
    val licenseFetchUseCase: LicenseFetchUseCase,
) : BaseViewModel() {
    val resultLiveData = MutableLiveData<Resource<*>>()
}
