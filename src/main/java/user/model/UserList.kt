/*
 * Wraps a list of User objects in one immutable holder.
 */
package user.model

data class UserList(val userList: List<User>)
