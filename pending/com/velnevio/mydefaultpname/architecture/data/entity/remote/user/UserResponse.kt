package com.velnevio.mydefaultpname.architecture.data.entity.remote.user

import mj.b_2
import user.model.UserDetails
import user.model.UserList

/**
 * Paging fields and support are parsed but private; only data survives conversion, so page counts
 * are lost after toUserList.
 */
data class UserResponse(
    @b_2("data")
    private val data: List<User>,
    @b_2("page")
    private val page: Int,
    @b_2("per_page")
    private val perPage: Int,
    @b_2("support")
    private val support: Support,
    @b_2("total")
    private val total: Int,
    @b_2("total_pages")
    private val totalPages: Int
) {
    fun toUserList(): UserList {
        // Order of users follows the response list; an empty data list gives an empty UserList.
        return UserList(
            data.map { it.toUserDetails() }.toList()
        )
    }

    data class Support(
        @b_2("text")
        private val text: String,
        @b_2("url")
        private val url: String
    )

    data class User(
        @b_2("avatar")
        private val avatar: String,
        @b_2("email")
        private val email: String,
        @b_2("first_name")
        private val firstName: String,
        @b_2("id")
        private val id: Int,
        @b_2("last_name")
        private val lastName: String
    ) {
        /**
         * The JSON id becomes userId here; the other fields pass through unchanged.
         */
        fun toUserDetails(): UserDetails {
            return UserDetails(
                avatar = avatar,
                email = email,
                firstName = firstName,
                userId = id,
                lastName = lastName
            )
        }
    }
}
