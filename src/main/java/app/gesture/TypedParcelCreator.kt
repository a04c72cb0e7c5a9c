package app.gesture

import android.content.Intent
import android.content.IntentSender
import android.media.MediaDescription
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable



import com.velnevio.mydefaultpname.feed.FeedData
import com.velnevio.mydefaultpname.posters.audio.Assets
import com.velnevio.mydefaultpname.posters.audio.Posters
import com.velnevio.mydefaultpname.presentations.slides.SlidePresentationData
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData


import java.io.Serializable

/**
 * One Parcelable.Creator shared by many types, with the type code chosen at construction. Each
 * branch must read fields in exactly the order and with exactly the widths the matching writer
 * used, because a Parcel carries no field names or tags. Codes 23 and 24 are the app's slide
 * types, 20 and 21 the poster audio entries; any other code throws.
 */
@Suppress("UNCHECKED_CAST")
class TypedParcelCreator<T>(val type: Int) : Parcelable.Creator<T> {

    override fun createFromParcel(parcel: Parcel): T {
        return when (type) {
            23 -> SlidePresentationData(
                parcel.readInt(),

                ArrayList<SlideSpeakerData>(MutableList(parcel.readInt()) {
                    SlideSpeakerData.CREATOR.createFromParcel(parcel)
                })
            )

            24 -> SlideSpeakerData(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readInt()
            )
            // Codes 20 and 21: the poster audio entries, read as Assets/Posters.writeToParcel
            // writes them.
            20 -> Assets(parcel.readInt(), parcel.readString() ?: "", parcel.readString() ?: "")

            21 -> Posters(
                parcel.readInt(),
                ArrayList<Assets>(MutableList(parcel.readInt()) {
                    Assets.CREATOR.createFromParcel(parcel)
                })
            )

            else -> throw IllegalArgumentException("no parcel type $type")

        } as T
    }

    /**
     * Each array type must match the type that createFromParcel returns for the same code,
     * including the default branch for unknown codes.
     */
    override fun newArray(size: Int): Array<T?> {
        return when (type) {
            23 -> arrayOfNulls<SlidePresentationData>(size)
            24 -> arrayOfNulls<SlideSpeakerData>(size)
            20 -> arrayOfNulls<Assets>(size)
            21 -> arrayOfNulls<Posters>(size)
            else -> throw IllegalArgumentException("no parcel type $type")
        } as Array<T?>
    }
}
