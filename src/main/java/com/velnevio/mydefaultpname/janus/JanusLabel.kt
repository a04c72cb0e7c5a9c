/*
 * Describes one row of the januslabel table holding label texts for a language code. ORMLite reads
 * it through the column annotations and Gson through the serialized names. Some JSON names differ
 * from their columns; for example, JSON latestEventsLabel is stored in column latestEvents. Gson
 * matches languageCode by its field name.
 */
package com.velnevio.mydefaultpname.janus

import com.google.gson.annotations.SerializedName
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

        @SerializedName("eventCode") @DatabaseField(columnName = "eventCode")
        val eventCode: String,

        @SerializedName("qrCode") @DatabaseField(columnName = "qrCode")
        val qrCode: String,

        @SerializedName("findEvent") @DatabaseField(columnName = "findEvent")
        val findEvent: String,

        @SerializedName("containerName") @DatabaseField(columnName = "containerName")
        val containerName: String,

        @SerializedName("latestEventsLabel") @DatabaseField(columnName = "latestEvents")
        val latestEventsLabel: String,

        @SerializedName("upcomingEventsLabel") @DatabaseField(columnName = "upcomingEvents")
        val upcomingEventsLabel: String,

        @SerializedName("latestEventsMenuLabel") @DatabaseField(columnName = "latestMenuLabel")
        val latestEventsMenuLabel: String,

        @SerializedName("upcomingEventsMenuLabel") @DatabaseField(columnName = "upcomingMenuLabel")
        val upcomingEventsMenuLabel: String

) : Serializable {

    /**
     * ORMLite creates each queried row through a no-argument constructor and then sets its fields.
     * This constructor supplies that by filling all nine fields with empty strings.
     */
    constructor() : this("", "", "", "", "", "", "", "", "")

}
