/*
 * Holds one audio asset read by Gson from the JSON keys audio, audioFile and captions, and lets it
 * travel as a Parcelable or Serializable. writeToParcel writes the int and then the two strings in
 * that order. Posters.writeToParcel calls it for each nested asset.
 */
package com.velnevio.mydefaultpname.posters.audio

import android.os.Parcel
import android.os.Parcelable
import app.gesture.TypedParcelCreator
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Assets(
    @SerializedName("audio") val audio: Int,
    @SerializedName("audioFile") val audioFile: String,
    @SerializedName("captions") val captions: String
) : Parcelable, Serializable {

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator <Assets> = TypedParcelCreator<Assets>(20)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the layout of the parcel, so a reader must consume the int first and
     * then audioFile and captions.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(audio)
        dest.writeString(audioFile)
        dest.writeString(captions)
    }
}
