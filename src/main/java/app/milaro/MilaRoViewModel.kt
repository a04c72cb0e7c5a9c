/*
 * Holds a lead screen's use cases and LiveData, and starts loading a lead's data by account id
 * through an RxJava subject.
 */
package app.milaro

import androidx.lifecycle.MutableLiveData
import app.async.CountryRepository
import app.dispatch3.LeadDataRepositoryHolder
import app.dispatch3.LicenseFetchUseCase
import app.slideshow.BaseViewModel
import app.adapter.MultiRoleAdapter as ViewModelConsumer
import app.chat.ChatLoginHandler as KeyedRequest
import app.di.DispatchFunction

class MilaRoViewModel(
    val saveLeadRatingsUseCase: LicenseFetchUseCase,
    val updateNotesUseCase: LeadDataRepositoryHolder,
    val getMilaRoDataUseCase: LicenseFetchUseCase,
) : BaseViewModel() {
    /**
     * Typed as Any, so observers must cast the values they receive.
     */
    val ratingsLiveData = MutableLiveData<Any>()
    val notesLiveData = MutableLiveData<Any>()
    val profileLiveData = MutableLiveData<Any>()

    fun getMilaRo(leadAccountId: String) {
        // Wraps the id in a keyed request and builds a CountryRepository with a DispatchFunction
        // bound to this view model. A MultiRoleAdapter then receives the emissions, and errors go
        // to RxJava's global error handler.
        val request = KeyedRequest(leadAccountId, 5)
        (CountryRepository(request, DispatchFunction(24, this, request), 4).subject
            as io.reactivex.rxjava3.subjects.Subject<*>)
            .subscribe(ViewModelConsumer(this, 13), io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING)
    }
}
