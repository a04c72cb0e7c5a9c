/*
 * Carries a login outcome: a success flag, optional account details and an optional error message.
 */
package com.velnevio.mydefaultpname.login

import com.velnevio.mydefaultpname.account.AccountDetails

data class LoginResult(
    val isSuccess: Boolean,
    val accountDetails: AccountDetails?,
    val errorMessage: String?
)
