/*
 * Failure whose message is the lead_id_empty string, read through BelraRoApplication.instance when
 * the exception is built.
 */
package com.velnevio.mydefaultpname.architecture.data.exceptions

import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication

class NoLeadIdException : Exception(
    BelraRoApplication.instance.getString(R.string.lead_id_empty)
)
