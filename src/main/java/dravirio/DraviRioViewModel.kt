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
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Tag

class DraviRioViewModel(val getLeadTagUseCase: LeadRepositoryHolder, val updateActionTagsUseCase: LeadDataRepositoryHolder): BaseViewModel() {


    val draviRioLiveData = MutableLiveData<Any>()
    /** The exhibitor's action tags (the lead JSON's velriVik tags) the actions screen lists. */
    val actionTagsLiveData = MutableLiveData<List<Tag>>()

    /**
     * The tag list goes out in one request together with the account id; the trailing 1 is passed
     * through as given.
     */
    fun updateLeadActionTags(leadAccountId: String, actionTags: String) {

        // Once the tags are saved, the lead and the action tags are loaded again for the screen.
        val request = TagParams(leadAccountId, actionTags, 1)
        (CountryRepository(request, DispatchFunction(28, this, request), 4).resultSubject as Subject<Any?>)
            .subscribe({ getActionTagList(leadAccountId) }, Functions.ON_ERROR_MISSING)
    }

    /**
     * Loads the lead whose action tags the screen edits (DispatchFunction kind 27, the
     * getLeadTagUseCase's repository) and posts the result to draviRioLiveData.
     */
    fun getActionTagList(leadAccountId: String) {
        val request = LeadFilter(leadAccountId, 4)
        (CountryRepository(request, DispatchFunction(27, this, request), 4).resultSubject as Subject<Any?>)
            .subscribe({ draviRioLiveData.postValue(it); actionTagsLiveData.postValue(actionTags()) }, Functions.ON_ERROR_MISSING)
    }

    /** The exhibitor's action tags from the signed-in account's lead JSON; none without one. */
    private fun actionTags(): List<Tag> =
        BelraRoApplication.getAccountDetails().leadJsonObject?.velriVik?.tags ?: emptyList()
}
