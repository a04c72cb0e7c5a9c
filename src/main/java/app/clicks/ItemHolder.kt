/*
 * One menu item class whose text, icon, click listener, disabled state, badge and item index are
 * all picked by the kind given to the constructor, one of the KIND_ constants below. Each override
 * switches on kind. Kinds a method does not list get the website behavior for text, icon and
 * click, and the base class result for the rest. Most branches read state from the base class,
 * such as presenter, conference, accountDetails, badgeInfo, menuButton and unlockState. Several
 * use !! on it, so that state must be set for the matching kind before these methods are called.
 */
package app.clicks

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import app.support.AccessChecker
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.twitter.sdk.android.tweetui.StringUtils
import features.AppFeatureFlags
import java.util.Locale

class ItemHolder(val kind: Int) : SecondaryMenuItemBase() {

    /**
     * KIND_WEBSITE and any value not listed here get the website text.
     */
    override fun getContentDescription(context: Context): CharSequence {
        return when (kind) {
            KIND_HOME -> context.resources.getString(R.string.technical_support)
            KIND_SPEAKER -> context.resources.getString(R.string.text_cell)
            KIND_TIME -> context.getString(R.string.time)
            KIND_TODO -> context.resources.getString(R.string.to_dos)
            KIND_TWITTER -> context.resources.getString(R.string.tweet)
            KIND_SEARCH -> context.resources.getString(R.string.universal_search)
            KIND_MOVIE -> context.resources.getString(R.string.video_website)
            KIND_VIEW_POSTER -> context.resources.getString(R.string.view_poster)
            KIND_SLIDE_VIEW -> context.resources.getString(R.string.view_slides)
            KIND_PRESENT_VIEW -> context.resources.getString(R.string.view_updated_slides)
            // A null unlockState counts as not ready, as in the icon and badge checks.
            // A ready state picks the toggle_visited_off text.
            KIND_VISITED -> if (unlockState?.isReady() == true) context.resources.getString(R.string.toggle_visited_off) else context.resources.getString(R.string.toggle_visited_on)
            else -> context.resources.getString(R.string.website)
        }
    }

    @DrawableRes
    override fun getIconResource(): Int {
        // KIND_TODO gives -1 instead of a drawable id.
        return when (kind) {
            KIND_HOME -> R.drawable.menu2iconhome
            KIND_SPEAKER -> R.drawable.menu2iconspeakers
            KIND_TIME -> R.drawable.menu2icontime
            KIND_TODO -> -1
            KIND_TWITTER -> R.drawable.menu2icontwitter
            // A search item backed by a menu button whose label equals the search string, ignoring
            // case, gets the plain search icon. Every other search item gets the universal search
            // icon.
            KIND_SEARCH -> if (menuButton != null && label.equals(activity.getString(R.string.search), ignoreCase = true)) {
                R.drawable.ic_action_search
            } else {
                R.drawable.menu2iconuniversalsearch
            }
            KIND_MOVIE -> R.drawable.menu2iconvideo
            KIND_VIEW_POSTER -> R.drawable.menu2iconviewposter
            // presentationData must be non-null here. Slides with audio get the audio icon.
            KIND_SLIDE_VIEW -> if (presentation.hasAudio(false, presentation.presentationData!!)) {
                R.drawable.menu2iconslidesaudio
            } else {
                R.drawable.menu2icongetslides
            }
            KIND_PRESENT_VIEW -> if (presentation.hasMp3Segments(true)) {
                R.drawable.menu2iconslidesaudio
            } else {
                R.drawable.menu2iconupdatedslides
            }
            KIND_VISITED -> if (unlockState?.isReady() == true) {
                R.drawable.menu2iconvisitedgreen
            } else {
                R.drawable.menu2iconvisited
            }
            else -> if (menuButton != null && label.equals(activity.getString(R.string.faq), ignoreCase = true)) {
                R.drawable.menu2iconrequestinfo
            } else {
                R.drawable.menu2iconwebsite
            }
        }
    }

    /**
     * Each call builds a new listener. The home and website lambdas create their clicker from
     * activity only when clicked. The time listener gets the enum value and not this item.
     */
    override fun createDefaultClickListener(): View.OnClickListener? {
        return when (kind) {
            KIND_HOME -> View.OnClickListener { TechSupportClicker(activity).click() }
            KIND_SPEAKER -> SpeakerTextClickListener(this)
            KIND_TIME ->  MenuClickListener(MenuItemEnum.TIME)
            KIND_TODO -> TodoDetailClickListener(this)
            KIND_TWITTER -> TwitterClickListener(this)
            KIND_SEARCH -> UniversalSearchClickListener()
            KIND_MOVIE -> VideoClickListener(this)
            KIND_VIEW_POSTER -> DownloadClickListener(this)
            KIND_SLIDE_VIEW -> SlideViewClickListener(this)
            KIND_PRESENT_VIEW -> PresentationPresenterClickListener(this)
            KIND_VISITED -> VisitedClickListener(this)
            else -> View.OnClickListener { WebsiteClicker(activity).click(this) }
        }
    }

    /**
     * For KIND_VISITED this returns the visited_tint color value, read through the application
     * instance's resources.
     */
    override fun getItemIndex(): Int {
        return when (kind) {
            KIND_VISITED -> {
                BelraRoApplication.instance.resources.getColor(R.color.visited_tint)
            }
            else -> super.getItemIndex()
        }
    }

    /**
     * true means disabled. Kinds not listed, including home, time, search and movie, defer to the
     * base class.
     */
    override fun isDisabled(): Boolean {
        return when (kind) {
            // A speaker item is disabled when the feature flag is off. With a presenter, it uses
            // the presenter's phone number for the account role. Without one, it uses the badge's
            // phone number. An empty or missing number disables it.
            KIND_SPEAKER -> if (!AppFeatureFlags.isEnabled) {
                true
            } else if (presenter != null) {
                // The hide setting is checked before the phone lookup, which needs accountDetails
                // and conference to be non-null; without a conference there is no number.
                if (conference == null || conference!!.config.hideSpeakerMobile()) {
                    true
                } else {
                    !StringUtils.isNotEmpty(presenter!!.getCellPhone(accountDetails!!.role, conference!!.config.eventJson.boostSettings.boostSpeakerPhoneRoles))
                }
            } else if (badgeInfo == null) {
                true
            } else {
                !StringUtils.isNotEmpty(badgeInfo!!.cellPhone)
            }
            // To-do and slide view items are always enabled.
            KIND_TODO -> false
            KIND_TWITTER -> !StringUtils.isNotEmpty(imageBaseUrl)
            // poster must be non-null. The item is disabled when the poster bitmap does not exist.
            KIND_VIEW_POSTER -> !poster!!.bmpExists()
            KIND_SLIDE_VIEW -> false
            // conference must be non-null. Access is decided by AccessChecker from the account,
            // config and presentation.
            KIND_PRESENT_VIEW -> !AccessChecker.canViewSlide(accountDetails, conference!!.config, presentation)
            // The sources are checked in order: presenter, then booth, then menu button, then
            // poster presenter data. Only the first one that is present decides the result.
            KIND_WEBSITE -> {
                if (presenter != null) {
                    !StringUtils.isNotEmpty(presenter!!.socialWebsite)
                } else if (booth != null) {
                    !StringUtils.isNotEmpty(booth!!.companyWebsite)
                } else if (menuButton != null) {
                    // Both access-level strings are lowercased with the default locale before the
                    // contains check. Null accountDetails leaves the item enabled; an account without
                    // a level is outside a button's level.
                    accountDetails != null &&
                        (!StringUtils.isNotEmpty(menuButton!!.webLink) ||
                            StringUtils.isNotEmpty(menuButton!!.accessLevel) &&
                            accountDetails!!.accountAccessLevel?.let { menuButton!!.accessLevel!!.lowercase(Locale.getDefault())
                                .contains(it.lowercase(Locale.getDefault())) } != true)
                } else {
                    // With no other source, a null posterPresenterData leaves the item enabled. It
                    // is disabled only when both web and web2 are empty.
                    posterPresenterData != null &&
                        (!StringUtils.isNotEmpty(posterPresenterData!!.web) && !StringUtils.isNotEmpty(posterPresenterData!!.web2))
                }
            }
            else -> super.isDisabled()
        }
    }

    override fun shouldShowBadge(): Boolean {
        return when (kind) {
            // A null unlockState shows no badge, matching the text and icon branches.
            KIND_VISITED -> (unlockState?.isReady() == true)
            else -> super.shouldShowBadge()
        }
    }

    /**
     * Kinds run from 0 to 11. Any other value gets the website text, icon and click, and the base
     * class results elsewhere.
     */
    companion object {
        const val KIND_HOME = 0
        const val KIND_SPEAKER = 1
        const val KIND_TIME = 2
        const val KIND_TODO = 3
        const val KIND_TWITTER = 4
        const val KIND_SEARCH = 5
        const val KIND_MOVIE = 6
        const val KIND_VIEW_POSTER = 7
        const val KIND_SLIDE_VIEW = 8
        const val KIND_PRESENT_VIEW = 9
        const val KIND_VISITED = 10
        const val KIND_WEBSITE = 11
    }
}
