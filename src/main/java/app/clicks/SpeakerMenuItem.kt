/*
 * Maps a numeric index to one speaker, poster or presentation secondary-menu entry. It returns the
 * entry's accessibility text, icon drawable, default click listener and disabled state from
 * parallel `when` tables over the same index. Inherited state such as presenter, badgeInfo,
 * poster, presentation, accountDetails and conference is read on each call, so results follow that
 * state. Indices above 28 or below 0 share the take_notes text with index 28 but get a different
 * icon and listener.
 */
package app.clicks

import android.content.Context
import android.view.View
import app.support.AccessChecker
import features.AppFeatureFlags
import com.velnevio.hmpevents.R
import com.twitter.sdk.android.tweetui.StringUtils

class SpeakerMenuItem(val index: Int) : SecondaryMenuItemBase() {

    /**
     * Index 18 has no label (null), and getIconResource gives it 0.
     */
    override fun getContentDescription(context: Context): CharSequence? {
        val resources = context.resources
        return when (index) {
            0 -> resources.getString(R.string.personal_summary)
            1 -> resources.getString(R.string.phone_cell)
            2 -> resources.getString(R.string.phone_office)
            3 -> resources.getString(R.string.view_photos)
            4 -> resources.getString(R.string.download_all_posters)
            5 -> resources.getString(R.string.poster_handout)
            6 -> resources.getString(R.string.no_handout)
            7 -> resources.getString(R.string.poster_list)
            8 -> resources.getString(R.string.posters)
            9 -> resources.getString(R.string.download_all_slides)
            10 -> resources.getString(R.string.presentation_list)
            11 -> resources.getString(R.string.presenters)
            12 -> resources.getString(R.string.rate_app)
            13 -> resources.getString(R.string.synch_event_data)
            14 -> resources.getString(R.string.reg_scan)
            15 -> resources.getString(R.string.happening_now)
            16 -> resources.getString(R.string.qr)
            17 -> resources.getString(R.string.scavenger_hunt)
            18 -> null
            19 -> resources.getString(R.string.settings)
            20 -> resources.getString(R.string.share)
            21 -> resources.getString(R.string.slides_with_audio)
            22 -> resources.getString(R.string.take_photo)
            23 -> resources.getString(R.string.social)
            24 -> resources.getString(R.string.speakers)
            25 -> resources.getString(R.string.speaker_ready_room_login)
            26 -> resources.getString(R.string.sponsors)
            27 -> resources.getString(R.string.survey)
            28 -> resources.getString(R.string.take_notes)
            else -> resources.getString(R.string.take_notes)
        }
    }

    /**
     * Indices 0 and 25 return -1 and index 18 returns 0 instead of a drawable reference; every
     * other index names a drawable.
     */
    override fun getIconResource(): Int {
        return when (index) {
            0 -> -1
            1 -> R.drawable.menu2iconspeakers
            2 -> R.drawable.menu2iconspeakers
            3 -> R.drawable.menu2iconphotos
            4 -> R.drawable.menu2icondlposters
            5 -> R.drawable.menu2iconposterhandout
            6 -> R.drawable.menu2iconposterhandoutmissing
            7 -> R.drawable.home
            8 -> R.drawable.menu2posters
            9 -> {
                val iconResId: Int

                // Only a configured button whose label equals get_slides, ignoring case, gets the
                // download-slides icon.
                if (menuButton != null && label.equals(
                        activity.getString(R.string.get_slides),
                        ignoreCase = true
                    )
                ) {
                    iconResId = R.drawable.ic_download_slides
                } else {
                    iconResId = R.drawable.menu2icondlpresentations
                }

                iconResId
            }
            10 -> R.drawable.home
            11 -> R.drawable.menu2iconpresenters
            12 -> R.drawable.menu2iconrateapp
            13 -> R.drawable.menu2icondatasync
            14 -> R.drawable.menu2iconfavorite
            15 -> R.drawable.menu2iconrightnow
            16 -> R.drawable.menu2iconscancode
            17 -> R.drawable.menu2iconscavengerhunt
            18 -> 0
            // The most specific test comes first. A settings-labelled button whose imageName is
            // menu-Settings-100px.png, ignoring case, gets ic_settings1; any other
            // settings-labelled button gets ic_janus_setting; everything else gets the default.
            // Swapping the first two branches would make ic_settings1 unreachable.
            19 -> if (menuButton != null && label.equals(
                    activity.getString(R.string.settings),
                    ignoreCase = true
                )
                && menuButton!!.imageName.equals("menu-Settings-100px.png", ignoreCase = true)
            ) {
                R.drawable.ic_settings1
            } else if (menuButton != null && label.equals(
                    activity.getString(R.string.settings),
                    ignoreCase = true
                )
            ) {
                R.drawable.ic_janus_setting
            } else {
                R.drawable.menu2iconsettings
            }
            20 -> R.drawable.menu2iconshare
            21 -> R.drawable.menu2iconslidesaudio
            22 -> R.drawable.menu2iconsnapshot
            23 -> R.drawable.menu2iconsocial
            24 -> R.drawable.menu2iconspeakers
            25 -> -1
            26 -> R.drawable.menu2iconsponsors
            27 -> R.drawable.menu2iconsurvey
            28 -> R.drawable.menu2icontakenotesgrey
            else -> R.drawable.menu2icontakenotes
        }
    }

    /**
     * Index 19 reuses MenuClickListener action 9, whose settings target depends on the parent view
     * id; indices 14 and 18 share one listener class with codes 18 and 19.
     */
    override fun createDefaultClickListener(): View.OnClickListener? {
        return when (index) {
            0 -> SummaryClickListener(this)
            1 -> CallSpeakerClickListener(this)
            2 -> PhoneCallClickListener(this)
            3 -> PhotoSearchClickListener()
            4 -> ImageDownloadClickListener()
            5 -> PosterHandoutClickListener(this)
            6 -> SessionHandoutClickListener(
                this
            )
            7 -> ResultsClickListener()
            8 -> ResultsAltClickListener()
            9 -> ContactClickListener()
            10 -> ScheduleClickListener()
            11 -> BrowseSpeakersClickListener(this)
            12 -> RateAppClickListener()
            13 -> RefreshScheduleClickListener(this)
            14 -> androidx.media3.ui.MultiClickListener(this, 18)
            15 -> HappeningNowClickListener()
            16 -> CameraPermissionClickListener()
            17 -> TaskSearchClickListener2()
            18 -> androidx.media3.ui.MultiClickListener(this, 19)
            19 -> MenuClickListener(9)
            20 -> ShareClickListener(this)

            21 -> PresentationAccessClickListener(this)
            22 -> CameraPermissionListener(this)
            23 -> ConferenceInfoClickListener()
            24 -> SpeakerBiosClickListener2(this)
            25 -> SpeakerQrClickListener(
                this
            )

            26 -> SponsorSearchClickListener()
            27 -> SurveyClickListener(this)
            28 -> BoothNoteClickListener(this)
            else -> BoothNoteTakingClickListener(this)
        }
    }

    /**
     * Returns true to disable an entry; a `return` inside a branch exits the function directly
     * instead of yielding the when value.
     */
    override fun isDisabled(): Boolean {
        return when (index) {
            // With phone support off, the entry is always disabled. Otherwise a presenter in a
            // conference that hides speaker mobiles disables it at once. Without a presenter, the
            // badge cell phone decides, and a missing badge disables it. With a presenter,
            // getCellPhone receives the account role and the boost speaker phone roles, and an
            // empty result disables the entry.
            1 -> {
                if (AppFeatureFlags.isPhoneAvailable()) {
                    if (presenter != null && conference != null && conference
                            .config.hideSpeakerMobile()
                    ) {
                        return true
                    }

                    if (presenter == null) {
                        // Local copy of the property, so the let block works on one value.
                        val badgeInfo = badgeInfo
                        badgeInfo?.let {
                            !StringUtils.isNotEmpty(it.cellPhone)
                        } ?: true
                    } else {
                        !StringUtils.isNotEmpty(
                            presenter!!.getCellPhone(
                                accountDetails.role,
                                conference.config.eventJson.boostSettings
                                    .boostSpeakerPhoneRoles
                            )
                        )
                    }
                } else {
                    true
                }
            }
            2 -> {
                // A missing badge disables the entry; otherwise it needs both phone support and a
                // non-empty work phone.
                badgeInfo?.let {
                    !AppFeatureFlags.isPhoneAvailable() || !StringUtils.isNotEmpty(it.workPhone)
                } ?: true
            }
            // Both handout entries, 5 and 6, are disabled when the poster has no handout.
            5 -> !poster.hasHandout()
            6 -> !poster.hasHandout()
            21 -> {
                return !AccessChecker.canViewSlides(
                    conference.account, conference
                        .config, presentation
                )
            }
            // Disabled only for account role "7".
            22 -> accountDetails.role == "7"
            25 -> {
                // Enabled only with a presenter, a role other than "7", and a role listed in
                // speakerReadyQrButtonRoles. For example, role "3" with that list containing "3"
                // and a presenter set gives false, so the button stays active.
                presenter == null ||
                        "7" == accountDetails.role ||
                        !conference.config.eventJson.boostSettings.speakerReadyQrButtonRoles.contains(
                            accountDetails.role
                        )
            }
            else -> super.isDisabled()
        }
    }



}
