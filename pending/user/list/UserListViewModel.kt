package user.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import user.model.User as User2

import usecase.GetUserListUseCase

class UserListViewModel(@JvmField val getUserListUserCase: GetUserListUseCase) : ViewModel() {

    /**
     * Holds no value until a list is posted; observers see only later postings.
     */
    @JvmField
    val userListLiveData = MutableLiveData<List<User2>>()
}
