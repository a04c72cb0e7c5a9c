package ui

import android.app.Activity
import android.view.View
import android.widget.GridLayout
import android.widget.ImageView
import app.images.ImageLoaderHelper
import com.velnevio.mydefaultpname.badges.Badge
import com.velnevio.mydefaultpname.badges.BadgeLinkClickListener
import com.velnevio.mydefaultpname.badges.BadgeRefreshListener

/**
 * Shows an item's badges as icons in its badge grid: one icon per badge in list order, each
 * opening the badge's link when it has one. With no badges the grid is hidden.
 */
class BadgeHost : BadgeRefreshListener {

    /** The screen that shows the badges; badge links open through it. */
    @JvmField
    var activity: Activity? = null

    @JvmField
    var badges: List<*>? = null

    /** The grid the badge icons go in. */
    @JvmField
    var layout: GridLayout? = null

    @JvmField
    var imageHelper: ImageLoaderHelper? = null

    var holder: GridLayout?
        get() = layout
        set(value) {
            layout = value
        }

    override fun refresh() {
        val grid = layout ?: return
        grid.removeAllViews()
        val list = badges
        if (list == null || list.isEmpty()) {
            grid.visibility = View.GONE
            return
        }
        grid.visibility = View.VISIBLE
        val context = activity ?: grid.context
        for (item in list) {
            val badge = item as Badge
            // A badge without an icon has nothing to show.
            if (badge.badgeIconUrl.isNullOrEmpty()) {
                continue
            }
            val icon = ImageView(context)
            icon.contentDescription = badge.badgeName
            val helper = imageHelper
            if (helper != null) {
                helper.loader.displayImage(badge.fullBadgeIconUrl, icon, helper.displayOptions)
            }
            if (!badge.badgeUrl.isNullOrEmpty()) {
                icon.setOnClickListener(BadgeLinkClickListener(this, badge))
            }
            grid.addView(icon)
        }
    }
}
