package com.velnevio.mydefaultpname.chat

/**
 * The state of an appointment request carried in a chat message ([Appointment.status] holds
 * [value]).
 */
enum class AppointmentStatus(val value: Int) {
    PENDING(0),
    ACCEPTED(1),
    DECLINED(2)
}
