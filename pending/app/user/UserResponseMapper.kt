package app.user

import com.velnevio.mydefaultpname.architecture.data.entity.remote.user.UserResponse
import functions.Mapper

/**
 * Adapts a UserResponse into its user list for callers expecting a Mapper.
 */
object UserResponseMapper : Mapper<UserResponse, Any> {
    override fun apply(response: UserResponse): Any {
        return response.toUserList()
    }
}
