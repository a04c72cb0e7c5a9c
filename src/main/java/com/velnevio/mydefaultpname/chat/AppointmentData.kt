/*
 * Wraps an Appointment with a non-null type label, an origin flag and a timestamp.
 */
package com.velnevio.mydefaultpname.chat

import java.io.Serializable

data class AppointmentData(
    val type: String,
    val fromNative: Boolean,
    val appointment: Appointment,
    val timestamp: String
) : Serializable {

    /**
     * The appointment is nested as its own map from Appointment.toMap, not as the object itself.
     */
    fun toMap(): Map<String, Any> {
        return mapOf(
            "type" to type,
            "fromNative" to fromNative,
            "appointment" to appointment.toMap(),
            "timestamp" to timestamp
        )
    }
}
