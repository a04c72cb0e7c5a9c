package com.velnevio.mydefaultpname.architecture.ui.feature.userlist

import user.model.User

/**
 * The user list as UserListActivity shows it: loading (spinner), an error with its exception, or
 * the loaded page of users.
 */
sealed class State {
    object Loading : State()

    class Error(val exception: Throwable?) : State()

    class Success(val data: List<User>) : State()
}
