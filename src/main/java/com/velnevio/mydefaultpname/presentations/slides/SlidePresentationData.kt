/*
 * Models one presentation, keyed by its harvester ID, together with its speakers, for the
 * slidedata table, for JSON through the Gson names, and for Android parcels. writeToParcel writes
 * the ID, then the speaker count, then each speaker's own fields in list order, so anything
 * reading the parcel must take them in that same sequence.
 */
package com.velnevio.mydefaultpname.presentations.slides

import android.os.Parcel
import android.os.Parcelable
import app.gesture.TypedParcelCreator
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import com.j256.ormlite.table.DatabaseTable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@DatabaseTable(tableName = "slidedata")
data class SlidePresentationData(
    @DatabaseField(columnName = "presHarvId", id = true)
    @SerializedName("presHarvId")
    var harvesterID: Int = 0,

    @DatabaseField(columnName = "speakers", dataType = DataType.SERIALIZABLE)
    @ForeignCollectionField
    @SerializedName("speakers")
    var speakers: ArrayList<SlideSpeakerData> = arrayListOf()
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(harvesterID)
            // The count tells a reader how many speaker records follow; an empty list writes only
            // 0 after the ID.
            writeInt(speakers.size)
            speakers.forEach { it.writeToParcel(this, flags) }
        }
    }

    companion object {
        private const val serialVersionUID: Long = 1

        @JvmField
        val CREATOR: Parcelable.Creator<SlidePresentationData> =
                TypedParcelCreator<SlidePresentationData>(23)

    }

}
