package usecase

import com.velnevio.mydefaultpname.architecture.data.entity.remote.user.UserResponse
import com.velnevio.mydefaultpname.architecture.data.source.user.UserRemoteDataSource
import io.reactivex.rxjava3.core.Single

/** UserListViewModel's use case: one page of the user list from the remote data source. */
class GetUserListUseCase(val remoteDataSource: UserRemoteDataSource) {

    fun getUsers(page: String?): Single<UserResponse> = remoteDataSource.getUsers(page)
}
