/*
 * Maps a numeric index to one exhibitor secondary-menu entry. From that one index it answers the
 * accessibility text, icon drawable, default click listener, badge state and disabled state that
 * SecondaryMenuItemBase asks for. Each override is a `when` over index, so position N must mean
 * the same entry in all of them, and any index outside 0 to 28 falls through to the at-a-glance
 * entry. Several answers read inherited state such as contentSource, sourceType, booth, presenter,
 * badgeInfo and conference at call time, so they follow that state rather than being fixed at
 * construction. The companion object builds prefilled HTML emails to a badge address.
 */
package app.clicks

import android.content.Context
import android.view.View
import app.badges.BadgeInfo
import app.share.ShareIntentHelper
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.reporting.ReportingException
import com.twitter.sdk.android.tweetui.StringUtils
import io.getstream.chat.android.ui.utils.recordException

/**
 * index is the only per-instance value; when adding or moving an entry, keep every `when` table
 * below aligned, or a label could describe one action while the click runs another.
 */
class ExhibitorMenuItem(val index: Int) : SecondaryMenuItemBase() {

	/**
	 * Indices 5 and 6 return null, so they carry no spoken label; they also get an empty or
	 * transparent icon in getIconResource.
	 */
	override fun getContentDescription(context: Context): CharSequence? {
		val resources = context.resources
		return when (index) {
			0 -> resources.getString(R.string.about_the_app)
            1 -> resources.getString(R.string.add_contact)
			2 -> resources.getString(R.string.alerts)
            3 -> resources.getString(R.string.all_tasks)
			4 -> resources.getString(R.string.ask_question)
            5 -> null
            6 -> null
            7 -> resources.getString(R.string.audience_response_system)
            8 -> resources.getString(R.string.authors)
			9 -> context.getString(R.string.back)
            // Bookmark entry: the text is chosen from contentSource.isBookmarked on every call,
            // matching the yellow or grey icon in getIconResource and the badge in
            // shouldShowBadge.
            10 -> if (contentSource.isBookmarked) {
                resources.getString(R.string.star_yellow_button)
            } else {
                resources.getString(R.string.star_grey_button)
            }
            11 -> resources.getString(R.string.booth_list)
            12 -> resources.getString(R.string.brochure)
            13 -> resources.getString(R.string.co_exhibitor)
            14 -> resources.getString(R.string.completed_tasks)
			15 -> resources.getString(R.string.website)
            // Only the exact, case-sensitive values slides and posters produce a label; any other
            // sourceType, including null, yields an empty string rather than null.
            16 -> {
                if (sourceType == "slides") {
                    resources.getString(R.string.download_all_slides)
                } else if (sourceType == "posters") {
                    resources.getString(R.string.download_all_posters)
                } else {
                    ""
                }
            }
            17 -> resources.getString(R.string.email)
            18 -> resources.getString(R.string.evaluation)
            19 -> resources.getString(R.string.add_meeting_with_exhibitor)
            20 -> resources.getString(R.string.exhibitor_categories_desc)
            21 -> resources.getString(R.string.exhibitors)
            22 -> resources.getString(R.string.make_contact_with_exhibitor)
            23 -> resources.getString(R.string.request_information_from_exhibitor)
			24 -> resources.getString(R.string.expo_hall)
			25 -> resources.getString(R.string.facebook)
            26 -> resources.getString(R.string.locate_booth)
            27 -> resources.getString(R.string.exhibitor_floorplan)
            28 -> resources.getString(R.string.forward_info)
            else -> resources.getString(R.string.at_a_glance)
        }
	}

	/**
	 * Returns a drawable resource id; index 5 returns 0 instead of a drawable reference.
	 */
	override fun getIconResource(): Int {
		return when (index) {
            0 -> R.drawable.menu2iconaboutapp
            1 -> R.drawable.menu2iconaddcontact
            2 -> R.drawable.menu2iconalerts
            3 -> R.drawable.menu2iconall
            4 -> R.drawable.menu2iconaskquestion
            5 -> 0
            6 -> R.drawable.ic_transparent
            7 -> R.drawable.menu2ars
            8 -> R.drawable.menu2iconauthors
            9 -> R.drawable.menu2iconback
            10 -> if (contentSource.isBookmarked) {
                R.drawable.menu2iconfavoriteyellow
            } else {
                R.drawable.menu2iconfavorite
            }
            11 -> R.drawable.menu2iconboothlist
            12 -> R.drawable.menu2iconbrochure
            13 -> R.drawable.home
            14 -> R.drawable.scavengerhunt_complete
            15 -> {
                // menuButton is checked first, so label and activity are only consulted when a
                // configured button exists; a label equal to the instructions string, ignoring
                // case, swaps the website icon for the request-info icon.
                if (menuButton != null && label.equals(
                        activity.getString(R.string.instructions),
                        ignoreCase = true
                    )
                ) {
                    R.drawable.menu2iconrequestinfo
                } else {
                    R.drawable.menu2iconwebsite
                }
            }
            16 -> {
                val iconResId: Int

                if (sourceType == "slides") {
                    iconResId = R.drawable.menu2icondlpresentations
                } else if (sourceType == "posters") {
                    iconResId = R.drawable.menu2icondlposters
                } else {
                    // An unexpected sourceType is reported through recordException each time the
                    // icon is requested, and the home icon is then used so the entry still gets a
                    // drawable; createDefaultClickListener returns null for this same case.
                    recordException(
                        ReportingException(
                            "Invalid extra token for secondary menu with value of: " +
                                    sourceType
                        )
                    )
                    iconResId = R.drawable.menu2iconhome
                }

                iconResId
            }
            17 -> R.drawable.menu2iconemail
            18 -> R.drawable.menu2iconevaluation
            19 -> R.drawable.menu2iconaddmeeting
            20 -> R.drawable.menu2categories
            21 -> R.drawable.menu2exhibitors
            22 -> R.drawable.menu2iconmakecontact
            23 -> R.drawable.menu2iconrequestinfo
            24 -> R.drawable.menu2expohall
            25 -> R.drawable.menu2iconfacebook
            26 -> R.drawable.menu2iconfindbooth
            27 -> R.drawable.menu2floorplan
            28 -> R.drawable.menu2iconforward
            else -> R.drawable.menu2iconataglance
        }
	}

	/**
	 * Indices 0 and 9 reuse MenuClickListener action codes 0 (no-op) and 1 (back press); indices
	 * 1, 5, 6 and 7 share one listener class, told apart by codes 12 to 15.
	 */
	override fun createDefaultClickListener(): View.OnClickListener? {
		return when (index) {
            0 -> MenuClickListener(0)
            1 -> androidx.media3.ui.MultiClickListener(this, 12)
            2 -> AlertsClickListener()
            3 -> AllTasksClickListener(this)
            4 -> PosterClickListener(this)
            5 -> androidx.media3.ui.MultiClickListener(this, 13)
            6 -> androidx.media3.ui.MultiClickListener(this, 14)
            7 -> androidx.media3.ui.MultiClickListener(this, 15)
            8 -> SpeakerBiosClickListener(this)
            9 -> MenuClickListener(1)
            10 -> FavoriteToggleClickListener(this)
            11 -> ShowDetailClickListener(this)
            12 -> BrochureClickListener(this)
            13 -> CoExhibitorClickListener(this)
            14 -> LeaderboardClickListener(this)
            15 -> PopUpClickListener(this)
            // Any sourceType other than slides or posters gives null, leaving this entry without a
            // default click listener.
            16 -> {
                if (sourceType == "slides") {
                    ContextActionClickListener()
                } else if (sourceType == "posters") {
                    ContextInfoClickListener()
                } else {
                    null
                }
            }

            17 -> EmailContactClickListener(this)
            18 -> EvalUrlClickListener(this)
            19 -> ComingSoonClickListener()
            20 -> CodeActionOnlyClickListener(this)
            21 -> ExhibitorsClickListener()
            22 -> BoothContactsClickListener(this)
            23 -> RequestInfoClickListener(this)
            24 -> ExpoHubClickListener(this)
            25 -> FacebookClickListener(this)
            26 -> ExhibitorMapImageClickListener(this)
            27 -> ExhibitorMapClickListener2(this)
            28 -> ShareLinkClickListener(this)
            else -> GlanceClickListener()
        }
	}

	/**
	 * Only the bookmark entry overrides the base rule: its badge shows exactly while the content
	 * is bookmarked.
	 */
	override fun shouldShowBadge(): Boolean {
		return when (index) {
            10 -> contentSource.isBookmarked
            else -> super.shouldShowBadge()
        }
	}

	override fun getItemIndex(): Int {
		return when (index) {
            10 -> {
                BelraRoApplication.instance
                    .resources.getColor(if (!contentSource.isBookmarked) R.color.blue_es else R.color.yellow_es)
            }
            else -> super.getItemIndex()
        }
	}

	/**
	 * Returns true to disable an entry; each listed branch checks the field that entry depends on,
	 * and all other indices use the base class rule.
	 */
	override fun isDisabled(): Boolean {
		return when (index) {
            12 -> !StringUtils.isNotEmpty(booth.boothFile)
            // Email source priority is presenter, then badgeInfo, then posterPresenterData. With a
            // presenter, a conference whose config hides speaker email disables the entry whatever
            // the address; a null conference falls back to checking the presenter email. When none
            // of the three sources is present the result is false, so the entry stays enabled.
            17 -> {
                if (presenter != null) {
                    if (conference == null || !conference.getConfig().hideSpeakerEmail()) {
                        !StringUtils.isNotEmpty(presenter!!.email)
                    } else {
                        true
                    }
                } else if (badgeInfo != null) {
                    !StringUtils.isNotEmpty(badgeInfo!!.email)
                } else {
                    posterPresenterData?.let {
                        !StringUtils.isNotEmpty(it.email)
                    } ?: false
                }
            }
            25 -> !StringUtils.isNotEmpty(facebookUrl)
            // The property is copied to a local val so the null check and the dereference see one
            // value; the entry is disabled without a presentation or when its data reports
            // canCheckIn() as false.
            5 -> {
                val presentation = presentation
                presentation == null || !presentation.presentationData!!.canCheckIn()
            }
            22 -> badgeInfo == null
            13 -> booth.hasCoExhibitors().not()
            else -> super.isDisabled()
        }
	}

	companion object {

		@JvmStatic
		fun sendInfoRequestEmail(badgeInfo: BadgeInfo?, context: Context, conference: Conference) {

			badgeInfo?.let {
				ShareIntentHelper.sendEmail(
					context, arrayOf(it.email),
					"Information Request from the " + conference.app.eventName + " app",
					"You have received an information request from the " + conference.app.eventName + " app" +
							"<br/><br/>Attendee Name: " + conference.account.accountFirstName + " " + conference.account.accountLastName +
							"<br/>email: " + conference.account.accountEmail, null
				)
			}
		}

		/**
		 * Same flow as sendInfoRequestEmail, but with a question subject and an italic Insert
		 * Question Here line placed before the attendee details; a null badgeInfo again sends
		 * nothing.
		 */
		@JvmStatic
		fun sendQuestionEmail(badgeInfo: BadgeInfo?, context: Context, conference: Conference) {

			badgeInfo?.let {
				ShareIntentHelper.sendEmail(
					context, arrayOf(it.email),
					"Question from the " + conference.app.eventName + " app",
					"You have received a question from the " + conference.app.eventName + " app" +
							"<br/><br/><i>Insert Question Here</i>" +
							"<br/><br/>Attendee Name: " + conference.account.accountFirstName + " " + conference.account.accountLastName +
							"<br/>email: " + conference.account.accountEmail, null
				)
			}
		}
	}
}
