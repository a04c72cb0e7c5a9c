package com.velnevio.mydefaultpname.attendees.profileEditor

import json.JsonKeyName

/**
 * One selectable option; only its label is read from the JSON key "label".
 */
data class MultiSelectItem(@field:JsonKeyName("label") val label: String)
