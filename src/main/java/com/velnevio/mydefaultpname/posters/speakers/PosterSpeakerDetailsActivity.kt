/*
 * Builds a poster presenter's detail screen: a list header with photo, name and pronouns,
 * position, organization, location, country, bio, social badges and optional secondary and
 * tertiary menus, above a list of that presenter's posters. onCreate looks the presenter up from
 * the "posterPresenterID" intent extra, first as a bookmark item and, if none is found, as
 * PosterPresenterData; usingPresenterData records which source was used, and every later branch
 * reads from that source. searchPosters queries the posters and stores them in posterList, which
 * showPosters wraps in a PosterAdapter. Row clicks open a poster, the share item shares the active
 * source, and onTextChanged adds a bookmark-sourced presenter to the device contacts and saves
 * that flag.
 */
package com.velnevio.mydefaultpname.posters.speakers

import app.adapters.PosterAdapter
import android.os.Bundle
import android.text.Html
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TableLayout
import android.widget.TextView
import android.widget.Toast
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.account.BoostRoleChecker
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserDao
import com.velnevio.mydefaultpname.badges.SocialBadgeBuilder
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.presenters.PosterPresenterLoader
import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleData
import com.velnevio.mydefaultpname.presenters.PosterPresenterShareable
import com.twitter.sdk.android.tweetui.StringUtils
import app.solbedor.Contact
import tasks.AddContactTask
import app.database2.EventDatabaseHelper
import app.adapter.MultiRoleAdapter
import app.adapter.RepositoryAdapter
import app.clicks.DetailScreenState
import app.dispatch3.ActionRouter
import app.database.EntityDatabaseHelper
import app.util2.ChatUtils
import io.getstream.chat.android.ui.utils.create_actionBarHandler
import io.getstream.chat.android.ui.utils.recordException
import io.getstream.chat.android.ui.utils.setTextOrVisibility
import java.sql.SQLException
import labels.LabelProvider
import app.navigation.ActivityLauncher
import secondarymenu.SecondaryMenuBuilder
import secondarymenu.TextCallback
import app.async.CountryRepository
import app.async.PosterBookmarkItem
import app.async.SearchableDao
import strings.StringJoinHelper
import views.ViewUtils

class PosterSpeakerDetailsActivity : BaseActivity(), TextCallback {
    /**
     * Null when no bookmark item matches the intent's presenter ID; onCreate then switches to
     * presenterData.
     */
    var posterSpeaker: PosterBookmarkItem? = null
    /**
     * Filled only by searchPosters; showPosters builds its adapter from this field.
     */
    var posterList: List<PosterData?>? = null
    lateinit var posterAdapter: PosterAdapter
    lateinit var posterLoader: EntityDatabaseHelper
    lateinit var labelProvider: LabelProvider
    lateinit var posterSpeakerRepository: SearchableDao
    /**
     * Set once in onCreate, when posterSpeaker is null. Every branch in this class that picks
     * between the two sources checks it.
     */
    var usingPresenterData: Boolean = false
    /**
     * Loaded in onCreate only when no bookmark exists. The social-badge section may also load it
     * later to fill blank links, so it can be non-null while usingPresenterData is false.
     */
    var presenterData: PosterPresenterData? = null

    /** The event's details (its AppInfo: event name for the share subjects, toolbar). */
    private fun getEventDetails() = BelraRoApplication.getAppInfo()

    /** The screen's image loader (EventBaseActivity.appCacheHelper, set in onCreate). */
    private val imageLoader: app.images.ImageLoaderHelper
        get() = appCacheHelper!!

    /**
     * The toolbar title is label 2 and label 24 joined by one space. Both labels come from
     * labelProvider, which onCreate assigns before super.onCreate.
     */
    override fun initToolbar() {
        this.optionsMenuHelper = create_actionBarHandler(15, this.getConference())
        val title = "${labelProvider.getLabel(2)} ${labelProvider.getLabel(24)}"
        this.optionsMenuHelper!!.title = title
        this.bannerLoader = io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(
            this.getEventDetails(),
            this.imageCacheHelper,
            this.imageLoader,
            this.eventDataHelper,
        ).build("Default")
    }

    override fun getLayoutResId(): Int {
        return R.layout.speaker_view
    }

    /**
     * Returns the presenter's posters sorted by posterTitleSorting, ignoring case, and always
     * filtered by the account's client and event IDs. The bookmark source filters by presenter
     * name. The presenter-data source filters by a harvest PID, which comes from that presenter's
     * schedule entries.
     */
    override fun searchPosters(charSequence: CharSequence?): List<PosterData?>? {
        // Create a filter to retrieve all posters associated with the poster presenter
        val criteria = PresentationSearchCriteria()
        criteria.orderBy = "posterTitleSorting COLLATE NOCASE"
        if (!usingPresenterData) {
            criteria.putParam("posterPresenterName", posterSpeaker!!.poster.getPosterPresenterName())
        } else {
            val data = presenterData!!
            val dao = EventDatabaseHelper.getInstance(BelraRoApplication.instance)
                .daoFor(PosterPresenterScheduleData::class.java)
            // Stays "" when the presenter has no harvester ID, so the PID filter is then set to an
            // empty string.
            var harvesterPid: String? = ""
            if (data.getHarvesterId() != null) {
                val harvesterId = data.getHarvesterId()
                var presenterSchedule: PosterPresenterScheduleData?
                try {
                    // First schedule entry of this presenter by order
                    val builder = dao.queryBuilder()
                    // Schedule rows are sorted ascending by "order", so queryForFirst returns the
                    // lowest-order entry. For example, with entries of order 2 and 5, the PID of
                    // the order-2 entry is used.
                    builder.where().eq("harvSID", harvesterId)
                    builder.orderBy("order", true)
                    presenterSchedule = dao.queryForFirst(builder.prepare()) as PosterPresenterScheduleData?
                } catch (ex: SQLException) {
                    ex.printStackTrace()
                    recordException(ex)
                    // A failed query counts as "no schedule entry", and the PID below falls back
                    // to "".
                    presenterSchedule = null
                }

                harvesterPid = if (presenterSchedule != null) presenterSchedule.getHarvestPID() else ""
            }
            criteria.putParam("posterHarvesterPID", harvesterPid)
        }
        criteria.putParam(
            "appClientID",
            BelraRoApplication.getAccountDetails().getAppClientID(),
        )
        criteria.putParam(
            "appEventID",
            BelraRoApplication.getAccountDetails().getAppEventID(),
        )

        // Set the poster list to the posters that match the criteria
        posterList = posterLoader.query(criteria) as List<PosterData?>
        return posterList
    }

    override fun hasFooter(): Boolean {
        return false
    }

    override fun isSearchEnabled(): Boolean {
        return false
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    /**
     * Sets up the whole header in one pass, choosing the data source first. It then inflates the
     * header and fills each view from that source. Badges and menus come last, and each is gated
     * by config.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        // labelProvider is a lateinit used by initToolbar. It is assigned here, ahead of
        // super.onCreate, so that it is set before the base class setup runs.
        configInfo = BelraRoApplication.getConfigInfo()
        this.labelProvider = LabelProvider(configInfo.getLabels())
        super.onCreate(savedInstanceState)

        // Get the poster presenter for which the details will be used
        posterSpeakerRepository = SearchableDao(
            applicationContext,
            getConference(),
            0
        )
        // A null result is the signal to fall back to PosterPresenterLoader with the same
        // presenter ID.
        posterSpeaker = posterSpeakerRepository.findPosterByPresenterId(
            intent.getStringExtra("posterPresenterID")
        )
        if (posterSpeaker == null) {
            usingPresenterData = true
            presenterData = PosterPresenterLoader(
                this.applicationContext,
                getConference()
            ).findByPresenterId(this.intent.getStringExtra("posterPresenterID"))
        }

        // Loader for all posters associated with the poster presenter
        posterLoader = EntityDatabaseHelper(this, 12)

        // Populate bio information
        val listHeader = this.getLayoutInflater().inflate(
            R.layout.speaker_bio_list_header,
            null
        )
        val bioPic = listHeader.findViewById<ImageView>(R.id.bio_pic)
        // With GONE the photo takes no space. With
        // INVISIBLE it keeps its space while the image loader fills it.
        if (StringUtils.isFlagUnset(BelraRoApplication.getConfigInfo().getShowPosterPhotos())) {
            bioPic.setVisibility(View.GONE)
        } else if (!usingPresenterData && StringUtils.isNotEmpty(posterSpeaker!!.poster.getPresenterPhotoFileName())) {
            bioPic.setVisibility(View.INVISIBLE)
            val optionsBuilder = com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
            optionsBuilder.cacheOnDisk(true)
            optionsBuilder.cacheInMemory(true)
            optionsBuilder.resetViewBeforeLoading(true)
            val options = optionsBuilder.build()
            this.imageLoader.loader.displayImage(
                posterSpeaker!!.getPresenterPhotoUrl(),
                bioPic,
                options,
                MultiRoleAdapter(24),
            )
        } else if (usingPresenterData && presenterData!!.getPhoto() != null && !presenterData!!.getPhoto().isEmpty()) {
            bioPic.setVisibility(View.INVISIBLE)
            val optionsBuilder = com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
            optionsBuilder.cacheOnDisk(true)
            optionsBuilder.cacheInMemory(true)
            optionsBuilder.resetViewBeforeLoading(true)
            val options = optionsBuilder.build()
            // The URL is the base URL and the file name joined with no separator. For example,
            // "photos/" plus "p1.jpg" gives "photos/p1.jpg", so the base must carry its own
            // trailing slash.
            this.imageLoader.loader.displayImage(
                presenterData!!.getPhotoUrl() + presenterData!!.getPhoto(),
                bioPic,
                options,
                MultiRoleAdapter(24),
            )
        } else {
            bioPic.setVisibility(View.GONE)
        }

        val name = listHeader.findViewById<TextView>(R.id.name)
        // Pronouns for the bookmark source come from an AppUser found by event, client, first and
        // last name. If no user is found, they are "". The presenter-data source carries its own
        // pronouns.
        if (!usingPresenterData) {
            val user = AppUserDao(
                this@PosterSpeakerDetailsActivity
            ).q(
                PresentationSearchCriteria().apply {
                    putParam("appEventID", this@PosterSpeakerDetailsActivity.getConference().getEventId())
                    putParam("appClientID", this@PosterSpeakerDetailsActivity.getConference().getClientId())
                    putParam(
                        "firstName",
                        posterSpeaker!!.poster.getPosterPresenterFirstName(),
                    )
                    putParam("lastName", posterSpeaker!!.poster.getPosterPresenterLastname())
                },
            ) as AppUser?
            val pronouns = if (user != null) user.getPronouns() else ""
            name.setText(
                com.bumptech.glide.UiHelpers.nameWithPronouns(
                    posterSpeaker!!.poster.getPresenterFullName(),
                    pronouns,
                    name.getTextSize(),
                )
            )
        } else {
            name.setText(
                com.bumptech.glide.UiHelpers.nameWithPronouns(
                    presenterData!!.getFulln(),
                    presenterData!!.getPronouns(),
                    name.getTextSize(),
                )
            )
        }

        val arsNotes = listHeader.findViewById<TextView>(R.id.ars_notes)
        // Collapses the notes view to zero height on this screen.
        ViewUtils.setHeight(0, arsNotes)

        val position = listHeader.findViewById<TextView>(R.id.position)
        if (!usingPresenterData) {
            position.setTextOrVisibility(
                posterSpeaker!!.poster.getPresenterPosition(),
                posterSpeaker!!.poster.getPresenterPosition(),
                8,
            )
        } else {
            position.setTextOrVisibility(
                presenterData!!.getPos(),
                presenterData!!.getPos(),
                8,
            )
        }

        val organization = listHeader.findViewById<TextView>(R.id.organization)
        if (!usingPresenterData) {
            organization.setText(posterSpeaker!!.poster.getPresenterOrganization())
        } else {
            organization.setText(presenterData!!.getOrg())
        }

        val cityState = listHeader.findViewById<TextView>(R.id.city_state_tv)
        if (!usingPresenterData) {
            val cs: String = ChatUtils.joinNonEmpty(
                posterSpeaker!!.poster.getPosterPresenterCity(),
                posterSpeaker!!.poster.getPosterPresenterState(),
            )
            cityState.setTextOrVisibility(cs, cs, 8)
        } else {
            cityState.setTextOrVisibility(presenterData!!.getCityState(), presenterData!!.getCityState(), 8)
        }

        val countryTV = listHeader.findViewById<TextView>(R.id.country_tv)
        // The country is hidden for "United States" and "US" only. Any other value, such as
        // "Canada", goes through setTextOrVisibility like the other fields.
        val country = if (!usingPresenterData) posterSpeaker!!.poster
            .getCountry() else presenterData!!.getCountry()
        if (country == "United States" || country == "US") {
            countryTV.setVisibility(View.GONE)
        } else {
            countryTV.setTextOrVisibility(country, country, 8)
        }

        val bio = listHeader.findViewById<TextView>(R.id.bio)
        configInfo = BelraRoApplication.getConfigInfo()
        // When showRalroTix is off, the bio view is left as the layout defines it. The
        // bookmark branch sets the bio without checking for null or empty.
        if (configInfo.showRalroTix()) {
            if (!usingPresenterData) {
                bio.setText(
                    Html.fromHtml(posterSpeaker!!.poster.getPresenterBiography())
                )
            } else if (presenterData!!.getBio() != null && !presenterData!!.getBio().isEmpty()) {
                bio.setText(Html.fromHtml(presenterData!!.getBio()))
            } else {
                bio.setVisibility(View.GONE)
            }
        }

        // The header is added as a non-selectable item at position 0. This is why onItemClick
        // subtracts one before indexing the adapter.
        this.getItemListView()!!.addHeaderView(listHeader, null, false)
        this.getItemListView()!!.setDivider(null)
        this.getItemListView()!!.setDividerHeight(0)

        // This adds social badges in the list header if they're on the speaker JSON option
        this.configInfo = BelraRoApplication.getConfigInfo()
        // Badges and the secondary menu appear only with a non-empty speaker JSON and a home
        // screen version above 1. With version 1, this whole block is skipped.
        if (StringUtils.isNotEmpty(this.configInfo.getSpeakerJson()) && this.configInfo.getHomeScreenVersion() > 1) {
            val delegate = RepositoryAdapter(
                BoostRoleChecker(
                    BelraRoApplication.getAccountDetails().getRole(),
                    this.configInfo.getEventJson().getBoostSettings(),
                ),
                28,
            )
            val grid = findViewById<TableLayout>(R.id.presenter_social_grid)

            var lin: String?
            var twit: String?
            var fb: String?
            var inst: String?
            var pint: String?
            var youtube: String?
            var web: String?
            @Suppress("UNUSED_VARIABLE")
            var web2: String?

            if (!usingPresenterData) {
                lin = posterSpeaker!!.poster.getLin()
                twit = posterSpeaker!!.poster.getTwitter()
                fb = posterSpeaker!!.poster.getFB()
                inst = posterSpeaker!!.poster.getInst()
                pint = posterSpeaker!!.poster.getPint()
                youtube = posterSpeaker!!.poster.getYouTube()
                web = posterSpeaker!!.poster.getWeb()
                web2 = posterSpeaker!!.poster.getWeb2()
            } else {
                lin = presenterData!!.getLin()
                twit = presenterData!!.getTwitter()
                fb = presenterData!!.getFb()
                inst = presenterData!!.getInst()
                pint = presenterData!!.getPint()
                youtube = presenterData!!.getYoutube()
                web = presenterData!!.getWeb()
                web2 = presenterData!!.getWeb2()
            }

            // Fill in missing social links from the other data source
            if (lin.isNullOrBlank() || twit.isNullOrBlank() || fb.isNullOrBlank()) {
                if (presenterData == null) {
                    presenterData = PosterPresenterLoader(
                        this@PosterSpeakerDetailsActivity.applicationContext,
                        getConference()
                    ).findByPresenterId(
                        intent.getStringExtra("posterPresenterID")
                    )
                }

                // For a bookmark source, only the blank ones of the three links are filled in. The
                // remaining five links are always replaced with presenterData's values in this
                // case. In any other case, those five are read again from the bookmark when it
                // exists.
                if (!usingPresenterData && presenterData != null) {
                    if (lin.isNullOrBlank()) lin = presenterData!!.getLin()
                    if (twit.isNullOrBlank()) twit = presenterData!!.getTwitter()
                    if (fb.isNullOrBlank()) fb = presenterData!!.getFb()

                    inst = presenterData!!.getInst()
                    pint = presenterData!!.getPint()
                    youtube = presenterData!!.getYoutube()
                    web = presenterData!!.getWeb()
                    web2 = presenterData!!.getWeb2()
                } else {
                    if (posterSpeaker != null) {
                        inst = posterSpeaker!!.poster.getInst()
                        pint = posterSpeaker!!.poster.getPint()
                        youtube = posterSpeaker!!.poster.getYouTube()
                        web = posterSpeaker!!.poster.getWeb()
                        web2 = posterSpeaker!!.poster.getWeb2()
                    }
                }
            }

            if (!twit.isNullOrBlank() && !twit.contains("http") && !twit.contains("https")) {
                twit = "https://x.com/$twit"
            }

            SocialBadgeBuilder().apply {
                this@apply.c = this@PosterSpeakerDetailsActivity
                this@apply.linkedIn = lin
                this@apply.twitter = twit
                this@apply.facebook = fb
                this@apply.pinterest = pint
                this@apply.website = web
                this@apply.instagram = inst
                this@apply.youtube = youtube
                this@apply.alternateWebsite = null
            }.populateRows(grid, 5)

            // The menu state carries the resolved LinkedIn, Twitter and Facebook links in its
            // label, subtitle and name fields. The shareable and contact are attached below.
            val state = DetailScreenState(this@PosterSpeakerDetailsActivity).apply {
                this@apply.conference = getConference()
                this@apply.sponsor = CountryRepository(
                    this@PosterSpeakerDetailsActivity,
                    0,
                )
                this@apply.tracker = this@PosterSpeakerDetailsActivity
                this@apply.account = BelraRoApplication.getAccountDetails()
                this@apply.label = lin
                this@apply.subtitle = twit
                this@apply.name = fb
            }

            // The shareable and the contact entry follow the active source. This keeps the menu
            // consistent with the header fields above.
            if (!usingPresenterData) {
                state.shareable = PosterSpeakerShareable(posterSpeaker!!.poster, getEventDetails().getEventName())
                state.contact = delegate.contactForSpeaker(posterSpeaker!!)
            } else {
                state.shareable = PosterPresenterShareable(presenterData!!, getEventDetails().getEventName())
                state.contact = delegate.contactForPresenter(presenterData!!)
            }
            val barImage = findViewById<ImageView>(R.id.secondary_menu_background_iv)
            val menuImage = findViewById<LinearLayout>(R.id.secondary_menu_icons)
            val barLayout = findViewById<RelativeLayout>(R.id.secondary_menu)

            SecondaryMenuBuilder().apply {
                this@apply.activity = this@PosterSpeakerDetailsActivity
                this@apply.style = this@PosterSpeakerDetailsActivity.imageLoader
                this@apply.conference = getConference()
                // The secondary menu's image URL is the same speaker JSON checked in the condition
                // above.
                this@apply.imageUrl = getConference().getConfig().getSpeakerJson()
                this@apply.barImage = barImage
                this@apply.barLayout = barLayout
                this@apply.menuLayout = menuImage
                this@apply.state = state
            }.build().populate()
        }

        configInfo = BelraRoApplication.getConfigInfo()
        val info: ConfigInfo = configInfo
        val role = BelraRoApplication.getAccountDetails().getRole()
        configInfo = BelraRoApplication.getConfigInfo()
        // The tertiary menu appears only when the account's role is one of the boost presenter
        // roles. Otherwise json is "" and the menu is collapsed below.
        val secondaryMenu = configInfo.getEventJson().getBoostSettings()
            .getBoostPresenterRoles().contains(role)
        val json = if (secondaryMenu) info.getMeetingPlannerSpeakerSecondaryMenuJson() else ""
        val barImageTertiary = findViewById<ImageView>(R.id.tertiary_menu_background_iv)
        val menuImageTertiary = findViewById<LinearLayout>(R.id.tertiary_menu_icons)
        val barLayoutTertiary = findViewById<RelativeLayout>(R.id.tertiary_menu)
        if (StringUtils.isNotEmpty(json)) {
            configInfo = BelraRoApplication.getConfigInfo()
            // Builds its own delegate and state, separate from the secondary menu block. This
            // block does not depend on the speaker JSON condition and can run when that block was
            // skipped.
            val delegate = RepositoryAdapter(
                BoostRoleChecker(
                    BelraRoApplication.getAccountDetails().getRole(),
                    this.configInfo.getEventJson().getBoostSettings(),
                ),
                28,
            )
            val state = DetailScreenState(this@PosterSpeakerDetailsActivity).apply {
                this@apply.conference = getConference()
                this@apply.sponsor = CountryRepository(
                    this@PosterSpeakerDetailsActivity,
                    0,
                )
                this@apply.tracker = this@PosterSpeakerDetailsActivity
                this@apply.account = BelraRoApplication.getAccountDetails()
            }
            if (!usingPresenterData) {
                state.shareable = PosterSpeakerShareable(posterSpeaker!!.poster, getEventDetails().getEventName())
                state.contact = delegate.contactForSpeaker(posterSpeaker!!)
            } else {
                state.shareable = PosterPresenterShareable(presenterData!!, getEventDetails().getEventName())
                state.contact = delegate.contactForPresenter(presenterData!!)
            }
            SecondaryMenuBuilder().apply {
                this@apply.activity = this@PosterSpeakerDetailsActivity
                this@apply.style = this@PosterSpeakerDetailsActivity.imageLoader
                this@apply.conference = getConference()
                this@apply.imageUrl = json
                this@apply.barImage = barImageTertiary
                this@apply.barLayout = barLayoutTertiary
                this@apply.menuLayout = menuImageTertiary
                this@apply.state = state
                this@apply.showBarImage = true
            }.build().populate()

            val l = findViewById<View>(android.R.id.list)
            // Bottom padding of twice the menu height keeps the last list rows from sitting under
            // the menu bar. For example, a 48 px dimension gives 96 px.
            l.setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.json_secondary_menu_height) * 2)
        } else {
            // With no tertiary JSON, the bar is collapsed to zero height instead of being
            // populated.
            ViewUtils.setHeight(0, barLayoutTertiary)
        }
    }

    /**
     * position counts the header added in onCreate, so position 1 maps to adapter item 0.
     */
    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Launch poster details
        ActivityLauncher.launchPoster(
            this,
            posterAdapter.getItem(position - 1) as PosterData,
        )
    }

    /**
     * Only R.id.share is handled here; every other item goes to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.getItemId()) {
            R.id.share -> {
                // Share follows the active source, like the menu state does.
                ActivityLauncher.launchShare(
                    this,
                    if (!usingPresenterData) PosterSpeakerShareable(posterSpeaker!!.poster, getEventDetails().getEventName())
                    else PosterPresenterShareable(presenterData!!, getEventDetails().getEventName()),
                )
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Builds the adapter from posterList, the field searchPosters last set. Whether poster images
     * are shown is read fresh from config on each call.
     */
    override fun showPosters(items: List<PosterData>?) {
        // Populate the ListView with the posters that were loaded
        configInfo = BelraRoApplication.getConfigInfo()
        posterAdapter = PosterAdapter(
            this,
            posterList,
            posterLoader,
            this.imageLoader,
            StringUtils.isTrue(configInfo.getShowPosterImages()),
            getConference(),
        )
        setItemListAdapter(posterAdapter)
    }

    // "39" is the menu action that adds the speaker to the device contacts
    override fun onTextChanged(value: String?) {
        // Only the bookmark source can be added. When posterSpeaker is null, the action does
        // nothing.
        if (value == "39" && posterSpeaker != null) {
            // The added-to-contacts flag stops duplicates. Once it is set below, a second tap only
            // shows the "already added" toast.
            if (StringUtils.isTrue(posterSpeaker!!.poster.getAddedToContacts())) {
                Toast.makeText(
                    this@PosterSpeakerDetailsActivity,
                    "Contact has already been added.",
                    Toast.LENGTH_SHORT,
                ).show()
            } else {
                // The full name is the first and last name joined by one space, for example "Ana"
                // and "Ruiz" giving "Ana Ruiz".
                val fullName = StringJoinHelper.join(
                    posterSpeaker!!.poster.getPosterPresenterFirstName(),
                    " ",
                    posterSpeaker!!.poster.getPosterPresenterLastname(),
                )
                val cellPhone = posterSpeaker!!.poster.getCellPhone()
                val presenterPhotoFileUrl = posterSpeaker!!.presenterPhotoUrl
                val citystate: String = ChatUtils.joinNonEmpty(
                    posterSpeaker!!.poster.getPosterPresenterCity(),
                    posterSpeaker!!.poster.getPosterPresenterState(),
                )
                val organization = posterSpeaker!!.poster.getPresenterOrganization()
                val position = posterSpeaker!!.poster.getPresenterPosition()
                val conferenceContact = Contact(
                    fullName,
                    cellPhone,
                    null,
                    presenterPhotoFileUrl,
                    null,
                    citystate,
                    organization,
                    position,
                )

                // Any exception while building or starting the task is recorded and shown as a
                // failure toast.
                try {
                    val contactAction = ActionRouter(
                        conferenceContact,
                        3,
                    )
                    val contactTask = AddContactTask()
                    contactTask.action = contactAction
                    contactTask.photoUrl = presenterPhotoFileUrl
                    contactTask.execute()
                } catch (ex: Exception) {
                    recordException(ex)
                    Toast.makeText(
                        this@PosterSpeakerDetailsActivity,
                        "Contact could not be added.",
                        Toast.LENGTH_LONG,
                    ).show()
                    // Returning here leaves the added flag unset, so the user can try again.
                    return
                }

                Toast.makeText(
                    this@PosterSpeakerDetailsActivity,
                    "Contact Added",
                    Toast.LENGTH_SHORT,
                ).show()
                // The flag is set in memory before the database write. If the update below fails,
                // it is only recorded, so this screen still treats the contact as added.
                posterSpeaker!!.poster.setAddedToContacts("1")
                try {
                    posterSpeakerRepository.dao.update(posterSpeaker!!.poster)
                } catch (ex: SQLException) {
                    recordException(ex)
                }
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
}
