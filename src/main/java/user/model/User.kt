/*
 * Holds one user's avatar, email, names and numeric ID as immutable values.
 */
package user.model

data class User(
    val avatar: String,
    val email: String,
    val firstName: String,
    val id: Int,
    val lastName: String
)
