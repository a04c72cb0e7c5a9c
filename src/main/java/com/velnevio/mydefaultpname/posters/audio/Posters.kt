/*
 * Pairs a poster id with its list of Assets. Gson reads it from JSON, OrmLite stores it in the
 * "audiodata" table keyed by the presHarvId column, and it can be passed as a Parcelable. The
 * asset list is kept in one column as a serialized value, not as rows of its own.
 */
package com.velnevio.mydefaultpname.posters.audio

import android.os.Parcel
import android.os.Parcelable
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import com.j256.ormlite.table.DatabaseTable
import app.gesture.TypedParcelCreator
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@DatabaseTable(tableName = "audiodata")
data class Posters(

        @DatabaseField(id = true, columnName = "presHarvId")
        @SerializedName("presHarvId")  val presHarvId: Int,

        @DatabaseField(dataType = DataType.SERIALIZABLE, columnName = "assets")
        @ForeignCollectionField
        @SerializedName("assets") val assets: ArrayList<Assets> = ArrayList()

) : Parcelable, Serializable {

        companion object {
                @JvmField
                val CREATOR : Parcelable.Creator <Posters> = TypedParcelCreator<Posters>(21)
        }

        override fun describeContents(): Int {
                return 0
        }

        /**
         * The parcel layout is the id, then the asset count, then each asset's own fields. For two
         * assets that is int, 2, then int, string, string twice.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(presHarvId)
            // The count comes before the items so a reader knows how many Assets follow; an empty
            // list writes just 0.
            dest.writeInt(assets.size)
            for (asset in assets) {
                asset.writeToParcel(dest, flags)
            }
        }
}
