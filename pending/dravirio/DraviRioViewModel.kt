package dravirio

import androidx.lifecycle.MutableLiveData
import app.async.CountryRepository
import app.di.DispatchFunction
import app.dispatch3.LeadDataRepositoryHolder
import app.dispatch3.LeadRepositoryHolder
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.subjects.Subject
import tags.TagParams
import com.velnevio.mydefaultpname.repository.LeadFilter
import app.slideshow.BaseViewModel

class DraviRioViewModel(val getLeadTagUseCase: LeadRepositoryHolder, val updateActionTagsUseCase: LeadDataRepositoryHolder): BaseViewModel() {


    val draviRioLiveData = MutableLiveData<Any>()
    val actionTagsLiveData = MutableLiveData<Any>()

    /**
     * The tag list goes out in one request together with the account id; the trailing 1 is passed
     * through as given.
     */
    fun updateLeadActionTags(leadAccountId: String, actionTags: String) {

        // The result subject is cast to Subject and subscribed with a consumer that posts the result
        // to actionTagsLiveData, plus Functions.ON_ERROR_MISSING.
        val request = TagParams(leadAccountId, actionTags, 1)
        (CountryRepository(request, DispatchFunction(28, this, request), 4).resultSubject as Subject<Any?>)
            .subscribe({ actionTagsLiveData.postValue(it) }, Functions.ON_ERROR_MISSING)
    }

    /**
     * Loads the lead whose action tags the screen edits (DispatchFunction kind 27, the
     * getLeadTagUseCase's repository) and posts the result to draviRioLiveData.
     */
    fun getActionTagList(leadAccountId: String) {
        val request = LeadFilter(leadAccountId, 4)
        (CountryRepository(request, DispatchFunction(27, this, request), 4).resultSubject as Subject<Any?>)
            .subscribe({ draviRioLiveData.postValue(it) }, Functions.ON_ERROR_MISSING)
    }
}
