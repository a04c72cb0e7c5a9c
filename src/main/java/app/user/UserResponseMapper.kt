package app.user

import com.velnevio.mydefaultpname.architecture.data.entity.remote.user.UserResponse
import io.reactivex.rxjava3.functions.Function

/**
 * Adapts a UserResponse into its user list for callers expecting a Function.
 */
object UserResponseMapper : Function<UserResponse, Any> {
    override fun apply(response: UserResponse): Any {
        return response.toUserList()
    }
}
