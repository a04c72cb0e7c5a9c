package com.velnevio.mydefaultpname.janus

import json.JsonKeyName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable

/**
 * JanusLabel is a DatabaseTable storing label strings.
 */
@DatabaseTable(tableName = "januslabel")
data class JanusLabel(

        @DatabaseField(columnName = "languageCode")
        var languageCode: String,

        @JsonKeyName("eventCode") @DatabaseField(columnName = "eventCode")
        val eventCode: String,

        @JsonKeyName("qrCode") @DatabaseField(columnName = "qrCode")
        val qrCode: String,

        @JsonKeyName("findEvent") @DatabaseField(columnName = "findEvent")
        val findEvent: String,

        @JsonKeyName("containerName") @DatabaseField(columnName = "containerName")
        val containerName: String,

        @JsonKeyName("latestEventsLabel") @DatabaseField(columnName = "latestEvents")
        val latestEventsLabel: String,

        @JsonKeyName("upcomingEventsLabel") @DatabaseField(columnName = "upcomingEvents")
        val upcomingEventsLabel: String,

        @JsonKeyName("latestEventsMenuLabel") @DatabaseField(columnName = "latestMenuLabel")
        val latestEventsMenuLabel: String,

        @JsonKeyName("upcomingEventsMenuLabel") @DatabaseField(columnName = "upcomingMenuLabel")
        val upcomingEventsMenuLabel: String

) : Serializable {

    /**
     * ORMLite needs a no-argument constructor to create rows when reading from the table; every
     * field starts as an empty string and languageCode stays mutable so it can be set after
     * construction.
     */
    constructor() : this("", "", "", "", "", "", "", "", "")

}
