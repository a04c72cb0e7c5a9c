/*
 * Declares the same paged user fetch as ApiService.getUsers, returning one UserResponse per call
 * as a Single.
 */
package com.velnevio.mydefaultpname.architecture.data.source.user

import com.velnevio.mydefaultpname.architecture.data.entity.remote.user.UserResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Query

interface UserRemoteDataSource {

    fun getUsers(@Query("page") page: String?): Single<UserResponse>
}
