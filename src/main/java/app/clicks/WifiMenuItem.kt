package app.clicks

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import com.velnevio.hmpevents.R

/**
 * Fixed Wi-Fi check entry. Each createDefaultClickListener call builds a new listener that opens
 * this item's web link (the check page).
 */
class WifiMenuItem : SecondaryMenuItemBase() {

    val iconRes: Int = R.drawable.ic_wifi

    override fun getContentDescription(context: Context): CharSequence {
        return context.resources.getString(R.string.checkWifi)
    }

    @DrawableRes
    override fun getIconResource(): Int {
        return iconRes
    }

    override fun createDefaultClickListener(): View.OnClickListener {
        return WebsiteLinkClickListener(this)
    }
}
