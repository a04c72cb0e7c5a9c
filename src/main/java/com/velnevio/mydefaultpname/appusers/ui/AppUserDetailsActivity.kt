/*
 * Shows one attendee's profile, found by the "appUserId" intent extra and the current event id.
 * onCreate does all of the work in one pass: it binds the views, reads the config, loads the
 * record, and then fills the photo, name, contact lines, menus, social badges, bio, ribbons and
 * custom fields. Once the record is loaded, the code dereferences it with !!, so a missing record
 * throws during creation. Both config-driven menus get a DetailScreenState whose tracker is this
 * activity. onTextChanged, the TextCallback entry point, handles the email, add-contact and chat
 * actions. The add-contact action writes its flag back through the same DAO that loaded the
 * record.
 */
package com.velnevio.mydefaultpname.appusers.ui

import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TableLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.chat2.ChatAppointmentSync
import app.clicks.DetailScreenState
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.account.BoostRoleChecker
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserDao
import com.velnevio.mydefaultpname.appusers.AppUserShareable
import com.velnevio.mydefaultpname.badges.SocialBadgeBuilder
import com.velnevio.mydefaultpname.base.EventBaseActivity
import com.velnevio.mydefaultpname.config.BoostSettings
import com.velnevio.mydefaultpname.config.ribbons.Ribbon
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.twitter.sdk.android.tweetui.StringUtils
import app.solbedor.Contact
import app.dispatch.DispatchHandler
import app.util2.ChatUtils
import app.share.ShareIntentHelper
import io.getstream.chat.android.ui.utils.create_actionBarHandler
import io.getstream.chat.android.ui.utils.recordException
import io.getstream.chat.android.ui.utils.setTextOrVisibility
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import kotlinx.coroutines.launch
import logging.ErrorLogger
import app.dispatch3.ActionRouter
import web.SearchModeFactory
import secondarymenu.SecondaryMenuBuilder
import secondarymenu.TextCallback
import app.navigation.ActivityLauncher as ShareLauncher
import app.sorting.SortComparator
import strings.StringJoinHelper
import app.adapter.RepositoryAdapter as ContactPopulatorImpl
import app.adapter.MultiRoleAdapter as LoadingListener
import tasks.AddContactTask
import views.ViewUtils

/**
 * The fields are filled in onCreate and read in later callbacks, so onCreate must finish before
 * any menu action or share arrives.
 */
class AppUserDetailsActivity : EventBaseActivity(), TextCallback {
    /**
     * The action bar title is left blank, and the screen shows the name in nameTxt instead.
     */
    override fun getNavTitle(): String = ""

    /**
     * Every view reference stays null until the findViewById calls in onCreate. Code that runs
     * before them would fail on the !! dereferences used throughout.
     */
    private var appUserPic: ImageView? = null
    private var nameTxt: TextView? = null
    private var positionTxt: TextView? = null
    private var orgTxt: TextView? = null
    private var cityStateTxt: TextView? = null
    private var countryTxt: TextView? = null
    private var cellPhoneTxt: TextView? = null
    private var officePhoneTxt: TextView? = null
    private var emailTxt: TextView? = null
    private var secondaryMenuIcons: LinearLayout? = null
    private var secondaryMenuBackgroundIv: ImageView? = null
    private var secondaryMenu: RelativeLayout? = null
    private var customFieldsLayout: LinearLayout? = null
    private var socialGrid: TableLayout? = null
    private var bioWebView: WebView? = null
    private var tertiaryMenu: RelativeLayout? = null
    private var tertiaryMenuBackgroundIv: ImageView? = null
    private var tertiaryMenuIcons: LinearLayout? = null
    private var ribbonLayout: LinearLayout? = null
    /**
     * This holds the result of the DAO lookup in onCreate. If no row matches both the account and
     * the event, it is null, and the first appUser!! below throws.
     */
    var appUser: AppUser? = null
    private var appUserRepository: AppUserDao? = null
    private var boostSettings: BoostSettings? = null
    /**
     * The default is an empty list, which onCreate replaces before setupUserRibbons reads it.
     */
    private var ribbonIds: List<String> = ArrayList()

    /**
     * The action bar handler needs conference to be non-null here. The banner is built for the
     * "People" section.
     */
    override fun initViews() {
        optionsMenuHelper = create_actionBarHandler(15, conference!!)
        bannerLoader = io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(
            appInfo, imageCacheHelper, appCacheHelper, getEventDataHelper()
        ).build("People")
    }

    fun addValueViews(value: String) {
        val items = value.split(Regex("@@@")).toTypedArray()
        for (i in items.indices) {
            val item = items[i]
            val textValue = TextView(this)
            textValue.setTextColor(resources.getColor(R.color.white))
            textValue.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.standard_text)
            )
            textValue.text = Html.fromHtml(item)
            val padding = resources.getDimensionPixelSize(R.dimen.spacer)
            // Only the last piece gets the extra bottom gap, which separates this field from the
            // label that comes next.
            if (i == items.size - 1) {
                textValue.setPadding(padding * 3, padding * 2, 0, padding * 4)
            } else {
                textValue.setPadding(padding * 3, padding * 2, 0, 0)
            }
            // Views are appended in call order, so the label must be added before its values.
            customFieldsLayout!!.addView(textValue)
        }
    }

    /**
     * Adds a bold "label:" heading to customFieldsLayout. The value goes into the markup
     * unchanged, so "Dept" becomes "<b>Dept:</b>", and any tags inside the label are rendered as
     * HTML too.
     */
    fun addLabelView(value: String) {
        val textLabel = TextView(this)
        textLabel.setTextColor(resources.getColor(R.color.white))
        textLabel.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.standard_text)
        )
        val fullLabel = String.format("<b>%s:</b>", value)
        textLabel.text = Html.fromHtml(fullLabel)
        customFieldsLayout!!.addView(textLabel)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the lookups below, or findViewById returns null and the
        // casts fail.
        setContentView(R.layout.app_user_view)
        appUserPic = findViewById<View>(R.id.app_user_pic) as ImageView
        nameTxt = findViewById<View>(R.id.name_txt) as TextView
        positionTxt = findViewById<View>(R.id.position_txt) as TextView
        orgTxt = findViewById<View>(R.id.org_txt) as TextView
        cityStateTxt = findViewById<View>(R.id.city_state_txt) as TextView
        countryTxt = findViewById<View>(R.id.country_txt) as TextView
        cellPhoneTxt = findViewById<View>(R.id.cell_phone_txt) as TextView
        officePhoneTxt = findViewById<View>(R.id.office_phone_txt) as TextView
        emailTxt = findViewById<View>(R.id.email_txt) as TextView
        secondaryMenuIcons =
            findViewById<View>(R.id.secondary_menu_icons) as LinearLayout
        secondaryMenuBackgroundIv =
            findViewById<View>(R.id.secondary_menu_background_iv) as ImageView
        secondaryMenu = findViewById<View>(R.id.secondary_menu) as RelativeLayout
        customFieldsLayout = findViewById<View>(R.id.custom_fields_ll) as LinearLayout
        socialGrid = findViewById<View>(R.id.social_grid) as TableLayout
        bioWebView = findViewById<View>(R.id.bio_wv) as WebView
        tertiaryMenu = findViewById<View>(R.id.tertiary_menu) as RelativeLayout
        tertiaryMenuBackgroundIv =
            findViewById<View>(R.id.tertiary_menu_background_iv) as ImageView
        tertiaryMenuIcons =
            findViewById<View>(R.id.tertiary_menu_icons) as LinearLayout
        ribbonLayout = findViewById<View>(R.id.ribbon_layout) as LinearLayout

        //Db setup
        appUserRepository = AppUserDao(applicationContext)

        //Init ConfigInfo
        configInfo = BelraRoApplication.getConfigInfo()
        // boostSettings comes from the event JSON. It is later read with !!, so an event without
        // boost settings throws at the role check.
        boostSettings = configInfo.eventJson.boostSettings
        configInfo = BelraRoApplication.getConfigInfo()
        val ribbonData = configInfo?.ribbonData

        //Get AppUser
        val appUserId = intent.getStringExtra("appUserId")
        // The lookup is keyed on both the account id and the current event id, so the same account
        // in another event does not match.
        val criteria = PresentationSearchCriteria()
        criteria.putParam("accountID", appUserId)
        criteria.putParam("appEventID", getConference2().eventId)
        // The cast is nullable, so a missing row comes through as null instead of failing here.
        appUser = appUserRepository!!.q(criteria) as AppUser?

        //Set AppUserPic
        if (StringUtils.isNotEmpty(appUser?.photo) && (configInfo.appUserImageFlag == "2" || configInfo.appUserImageFlag == "1")) {
            // The image options cache to disk and memory, honour the EXIF orientation, and clear
            // the view before loading, so a reused view does not show a stale image.
            val builder = com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
            builder.cacheOnDisk(true)
            builder.cacheInMemory(true)
            builder.considerExifParams(true)
            builder.resetViewBeforeLoading(true)
            val options = builder.build()
            appCacheHelper!!.loader.displayImage(
                appUser?.photo, appUserPic, options, LoadingListener(24)
            )
        } else {
            appUserPic!!.visibility = View.GONE
        }
        // ribbonIds keeps the raw comma-split strings. A null value gives an empty list, while ""
        // gives a list holding one empty string, which setupUserRibbons matches to no ribbon.
        ribbonIds = if (appUser!!.ribbonIDs != null) {
            appUser!!.ribbonIDs!!.split(",").toMutableList()
        } else {
            ArrayList()
        }
        //Set Name Text
        val name = StringJoinHelper.join(appUser?.firstName, " ", appUser?.lastName)
        val pronouns = appUser?.pronouns
        val nameBuilder = com.bumptech.glide.UiHelpers.nameWithPronouns(name, pronouns, nameTxt!!.textSize)
        nameTxt!!.text = nameBuilder
        // Each call passes the raw field first and the display text second. For the phones at 198
        // and 203, the second argument has a prefix, and a null phone still produces "Cell Phone:
        // null" there.
        positionTxt!!.setTextOrVisibility(appUser?.position, appUser?.position, View.GONE)
        orgTxt!!.setTextOrVisibility(appUser?.organization, appUser?.organization, View.GONE)
        val cityState = ChatUtils.joinNonEmpty(appUser?.city, appUser?.state)
        cityStateTxt!!.setTextOrVisibility(cityState, cityState, View.GONE)
        // Only the exact string "United States" is hidden. Other spellings, such as "USA", are
        // shown.
        if (appUser?.country == "United States") {
            countryTxt!!.visibility = View.GONE
        } else {
            countryTxt!!.setTextOrVisibility(appUser?.country, appUser?.country, View.GONE)
        }
        cellPhoneTxt!!.setTextOrVisibility(
            appUser?.cellPhone,
            "Cell Phone: " + appUser?.cellPhone,
            View.GONE
        )
        officePhoneTxt!!.setTextOrVisibility(
            appUser?.officePhone,
            "Office Phone: " + appUser?.officePhone,
            View.GONE
        )
        // This runs after the setTextOrVisibility calls, so the config flag has the last word on
        // both phone views.
        if (configInfo.hideAppUserPhone()) {
            cellPhoneTxt!!.visibility = View.GONE
            officePhoneTxt!!.visibility = View.GONE
        }
        // The email is hidden by config or for role "7". Otherwise the text is set with no
        // emptiness check, so an empty address leaves the view visible but blank.
        if (configInfo.hideAppUserEmail() || "7" == BelraRoApplication.getAccountDetails().role) {
            emailTxt!!.visibility = View.GONE
        } else {
            emailTxt!!.text = appUser?.email
        }
        // The secondary menu is built only when the app-user menu JSON is non-empty. Otherwise its
        // views keep their layout defaults.
        if (StringUtils.isNotEmpty(configInfo.appUserJson)) {
            val appUserJSON = configInfo.appUserJson
            ErrorLogger.initLog()
            // The contact populator is built from the viewer's role and the boost settings, so the
            // contact data depends on who is looking.
            val moc = BoostRoleChecker(BelraRoApplication.getAccountDetails().role, boostSettings)
            val contactPopulator = ContactPopulatorImpl(moc, 28)
            val state = DetailScreenState(this)
            state.conference = conference
            state.sponsor = AppUserBookmark(this)
            state.tracker = this
            state.account = BelraRoApplication.getAccountDetails()
            state.label = appUser?.linkedIn
            state.shareable = AppUserShareable(appUser!!, getAppInfo()!!.eventName)
            // Here the second flag is false and both privacy flags are passed. The planner menu at
            // 270 passes true and ignores the phone flag.
            state.contact = contactPopulator.fromAppUser(
                appUser!!,
                false,
                configInfo.hideAppUserEmail(),
                configInfo.hideAppUserPhone()
            )
            val menu = SecondaryMenuBuilder()
            menu.activity = this
            menu.style = appCacheHelper
            menu.conference = conference
            menu.imageUrl = appUserJSON
            menu.barImage = secondaryMenuBackgroundIv
            menu.barLayout = secondaryMenu
            menu.menuLayout = secondaryMenuIcons
            menu.state = state
            menu.useLegacyIds = true
            // build() must come before populate(). The menu fills the secondary bar and icon views
            // given above.
            menu.build().populate()
        }
        configInfo = BelraRoApplication.getConfigInfo()
        val myRole: String = BelraRoApplication.getAccountDetails().role

        // Boost roles get the meeting planner submenu
        var meetingPlannerMenuJson = ""
        // Only viewers whose role is in boostAppUserRoles get the planner menu JSON. For everyone
        // else it stays "" and the else branch at 288 runs.
        if (boostSettings!!.boostAppUserRoles.contains(myRole)) {
            meetingPlannerMenuJson = configInfo.meetingPlannerAppUserSecondaryMenuJson
        }
        if (StringUtils.isNotEmpty(meetingPlannerMenuJson)) {
            val contactPopulator =
                ContactPopulatorImpl(
                    BoostRoleChecker(
                        BelraRoApplication.getAccountDetails().role,
                        boostSettings
                    ),
                    28
                )
            val detailScreenState = DetailScreenState(this)
            detailScreenState.conference = conference
            detailScreenState.sponsor = AppUserBookmark(this)
            detailScreenState.tracker = this
            detailScreenState.account = BelraRoApplication.getAccountDetails()
            detailScreenState.shareable = AppUserShareable(appUser!!, getAppInfo()!!.eventName)
            detailScreenState.contact = contactPopulator.fromAppUser(
                appUser!!,
                true,
                configInfo.hideAppUserEmail(),
                false
            )
            // This builder mirrors the one at 235 but targets the tertiary bar views and sets
            // showBarImage.
            val menu = SecondaryMenuBuilder()
            menu.activity = this
            menu.style = appCacheHelper
            menu.conference = conference
            menu.imageUrl = meetingPlannerMenuJson
            menu.barImage = tertiaryMenuBackgroundIv
            menu.barLayout = tertiaryMenu
            menu.menuLayout = tertiaryMenuIcons
            menu.state = detailScreenState
            menu.useLegacyIds = true
            menu.showBarImage = true
            menu.build().populate()
        } else {
            ViewUtils.setHeight(View.VISIBLE, tertiaryMenu)
        }

        //fill social grid
        if (appUser!!.facebook.isEmpty() && appUser!!.twitter.isEmpty() && appUser!!.blog.isEmpty() && appUser!!.website.isEmpty() && appUser!!.linkedIn.isEmpty()) {
            socialGrid!!.visibility = View.GONE
        } else {
            val badgeBuilder = SocialBadgeBuilder()
            badgeBuilder.c = this
            badgeBuilder.linkedIn = appUser!!.linkedIn
            badgeBuilder.twitter = appUser!!.twitter
            badgeBuilder.facebook = appUser!!.facebook
            badgeBuilder.website = appUser!!.website
            badgeBuilder.blog = appUser!!.blog
            badgeBuilder.populateRows(socialGrid, 4)
        }

        //set bio
        if (StringUtils.isNotEmpty(appUser?.bio)) {
            var textSize = 24
            // The initial 24 is always overwritten. Large and xl screens get 24, and all others
            // get 14.
            if (resources.getBoolean(R.bool.islarge) || resources.getBoolean(R.bool.isxl)) {
                textSize = 24
            } else {
                textSize = 14
            }
            // The inner isEmpty check can only pass if StringUtils.isNotEmpty accepts an empty string. Otherwise a
            // present bio is always loaded into the WebView.
            if (appUser!!.bio.isEmpty()) {
                bioWebView!!.visibility = View.GONE
            } else {
                SearchModeFactory.loadHtml(bioWebView, appUser!!.bio, textSize)
            }
        }
        // This must run after ribbonIds is set at 179, because the matching loops read that list.
        setupUserRibbons()
        // Profiles are handled in config order, so that order sets the order of the custom fields
        // on screen. If a name appears twice, its field is added twice.
        val profiles = configInfo.eventJson?.appUserJson?.profiles ?: emptyList()
        profiles.forEach { profile ->
            if (profile != null && StringUtils.isNotEmpty(profile.name)) {
                // Every branch follows the same pattern. For the profile {name "custom3", label
                // "Dept"} with custom3 "Sales@@@Ops", it adds "Dept:" and then two value views. An
                // empty custom field skips both the label and the values.
                when (profile.name) {
                    "custom1" -> {
                        if (appUser!!.custom1.isNotEmpty()) {
                            addLabelView(profile.label)
                            addValueViews(appUser!!.custom1)
                        }
                    }

                    "custom2" -> {
                        if (appUser!!.custom2.isNotEmpty()) {
                            addLabelView(profile.label)
                            addValueViews(appUser!!.custom2)
                        }
                    }

                    "custom3" -> {
                        if (appUser!!.custom3.isNotEmpty()) {
                            addLabelView(profile.label)
                            addValueViews(appUser!!.custom3)
                        }
                    }

                    "custom4" -> {
                        if (appUser!!.custom4.isNotEmpty()) {
                            addLabelView(profile.label)
                            addValueViews(appUser!!.custom4)
                        }
                    }

                    "custom5" -> {
                        if (appUser!!.custom5.isNotEmpty()) {
                            addLabelView(profile.label)
                            addValueViews(appUser!!.custom5)
                        }
                    }

                    "custom6" -> {
                        if (appUser!!.custom6.isNotEmpty()) {
                            addLabelView(profile.label)
                            addValueViews(appUser!!.custom6)
                        }
                    }

                    "custom7" -> {
                        if (appUser!!.custom7.isNotEmpty()) {
                            addLabelView(profile.label)
                            addValueViews(appUser!!.custom7)
                        }
                    }

                    "custom8" -> {
                        if (appUser!!.custom8.isNotEmpty()) {
                            addLabelView(profile.label)
                            addValueViews(appUser!!.custom8)
                        }
                    }

                    "custom9" -> {
                        if (appUser!!.custom9.isNotEmpty()) {
                            addLabelView(profile.label)
                            addValueViews(appUser!!.custom9)
                        }
                    }

                    "custom10" -> {
                        if (appUser!!.custom10.isNotEmpty()) {
                            addLabelView(profile.label)
                            addValueViews(appUser!!.custom10)
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds ribbon images for the user from three config groups, in order: fun, professional, then
     * exclusive. Each group is sorted and compared against ribbonIds. Images follow the sorted
     * ribbon order, not the order of the user's ids, and a repeated id adds the same image twice.
     * Outcomes: null ribbonIDs or "0" gives the layout zero size; "" matches nothing and hides it
     * at 483; "3, 7" shows ribbons 3 and 7 from every group that has them.
     */
    private fun setupUserRibbons() {
        try {
            lifecycleScope.launch {
                val ribbonPrimary: List<Ribbon> =
                    configInfo.getRibbonData().funRibbons.sortedWith(SortComparator(3))

                // Check for Primary Ribbons/Photos
                if (appUser!!.ribbonIDs != null) {
                    // "0" is the value meaning "no ribbons", and it gets the same zero-size
                    // handling as null.
                    if (appUser!!.ribbonIDs != "0") {
                        for (ribbonPhotos in ribbonPrimary) {
                            val ribbonId: Int = ribbonPhotos.id
                            val ribbonImage: String = ribbonPhotos.imageUrl
                            for (id in ribbonIds) {
                                // Entries are trimmed, so " 5" with a space after the comma still
                                // matches. An entry that isn't a plain integer, such as an empty
                                // string, gives null and matches no ribbon.
                                if (id.trim().toIntOrNull() == ribbonId) {
                                    // The ribbon is inflated with the parent only for layout
                                    // params, not attached, because it is added explicitly at 426.
                                    val photo: ImageView = layoutInflater
                                        .inflate(
                                            R.layout.app_user_ribbon, ribbonLayout,
                                            false
                                        ) as ImageView
                                    // Glide is tied to the activity, so the load follows the
                                    // activity's lifecycle.
                                    com.bumptech.glide.Glide.with(this@AppUserDetailsActivity)
                                        .load(ribbonImage).into(photo)
                                    // The 30 px bottom padding spaces out ribbons that stack in
                                    // the layout.
                                    photo.setPadding(0, 0, 0, 30)
                                    ribbonLayout!!.addView(photo)
                                }
                            }
                        }

                        // Check for Secondary Ribbons/Photos
                        val ribbonSecondary: List<Ribbon> =
                            configInfo.getRibbonData().professionalRibbons.sortedWith(SortComparator(5))
                        // ribbonIDs is already known to be non-null and not "0" here, so only an
                        // empty string fails this check and falls through to 483.
                        if (StringUtils.isNotEmpty(appUser!!.ribbonIDs) && appUser!!.ribbonIDs != "0") {
                            for (ribbonPhotos in ribbonSecondary) {
                                val ribbonId: Int = ribbonPhotos.id
                                val ribbonImage: String = ribbonPhotos.imageUrl
                                for (id in ribbonIds) {
                                    if (id.trim().toIntOrNull() == ribbonId) {
                                        val photo: ImageView = layoutInflater
                                            .inflate(
                                                R.layout.app_user_ribbon, ribbonLayout,
                                                false
                                            ) as ImageView
                                        com.bumptech.glide.Glide.with(this@AppUserDetailsActivity)
                                            .load(ribbonImage).into(photo)
                                        photo.setPadding(0, 0, 0, 30)
                                        ribbonLayout!!.addView(photo)
                                    }
                                }
                            }

                            // Check for Tertiary Ribbons/Photos
                            val ribbonTertiary: List<Ribbon> =
                                configInfo.getRibbonData().exclusiveRibbons.sortedWith(SortComparator(4))
                            if (appUser!!.ribbonIDs != null) {
                                for (ribbonPhotos in ribbonTertiary) {
                                    val ribbonId: Int = ribbonPhotos.id
                                    val ribbonImage: String = ribbonPhotos.imageUrl
                                    for (id in ribbonIds) {
                                        if (id.trim().toIntOrNull() == ribbonId) {
                                            val photo: ImageView = layoutInflater
                                                .inflate(
                                                    R.layout.app_user_ribbon, ribbonLayout,
                                                    false
                                                ) as ImageView
                                            com.bumptech.glide.Glide.with(this@AppUserDetailsActivity)
                                                .load(ribbonImage).into(photo)
                                            photo.setPadding(0, 0, 0, 30)
                                            ribbonLayout!!.addView(photo)
                                        }
                                    }
                                }
                            }

                            // Hide Ribbon container and layout if no photos for user.
                            val ribbonLayoutCount: Int = ribbonLayout?.childCount!!
                            if (ribbonLayoutCount <= 0) {
                                ribbonLayout?.visibility = View.GONE
                            }
                            return@launch
                        }
                        // This is reached only for an empty ribbonIDs string, after the first
                        // group has been checked.
                        ribbonLayout?.visibility = View.GONE
                    } else {
                        ViewUtils.setZeroSize(ribbonLayout)
                    }
                } else {
                    ViewUtils.setZeroSize(ribbonLayout)
                }
            }
        } catch (ex: Exception) {
            ErrorLogger.logException()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Share builds a fresh shareable from the current record and the event name. Any other
        // item goes to the base class.
        if (item.itemId == R.id.share) {
            ShareLauncher.openShareable(this, AppUserShareable(appUser!!, getAppInfo()!!.eventName))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Handles three callback identifiers: "36" sends an email, "39" adds a device contact, and
     * "19" opens chat. Any other identifier does nothing.
     */
    override fun onTextChanged(identifier: String) {
        when (identifier) {
            "36" -> {
                // The config flag is checked first, so a hidden email blocks sending even when the
                // user has an address.
                if (configInfo.hideAppUserEmail()) {
                    Toast.makeText(
                        this,
                        "This feature is not available.",
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (StringUtils.isNotEmpty(appUser!!.email)) {
                    // The recipient array holds just this user's address.
                    ShareIntentHelper.sendEmail(this, "", "", arrayOf(appUser!!.email))
                } else {
                    Toast.makeText(
                        this,
                        "Cannot send e-mail to user with no address",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            "39" -> {
                // The stored flag stops duplicate adds. It is set at 563 after a successful add.
                if (StringUtils.isTrue(appUser!!.addedToContacts)) {
                    Toast.makeText(this, "Contact has already been added.", Toast.LENGTH_SHORT)
                        .show()
                } else {
                    // Config is re-read so the privacy flags below reflect the current settings.
                    configInfo = BelraRoApplication.getConfigInfo()
                    val cellPhone = if (configInfo.hideAppUserPhone()) "" else appUser!!.cellPhone
                    val officePhone =
                        if (configInfo.hideAppUserPhone()) "" else appUser!!.officePhone
                    val email = if (configInfo.hideAppUserEmail()) "" else appUser!!.email
                    // The contact drops the photo only for flag "0". Display at 164 needs "1" or
                    // "2", so for flag "3" the photo is hidden on screen but still passed to the
                    // contact.
                    val photo = if ("0" == configInfo.appUserImageFlag) "" else appUser!!.photo
                    val pronouns = if (configInfo.isPronounShown) appUser!!.pronouns else ""
                    val name = appUser!!.firstName + " " + appUser!!.lastName
                    val contact = Contact(
                        name,
                        cellPhone,
                        officePhone,
                        photo!!,
                        email,
                        appUser!!.cityState,
                        appUser!!.organization,
                        appUser!!.position,
                        pronouns
                    )
                    // The try covers task setup and execute. On failure it shows a toast and
                    // returns before the flag update, so the user can try again.
                    try {
                        val router = ActionRouter(contact, 3)
                        val addContactTask2 = AddContactTask()
                        addContactTask2.action = router
                        addContactTask2.photoUrl = photo
                        addContactTask2.execute()
                    } catch (e: Exception) {
                        recordException(e)
                        Toast.makeText(this, "Contact could not be added.", Toast.LENGTH_LONG)
                            .show()
                        return
                    }
                    Toast.makeText(this, "Contact Added", Toast.LENGTH_SHORT).show()

                    //update SQL
                    appUser!!.addedToContacts = "1"
                    appUserRepository!!.L(appUser)
                }
            }

            "19" -> {
                // Chat opens only when the conference has chat enabled. Otherwise an alert shows
                // the unavailable message.
                if (ChatAppointmentSync.isChatEnabled(getConference2())) {
                    // The callable runs on the io scheduler, and its result is delivered on the
                    // main thread to DispatchHandler.
                    val subscribed = io.reactivex.rxjava3.core.Single.fromCallable(TaskCallable(this, 0) as java.util.concurrent.Callable<Any>).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    val observed = subscribed
                        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    // Errors are logged and shown as a toast on the main thread, so a failed chat
                    // start does not crash the screen.
                    val observer = ConsumerSingleObserver(
                        DispatchHandler(this, 11),
                        io.reactivex.rxjava3.functions.Consumer<Throwable> {
                            ErrorLogger.logException()
                            Toast.makeText(
                                this@AppUserDetailsActivity,
                                "Chat could not be opened.",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    )
                    observed.subscribe(observer)
                } else {
                    showAlert(
                        null, ChatAppointmentSync.getChatUnavailableMessage(
                            this, getConference2()
                        )
                    )
                }
            }
        }
    }


    companion object {
        const val DEFAULT_INDEX = 0
    }
}
