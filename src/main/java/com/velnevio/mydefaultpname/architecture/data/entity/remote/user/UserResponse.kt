/*
 * Holds a paged user list as Gson parses it from JSON keys such as per_page and total_pages, and
 * turns it into the domain UserList. Only data reaches the domain: toUserList maps each nested
 * User through toUserDetails, while the paging counts and Support stay private to this class.
 */
package com.velnevio.mydefaultpname.architecture.data.entity.remote.user

import com.google.gson.annotations.SerializedName
import user.model.User as UserDetails
import user.model.UserList

data class UserResponse(
    @SerializedName("data")
    private val data: List<User>,
    @SerializedName("page")
    private val page: Int,
    @SerializedName("per_page")
    private val perPage: Int,
    @SerializedName("support")
    private val support: Support,
    @SerializedName("total")
    private val total: Int,
    @SerializedName("total_pages")
    private val totalPages: Int
) {
    /**
     * Keeps the order of data, and an empty data list gives an empty UserList.
     */
    fun toUserList(): UserList {
        return UserList(
            data.map { it.toUserDetails() }.toList()
        )
    }

    data class Support(
        @SerializedName("text")
        private val text: String,
        @SerializedName("url")
        private val url: String
    )

    /**
     * The domain User is imported as UserDetails because this nested class already takes the name
     * User.
     */
    data class User(
        @SerializedName("avatar")
        private val avatar: String,
        @SerializedName("email")
        private val email: String,
        @SerializedName("first_name")
        private val firstName: String,
        @SerializedName("id")
        private val id: Int,
        @SerializedName("last_name")
        private val lastName: String
    ) {
        fun toUserDetails(): UserDetails {
            return UserDetails(
                avatar = avatar,
                email = email,
                firstName = firstName,
                id = id,
                lastName = lastName
            )
        }
    }
}
