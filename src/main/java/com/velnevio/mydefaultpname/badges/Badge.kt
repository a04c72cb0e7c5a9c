package com.velnevio.mydefaultpname.badges

import com.google.gson.annotations.SerializedName

/**
 * Gson model of one badge. Its fields are set by reflection, and badges sort by their BadgeOrder
 * value.
 */
class Badge : Comparable<Any> {
    @SerializedName("BadgeID")
    private var badgeID: String? = null

    @SerializedName("BadgeURL")
    var badgeUrl: String? = null
        private set

    @SerializedName("BadgeName")
    var badgeName: String? = null
        private set

    @SerializedName("BadgeStatus")
    private var badgeStatus: String? = null

    @SerializedName("BadgeOrder")
    private var badgeOrder: Int = 0

    @SerializedName("BadgeIconURL")
    var badgeIconUrl: String? = null
        private set

    @SerializedName("BadgeToolTip")
    private var badgeTooltip: String? = null

    /**
     * badgeIconUrl must be set before this is read, because the relative icon path is forced with
     * !! and added to a fixed base address.
     */
    val fullBadgeIconUrl: String
        get() = "https://www.badge-assets.example/" + badgeIconUrl!!

    /**
     * Sorts badges in ascending order. For example, orders 2 and 5 give -3, so order 2 comes
     * first. Passing anything other than a Badge throws ClassCastException.
     */
    override fun compareTo(other: Any): Int =
        badgeOrder - (other as Badge).badgeOrder

    override fun toString(): String =
        "Badge(badgeID=$badgeID, badgeUrl=$badgeUrl, badgeName=$badgeName, badgeOrder=$badgeOrder, badgeIconUrl=$badgeIconUrl)"
}
