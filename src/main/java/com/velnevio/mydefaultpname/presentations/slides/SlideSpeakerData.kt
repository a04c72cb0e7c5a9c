/*
 * Carries one speaker's slide and handout details, namely versions, slide count, PDF file names
 * and an audio field, each with the same column and JSON key name, and writes them to Android
 * parcels.
 */
package com.velnevio.mydefaultpname.presentations.slides

import android.os.Parcel
import android.os.Parcelable
import app.gesture.TypedParcelCreator
import com.j256.ormlite.field.DatabaseField
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SlideSpeakerData(
    @DatabaseField(columnName = "speakerHarvId")
    @SerializedName("speakerHarvId")
    var id: Int = 0,

    @DatabaseField(columnName = "handoutVersion")
    @SerializedName("handoutVersion")
    var handoutVersion: Int = 0,

    @DatabaseField(columnName = "slideCount")
    @SerializedName("slideCount")
    var slideCount: Int = 0,

    @DatabaseField(columnName = "slideVersion")
    @SerializedName("slideVersion")
    var slideVersion: Int = 0,

    @DatabaseField(columnName = "slidePdfFilename")
    @SerializedName("slidePdfFilename")
    var slidePdfFileName: String = "",

    @DatabaseField(columnName = "handoutPdfFileName")
    @SerializedName("handoutPdfFileName")
    var handoutPdfFileName: String = "",

    @DatabaseField(columnName = "slidesAudio")
    @SerializedName("slidesAudio")
    var slidesAudio: Int = 0
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    /**
     * Writes seven values in a fixed order: four ints, two strings, then one int. A parcel reader
     * must take them in the same order and types, or every later field shifts.
     * SlidePresentationData calls this once per speaker with nothing between entries, so the
     * speaker records sit back to back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(id)
            writeInt(handoutVersion)
            writeInt(slideCount)
            writeInt(slideVersion)
            writeString(slidePdfFileName)
            writeString(handoutPdfFileName)
            writeInt(slidesAudio)
        }
    }

    companion object {
        private const val serialVersionUID: Long = 1

        @JvmField
        val CREATOR: Parcelable.Creator<SlideSpeakerData> =
                TypedParcelCreator<SlideSpeakerData>(24)
    }
}
