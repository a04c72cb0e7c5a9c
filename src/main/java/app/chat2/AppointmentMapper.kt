/*
 * Builds an Appointment from a loosely typed key-value map, for example one decoded from JSON.
 */
package app.chat2

import com.velnevio.mydefaultpname.chat.Appointment

object AppointmentMapper {
    /**
     * A value of the wrong type becomes null instead of throwing. The numeric fields must arrive
     * as Double: 30.0 gives 30, while an Int, a missing key or any other type gives 0. A missing
     * isExpired reads as false.
     */
    fun fromMap(map: Map<String, Any?>) = Appointment(
        messageId = map["messageId"] as? String,
        channelId = map["channelId"] as? String,
        isMyMessage = map["isMyMessage"] as? Boolean,
        targetId = map["targetId"] as? String,
        status = (map["status"] as? Double)?.toInt() ?: 0,
        date = map["date"] as? String,
        startTime = map["startTime"] as? String,
        endTime = map["endTime"] as? String,
        location = map["location"] as? String,
        timeZone = map["timeZone"] as? String,
        note = map["note"] as? String,
        totalMinutes = (map["totalMinutes"] as? Double)?.toInt() ?: 0,
        name = map["name"] as? String,
        title = map["title"] as? String,
        isExpired = (map["isExpired"] as? Boolean) ?: false,
        jwtToken = map["jwtToken"] as? String,
        type = map["type"] as? String,
        streamKey = map["streamKey"] as? String
    )
}
