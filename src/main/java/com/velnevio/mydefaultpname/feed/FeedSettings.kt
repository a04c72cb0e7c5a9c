/*
 * Holds feed display settings that Gson reads and writes under the serialized names on the
 * constructor fields, and that persist as a Java Serializable. Colors are kept as raw private
 * strings, either hex or "r,g,b,a", and are read only through computed getters. These getters
 * parse the string on every access and fall back to a set color. Sticky banners are the one field
 * mapped for ORMLite, stored in a serializable column. getUrl builds a request URL from the stored
 * base, and the companion supplies the date pattern that the startDate and endDate defaults
 * follow.
 */
package com.velnevio.mydefaultpname.feed

import android.graphics.Color
import com.velnevio.mydefaultpname.tiles.stickybanner.ActivityFeedStickyBanner
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.twitter.sdk.android.tweetui.StringUtils
import app.util4.RgbaColors
import java.io.Serializable
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import com.google.gson.annotations.SerializedName

data class FeedSettings(

    @SerializedName("isOn")
    var isOn: Boolean = false,

    @SerializedName("hasUniversalSearch")
    var isHasUniversalSearch: Boolean = false,

    @SerializedName("startDate")
    var startDate: String = "01/31/2018",

    @SerializedName("endDate")
    var endDate: String = "01/01/2019",

    @SerializedName("cellMainTextColor")
    private var cellMainTextColor: String = "#000000",

    @SerializedName("cellSubTextColor")
    private var cellSubTextColor: String = "#BEBEBE",

    @SerializedName("cellBgColor")
    private var cellBackgroundColor: String = "255,255,255,1",

    @SerializedName("cellToolbarBgColor")
    private var cellToolbarBackgroundColor: String = "0,255,0,1",

    @SerializedName("thumbBorderColor")
    private var thumbnailBorderColor: String = "0,0,0,1",

    @SerializedName("bgMode")
    var backgroundMode: Int = 0,

    @SerializedName("bgColorHex")
    private var backgroundColor: String = "#FFFFFF",

    @SerializedName("bgImage")
    var backgroundImage: String = "",

    @SerializedName("shareBarFgHexColor")
    var shareBarFgHexColor: String = "",


    @SerializedName("dayBarHexColor")
    var dayBarHexColor: String = "#000000",

    @SerializedName("androidUseUrl")
    var androidUseUrl: Boolean = false,

    @SerializedName("iosUseUrl")
    var iosUseUrl: Boolean = false,

    @SerializedName("externalLink")
    var isExternalLink: Boolean = false,

    @DatabaseField(columnName = "banners", dataType = DataType.SERIALIZABLE)
    var stickyBanners: ArrayList<ActivityFeedStickyBanner> = arrayListOf(),

    @SerializedName("url")
    private var url: String = "",

    @SerializedName("updateCheckPeriod")
    var updateCheckPeriod: Float = 120f,

) : Serializable {

    // Hex colors go through StringUtils.parseColor with a built-in fallback color, and the
    // sub-text fallback repeats the field's own default hex.
    val safeCellMainTextColor get() = StringUtils.parseColor(Color.BLACK, cellMainTextColor)

    val safeCellSubTextColor get() = StringUtils.parseColor(Color.parseColor("#BEBEBE"), cellSubTextColor)

    // The cell and border colors are stored as "r,g,b,a" component strings, not hex, so they go
    // through RgbaColors instead of StringUtils.parseColor; the first argument is the fallback color.
    val safeCellBackgroundColor get() = RgbaColors.parseColorOrDefault(Color.WHITE, cellBackgroundColor)

    // The fallback is parsed from the same string as the field default, so a stored value that
    // fails to parse shows as the default toolbar color.
    val safeCellToolbarBackgroundColor
        get() = RgbaColors.parseColorOrDefault(
            RgbaColors.parseColor("0,255,0,1"), cellToolbarBackgroundColor
        )

    val safeBackgroundColor get() = StringUtils.parseColor(Color.WHITE, backgroundColor)

    val safeThumbnailBorderColor get() = RgbaColors.parseColorOrDefault(Color.BLACK, thumbnailBorderColor)

    // No stored default applies here, so the caller chooses the fallback color.
    fun getShareBarFgColor(safeColor: Int) = StringUtils.parseColor(safeColor, shareBarFgHexColor)

    fun getUrl(eventFingerPrint: String, accountFingerPrint: String): String {
        // Picks the separator so the fingerprints extend any existing query: "feed?a=1" becomes
        // "feed?a=1&efp=E&afp=A", while "feed" becomes "feed?efp=E&afp=A".
        return if (url.contains("?")) {
            "$url&efp=$eventFingerPrint&afp=$accountFingerPrint"
        } else {
            "$url?efp=$eventFingerPrint&afp=$accountFingerPrint"
        }
    }

    companion object {

        /**
         * This is a getter, so each access creates a new SimpleDateFormat and callers never share
         * one instance.
         */
        val STANDARD_DATE_FORMAT: DateFormat get() = SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH)

    }

}
