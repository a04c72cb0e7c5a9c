package com.velnevio.mydefaultpname.architecture.data.exceptions

import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication

/**
 * The message is resolved when the exception is built, so BelraRoApplication.instance must
 * already be set.
 */
class NoInternetException : Exception(
    BelraRoApplication.instance.getString(R.string.no_internet_connection)
)
