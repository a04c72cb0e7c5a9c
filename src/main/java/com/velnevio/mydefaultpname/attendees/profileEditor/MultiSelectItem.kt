/*
 * Holds one selectable option whose label Gson reads from the JSON key "label".
 */
package com.velnevio.mydefaultpname.attendees.profileEditor

import com.google.gson.annotations.SerializedName

data class MultiSelectItem(@field:SerializedName("label") val label: String)
