/*
 * Shows one poster presenter's profile as a header (photo, name, position, organization, location,
 * Twitter handle, social badges and bio) above a list of that presenter's posters, with optional
 * secondary and tertiary icon menus built from configuration. The presenter travels in the
 * fragment arguments. onAttach takes the conference from the hosting PosterSpeakerBiosActivity,
 * and onCreateView then relies on it with non-null assertions, so that order matters.
 * onActivityCreated starts an ActionTask; the poster list is filled through setPosterAdapter, and
 * queryPostersByPresenter runs the poster query. Several steps read static fields of
 * PosterSpeakerBiosActivity, which must already be set.
 */
package app.async

import app.adapters.PosterAdapter
import android.app.Activity
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TableLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.ListFragment
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.account.BoostRoleChecker
import com.velnevio.mydefaultpname.badges.SocialBadgeBuilder
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerBiosActivity
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.presenters.PosterPresenterShareable
import com.makeramen.roundedimageview.RoundedImageView
import com.twitter.sdk.android.tweetui.StringUtils
import app.adapter.MultiRoleAdapter
import app.adapter.RepositoryAdapter
import app.clicks.DetailScreenState
import app.solbedor.Contact
import app.dispatch.DispatchHandler
import app.dispatch3.ActionRouter
import app.images.ImageLoaderHelper
import app.navigation.ActivityLauncher
import tasks.AddContactTask
import app.imageloader.ImageLoaderFactory
import views.ViewUtils
import secondarymenu.SecondaryMenuBuilder
import secondarymenu.TextCallback
import io.getstream.chat.android.ui.utils.setTextOrHide
import io.getstream.chat.android.ui.utils.setTextOrVisibility

class PosterPresenterBioFragment() : ListFragment(), TextCallback {
    /**
     * Code that creates a new page uses this constructor; the system uses the no-argument
     * constructor when it recreates the fragment and restores the arguments.
     */
    constructor(presenterData: PosterPresenterData?) : this() {
        arguments = Bundle().apply { putSerializable("presenterData", presenterData) }
    }

    /** Kept in the arguments, so that a fragment the system recreates shows the same presenter. */
    val presenterData: PosterPresenterData
        get() = requireArguments().getSerializable("presenterData") as PosterPresenterData

    /**
     * Stays null until onAttach runs; onCreateView, the menus and queryPostersByPresenter all
     * dereference it with non-null assertions.
     */
    var conference: Conference? = null

    /**
     * The same loader displays the headshot and is passed to both menu builders as their style.
     */
    val photoLoader: ImageLoaderHelper = ImageLoaderFactory.create(0)

    /** The load of the presenter's posters into this view; cancelled when the view goes. */
    private var postersTask: ActionTask? = null

    /**
     * The load starts only once the view exists, so the adapter it leads to has a list to attach
     * to.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        postersTask = ActionTask(this, 0).also { it.execute() }
    }

    /**
     * This ends the poster load started for this view before the view itself is released, so a
     * later view gets its own task.
     */
    override fun onDestroyView() {
        postersTask?.cancel(false)
        super.onDestroyView()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The cast throws if the fragment is hosted by any other activity.
        val parentActivity = (getActivity() as PosterSpeakerBiosActivity)
        this.conference = parentActivity.getConference()
        if (this.conference != null && this.conference!!.account != null) {
            this.conference!!.account.role
        }
        if (this.conference != null && this.conference!!.config != null && this.conference!!.config.eventJson != null) {
            this.conference!!.config.eventJson.boostSettings
        }
    }

    /**
     * The header is inflated without a parent and becomes a non-selectable list header further
     * down, so it scrolls with the posters.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val header = inflater.inflate(R.layout.speaker_bio_list_header, null)


        // If headshots are included, inject them into the profile.
        val headshot: RoundedImageView = header.requireViewById(R.id.bio_pic)
        val configInfo = BelraRoApplication.getConfigInfo()
        // The headshot appears only when both the configuration flag is true and the presenter has
        // a photo; in every other case it is GONE and takes no space.
        if (StringUtils.isTrue(configInfo.showPosterPhotos)) {
            if (StringUtils.isNotEmpty(presenterData!!.photo)) {
                headshot.visibility = View.VISIBLE
                // resetViewBeforeLoading clears the view first, so an earlier image is not left
                // showing while the new one loads; results are cached in memory and on disk.
                val options = com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                options.cacheOnDisk(true)
                options.cacheInMemory(true)
                options.resetViewBeforeLoading(true)
                val displayOptions = options.build()
                // The URL is the presenter's photo file name appended to a fixed base path.
                photoLoader.loader.displayImage("http://speaker-media.example/Uploads/photos/" + presenterData.photo,
                    headshot, displayOptions, MultiRoleAdapter(24))
            } else {
                headshot.visibility = View.GONE
            }
        } else {
            headshot.visibility = View.GONE
        }

        val nameTv = header.requireViewById<TextView>(R.id.name)
        // The pronouns are combined with the full name at the name view's own text size, and the
        // result is flattened to a plain string.
        val fullName = com.bumptech.glide.UiHelpers.nameWithPronouns(this.presenterData!!.fulln, this.presenterData.pronouns, nameTv.getTextSize()).toString()
        nameTv.setTextOrVisibility(fullName, fullName, 0)

        val positionTitleTv = header.findViewById<TextView>(R.id.position)
        positionTitleTv.setTextOrVisibility(this.presenterData.pos, this.presenterData.pos, 0)

        val orgTv = header.requireViewById<TextView>(R.id.organization)
        orgTv.setText(this.presenterData.getOrg())

        val cityStateTv = header.findViewById<TextView>(R.id.city_state_tv)
        cityStateTv.setTextOrVisibility(this.presenterData.cityState, this.presenterData.cityState, 0)

        val countryTv = header.requireViewById<TextView>(R.id.country_tv)
        // The country is hidden for exactly "United States" or "US" and passed on otherwise. For
        // example, "Canada" reaches setTextOrVisibility, while "US" sets GONE directly.
        if ("United States" != presenterData.getCountry()) {
            if ("US" != presenterData.getCountry()) {
                countryTv.setTextOrVisibility(this.presenterData.country, this.presenterData.country, 8)
            } else {
                countryTv.visibility = View.GONE
            }
        } else {
            countryTv.visibility = View.GONE
        }


        val twitterTv = header.findViewById<TextView>(R.id.twitter_handler_tv)
        // The displayed text comes from the twitter_handle string resource with the raw handle
        // inserted.
        twitterTv.setTextOrHide(
            this.presenterData.twitter,
            String.format(getString(R.string.twitter_handle), presenterData.twitter)
        )


        // Social Badges
        val socialGrid: TableLayout = header.requireViewById(R.id.presenter_social_grid)
        val ctx = getActivity()
        val numCols = resources.getInteger(R.integer.presenter_social_badge_cols)
        // Each network is set from the presenter's fields, and blog and Google Plus are left null.
        // populateRows then lays the badges into the table, with as many columns per row as the
        // integer resource gives.
        val builder: SocialBadgeBuilder = SocialBadgeBuilder()
        builder.c = ctx
        builder.linkedIn = this.presenterData.lin
        builder.twitter = this.presenterData.twitter
        builder.facebook = this.presenterData.fb
        builder.pinterest = this.presenterData.pint
        builder.website = this.presenterData.web
        builder.alternateWebsite = this.presenterData.web2
        builder.blog = null
        builder.instagram = this.presenterData.inst
        builder.youtube = this.presenterData.youtube
        builder.googlePlus = null
        builder.populateRows(socialGrid, numCols)

        ViewUtils.setHeight(0, header.findViewById<TextView>(R.id.ars_notes))

        val bioTv = header.requireViewById<TextView>(R.id.bio)
        // The bio is shown only when the showRalroTix flag is true and the bio is non-empty; it is
        // rendered as HTML rather than plain text.
        if (StringUtils.isTrue(configInfo.showRalroTix)) {
            if (StringUtils.isNotEmpty(this.presenterData.getBio())) {
                bioTv.setVisibility(View.VISIBLE)
                bioTv.setText(Html.fromHtml(this.presenterData.getBio()))
            } else {
                bioTv.setVisibility(View.GONE)
            }
        } else {
            bioTv.setVisibility(View.GONE)
        }


        val view = inflater.inflate(R.layout.speaker_bio_frag, container, false)
        val listView = view.findViewById<ListView>(android.R.id.list)
        // Because the header is added with isSelectable false, taps on it do not reach
        // onListItemClick, and every poster row sits one position below its index.
        listView!!.addHeaderView(header, null, false)
        listView!!.setDivider(null)
        listView!!.setDividerHeight(0)


        val pparent = requireActivity() as PosterSpeakerBiosActivity
        val configData = BelraRoApplication.getConfigInfo()
        // The configuration read here is also stored on the parent activity.
        pparent.configInfo = configData

        // Secondary menu
        if (StringUtils.isNotEmpty(configData.presenterJson) && configData.homeScreenVersion > 1) {
            // This block is reached only when presenterJson is non-empty and homeScreenVersion is
            // above 1. The account role together with the event's boost settings decides what the
            // RepositoryAdapter allows.
            val role = conference!!.account.role

            val boostRoleChecker: BoostRoleChecker = BoostRoleChecker(role,
                conference!!.config.eventJson.boostSettings)

            val adapter = RepositoryAdapter(boostRoleChecker, 28)
            val state: DetailScreenState = DetailScreenState(getActivity())
            state.conference = conference
            state.sponsor = DispatchHandler(this, 2)
            state.posterPresenter = presenterData
            state.tracker = this
            state.account = if (conference != null) conference!!.account else null
            state.label = this.presenterData.lin
            state.subtitle = this.presenterData.twitter
            state.name = this.presenterData.fb


            // The share target carries the event name alongside the presenter.
            state.shareable = PosterPresenterShareable(
                presenterData,
                conference!!.app.eventName
            )
            // The contact for the menu comes from the role-checked adapter rather than being built
            // here.
            state.contact = adapter.forPresenter(presenterData)

            val secondaryMenuBackground = view.findViewById<ImageView>(R.id.secondary_menu_background_iv)
            val menuIcons = view.findViewById<LinearLayout>(R.id.secondary_menu_icons)
            val menuLayout = view.findViewById<RelativeLayout>(R.id.secondary_menu)
            val menuBuilder = SecondaryMenuBuilder()
            menuBuilder.activity = getActivity()
            menuBuilder.style = photoLoader
            menuBuilder.conference = conference
            // The secondary menu is built from the conference's speakerJson configuration.
            menuBuilder.imageUrl = conference!!.config.speakerJson
            menuBuilder.barImage = secondaryMenuBackground
            menuBuilder.barLayout = menuLayout
            menuBuilder.menuLayout = menuIcons
            menuBuilder.state = state
            menuBuilder.build().populate()
        }


        // Tertiary menu, only for roles configured as boost speaker roles
        val conf = conference!!.config
        // The tertiary menu JSON stays empty unless the user's role appears in boostSpeakerRoles;
        // an empty value skips the block below.
        val role = conference!!.account.role
        var meetingPlannerJson: String? = ""

        if (conference!!.config.eventJson.boostSettings.boostSpeakerRoles.contains(role)) meetingPlannerJson =
            conf.meetingPlannerSpeakerSecondaryMenuJson

        val menuBackground = view.findViewById<ImageView>(R.id.tertiary_menu_background_iv)
        val menuIcons = view.findViewById<LinearLayout>(R.id.tertiary_menu_icons)
        val menuLayout = view.findViewById<RelativeLayout>(R.id.tertiary_menu)

        // The state is built the same way as for the secondary menu, but the account is read
        // without a null check, and this menu always shows its bar image.
        if (StringUtils.isNotEmpty(meetingPlannerJson)) {
            val state = DetailScreenState(ctx)
            state.conference = conference
            state.sponsor = DispatchHandler(this, 2)
            state.posterPresenter = presenterData
            state.tracker = this
            state.account = conference!!.account
            state.label = this.presenterData.lin
            state.subtitle = this.presenterData.twitter
            state.name = this.presenterData.fb


            state.shareable = PosterPresenterShareable(
                presenterData,
                conference!!.app.eventName
            )

            val menuBuilder = SecondaryMenuBuilder()
            menuBuilder.activity = getActivity()
            menuBuilder.style = photoLoader
            menuBuilder.conference = conference
            menuBuilder.imageUrl = meetingPlannerJson
            menuBuilder.barImage = menuBackground
            menuBuilder.barLayout = menuLayout
            menuBuilder.menuLayout = menuIcons
            menuBuilder.state = state
            menuBuilder.showBarImage = true
            menuBuilder.build().populate()

            // Bottom padding of twice the menu height is added only on this path, when the
            // tertiary menu is shown.
            listView.setPadding(
                0, 0, 0,
                getResources().getDimensionPixelSize(R.dimen.json_secondary_menu_height) * 2
            )
            return view
        }
        // Without a tertiary menu its layout is collapsed to zero height rather than removed.
        ViewUtils.setHeight(0, menuLayout)

        return view
    }

    /**
     * The header occupies position 0, so poster positions start at 1. For example, a tap at
     * position 1 opens the poster at index 0 of the scheduler loader's list.
     */
    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        // The list header shifts item positions by one.
        val context = l.context
        ActivityLauncher.openPoster(
            context,
            PosterSpeakerBiosActivity.schedulerLoader!!.posters.get(position - 1) as PosterData
        )
    }

    /**
     * Only the identifier "39" acts here; every other identifier is ignored.
     */
    override fun onTextChanged(identifier: String) {
        if (identifier == "39") {
            if (presenterData != null) {
                // A presenter already marked as added gets a notice, and no second contact is
                // created.
                if (presenterData.hasBeenAddedToContacts()) {
                    Toast.makeText(
                        getActivity(),
                        "Contact has already been added.",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // The full name is the first name and last name joined by a single space.
                    // City/state, organization and position fill the later fields, and the two
                    // other fields are null.
                    val `object` = Contact(
                        presenterData.fn + " " + presenterData.ln,
                        presenterData.cellPhone,
                        null,
                        presenterData.photoUrl,
                        null,
                        presenterData.cityState, presenterData.org, presenterData.pos
                    )
                    // The catch covers creating, configuring and starting the task; on failure the
                    // exception is recorded and the presenter is not marked as added.
                    try {
                        val task = AddContactTask()
                        task.action = ActionRouter(`object`, 3)
                        task.photoUrl = presenterData.photoUrl
                        task.execute()
                    } catch (e: java.lang.Exception) {
                        io.getstream.chat.android.ui.utils.recordException(e)
                        Toast.makeText(
                            getActivity(),
                            "Contact could not be added.", Toast.LENGTH_LONG
                        ).show()
                        return
                    }
                    Toast.makeText(getActivity(), "Contact Added", Toast.LENGTH_SHORT)
                        .show()
                    // The mark is set to "1" and then passed to the activity's shared presenter
                    // store, so a later request finds hasBeenAddedToContacts true.
                    presenterData.setAddedToContacts("1")
                    PosterSpeakerBiosActivity.posterPresenterStore!!.L(presenterData)
                }
            }
        }
    }

    /** Shows the presenter's posters (ActionTask kind 0 builds the adapter once they are loaded). */
    fun setPosterAdapter(adapter: PosterAdapter) {
        listAdapter = adapter
    }

    companion object {
        /**
         * The query sorts by posterTitleSorting ignoring case. It filters by the presenter name of
         * the activity's static currentPresenter, not by this fragment's presenterData, and also
         * by the conference's client ID and event ID. The conference must be set and the static
         * loaders non-null.
         */
        fun queryPostersByPresenter(fragment: PosterPresenterBioFragment): List<PosterData> {
            val criteria = PresentationSearchCriteria()
            criteria.orderBy = String.format("%s COLLATE NOCASE", "posterTitleSorting")

            criteria.putParam("posterPresenterName",
                PosterSpeakerBiosActivity.currentPresenter!!.poster.posterPresenterName
            )
            criteria.putParam("appClientID", fragment.conference!!.clientId)
            criteria.putParam("appEventID", fragment.conference!!.account.appEventID)

            return PosterSpeakerBiosActivity.assetLoader!!
                .query(criteria) as List<PosterData>
        }
    }
}
