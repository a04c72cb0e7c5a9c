package user.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import user.model.User as User2

import usecase.GetUserListUseCase
import app.async.CountryRepository
import app.di.DispatchFunction
import com.velnevio.mydefaultpname.architecture.data.entity.remote.user.UserResponse
import com.velnevio.mydefaultpname.architecture.domain.util.Result
import com.velnevio.mydefaultpname.architecture.ui.feature.userlist.State
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.subjects.Subject
import resource.Resource

class UserListViewModel(@JvmField val getUserListUserCase: GetUserListUseCase) : ViewModel() {

    /**
     * Holds no value until a list is posted; observers see only later postings.
     */
    @JvmField
    val userListLiveData = MutableLiveData<List<User2>>()

    /** The state of the last requested page, as UserListActivity observes it. */
    val users = MutableLiveData<State>()

    /**
     * Loads one page of users (DispatchFunction kind 4, the use case's getUsers); each state the
     * request passes (loading, then the page or the error) goes to users, and a loaded page also
     * to userListLiveData.
     */
    fun loadUserList(page: Int) {
        val request = page.toString()
        (CountryRepository(request, DispatchFunction(4, this, request), 4).subject as Subject<Any>)
            .subscribe({ users.postValue(toState(it as Resource<Any?>)) }, Functions.ON_ERROR_MISSING)
    }

    /**
     * Narrows the loaded page to the users whose first name, last name or email holds the query
     * (case ignored); an empty query shows the whole page again.
     */
    fun searchForUser(query: String) {
        val page = userListLiveData.value ?: return
        val q = query.trim()
        users.postValue(State.Success(if (q.isEmpty()) page else page.filter {
            it.firstName.contains(q, true) || it.lastName.contains(q, true) || it.email.contains(q, true)
        }))
    }

    private fun toState(resource: Resource<Any?>): State =
        when (resource.status) {
            Result.Status.LOADING -> State.Loading
            Result.Status.ERROR -> State.Error(resource.error)
            else -> {
                val list = (resource.data as UserResponse).toUserList().userList
                userListLiveData.postValue(list)
                State.Success(list)
            }
        }
}
