/*
 * Holds one appointment's details as nullable values that can pass through Java serialization or
 * be flattened into a string-keyed map.
 */
package com.velnevio.mydefaultpname.chat

import java.io.Serializable

/**
 * Every property except isExpired is nullable with no default, so each must be passed explicitly,
 * even as null; isExpired falls back to false when omitted.
 */
data class Appointment(
    val messageId: String?,
    val channelId: String?,
    val isMyMessage: Boolean?,
    val targetId: String?,
    val status: Int?,
    val date: String?,
    val startTime: String?,
    val endTime: String?,
    val location: String?,
    val timeZone: String?,
    val note: String?,
    val totalMinutes: Int?,
    val name: String?,
    val title: String?,
    val isExpired: Boolean = false,
    val jwtToken: String?,
    val type: String?,
    val streamKey: String?,
) : Serializable {
    /**
     * Keys match the property names exactly, and null properties stay as entries with null values
     * rather than being dropped; mapOf keeps this listed order when iterated.
     */
    fun toMap(): Map<String, Any?> {
        return mapOf(
            "messageId" to messageId,
            "channelId" to channelId,
            "isMyMessage" to isMyMessage,
            "targetId" to targetId,
            "status" to status,
            "date" to date,
            "startTime" to startTime,
            "endTime" to endTime,
            "location" to location,
            "timeZone" to timeZone,
            "note" to note,
            "totalMinutes" to totalMinutes,
            "name" to name,
            "title" to title,
            "isExpired" to isExpired,
            "jwtToken" to jwtToken,
            "type" to type,
            "streamKey" to streamKey
        )
    }

    companion object {

    }
}
