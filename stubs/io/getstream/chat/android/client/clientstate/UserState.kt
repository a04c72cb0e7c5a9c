// Stand-in for the Stream Chat Android SDK's user state (io.getstream.chat.android.client
// .clientstate.UserState), which Maven Central does not serve: whether a user, an anonymous user or
// none is set on the client.
package io.getstream.chat.android.client.clientstate

import io.getstream.chat.android.models.User

sealed class UserState {
    object NotSet : UserState()
    data class UserSet(val user: User) : UserState()
    data class AnonymousUserSet(val anonymousUser: User) : UserState()

    fun userOrError(): User = when (this) {
        is UserSet -> user
        is AnonymousUserSet -> anonymousUser
        NotSet -> error("This state doesn't contain user!")
    }
}
