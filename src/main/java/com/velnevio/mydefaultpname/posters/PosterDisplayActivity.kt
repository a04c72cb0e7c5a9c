/*
 * Shows one poster's details, found in the database by the account's event ID and the "posterId"
 * intent extra. onCreate must load the poster and bind the views before any other step, because
 * every later step reads them. It then fills the colored labels, track, room, title, primary
 * presenter, thumbnail, schedule, badges, audio marker and abstract, and adds one row per
 * presenter. getPresenters builds the presenter list from schedule rows and presenter records,
 * sorted by order. onResume reloads the poster and rebuilds the action bar from its button list,
 * and onDestroy posts an EventBus event when the screen is finishing.
 */
package com.velnevio.mydefaultpname.posters

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView

import com.bumptech.glide.UiHelpers
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.account.AccountBackgroundTask
import com.velnevio.mydefaultpname.badges.BadgeRefreshListener
import com.velnevio.mydefaultpname.badges.Badges
import com.velnevio.mydefaultpname.base.EventBaseActivity
import com.velnevio.mydefaultpname.config.EventJson
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.velnevio.mydefaultpname.presenters.PosterPresenter2
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.presenters.PosterPresenterScheduleData
import com.velnevio.mydefaultpname.reporting.ReportingData
import com.google.gson.Gson
import com.j256.ormlite.dao.Dao
import com.makeramen.roundedimageview.RoundedImageView
import com.twitter.sdk.android.tweetui.StringUtils

import app.adapter.MultiRoleAdapter
import app.async.CountryRepository
import app.dispatch4.TaskDispatcher as DetailActionCallback
import app.clicks.DetailScreenState
import app.solbedor.DateFormats
import app.database.EntityDatabaseHelper
import app.database2.EventDatabaseHelper
import org.greenrobot.eventbus.EventBus
import playerevents.StopRequestEvent as ScreenClosedEvent
import app.imageloader.ImageLoaderFactory
import app.images.ImageLoaderHelper
import app.navigation.ActivityLauncher
import secondarymenu.SecondaryMenuBuilder
import strings.StringJoinHelper
import strings.StringJoinHelper as StringConcat
import ui.BadgeHost
import views.ViewUtils
import web.SearchModeFactory as WebViewUtils
import androidx.media3.ui.MultiClickListener

import java.sql.SQLException
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.Locale

class PosterDisplayActivity : EventBaseActivity() {

    @BindView(R.id.has_audio_tv)
    lateinit var audio: TextView

    @BindView(R.id.badge_holder_gl)
    lateinit var badgeHolder: GridLayout

    @BindView(R.id.blue_label_tv)
    lateinit var blueLabelTv: TextView

    @BindView(R.id.date_time_tv)
    lateinit var dateTime: TextView

    @BindView(R.id.poster_abstract_wv)
    lateinit var posterAbstract: WebView

    @BindView(R.id.poster_author_holder_ll)
    lateinit var posterAuthorHolder: LinearLayout

    @BindView(R.id.poster_date_tv)
    lateinit var posterDate: TextView

    @BindView(R.id.poster_thumbnail_iv)
    lateinit var posterThumbnail: ImageView

    @BindView(R.id.poster_time_tv)
    lateinit var posterTime: TextView

    @BindView(R.id.primary_presenter_label_tv)
    lateinit var primaryPresenterLabel: TextView

    @BindView(R.id.primary_presenter_name_tv)
    lateinit var primaryPresenterName: TextView

    @BindView(R.id.progress_bar)
    lateinit var progressBar: ProgressBar

    @BindView(R.id.red_label_tv)
    lateinit var redLabelTv: TextView

    /**
     * Created in onCreate before the poster lookup. Used for that lookup and again in onResume to
     * refresh the same poster.
     */
    lateinit var posterDataManager: EntityDatabaseHelper

    @BindView(R.id.secondary_menu_background_iv)
    lateinit var secondaryMenuBackground: ImageView

    @BindView(R.id.secondary_menu_icons)
    lateinit var secondaryMenuIconLayout: LinearLayout

    @BindView(R.id.secondary_menu)
    lateinit var secondaryMenuLayout: RelativeLayout

    /**
     * Read from the event JSON in onCreate. Its values drive the track label, whether the schedule
     * is shown, the abstract embargo date and where the presenter table sits.
     */
    lateinit var posterSettings: PosterSettings

    @BindView(R.id.title_tv)
    lateinit var title: TextView

    @BindView(R.id.yellow_label_tv)
    lateinit var yellowLabelTv: TextView

    /**
     * Loaded once in onCreate. onResume refreshes this same object from the database rather than
     * replacing it.
     */
    lateinit var poster: PosterData

    @BindView(R.id.track_tv)
    lateinit var track: TextView

    @BindView(R.id.room_tv)
    lateinit var room: TextView

    override fun initViews() {
        optionsMenuHelper = io.getstream.chat.android.ui.utils.create_actionBarHandler(14, getConference())
    }

    /**
     * Created when the activity is constructed. onCreate attaches it to the thumbnail only when
     * the poster image is actually shown.
     */
    val thumbnailClickListener = MultiClickListener(this, 4)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must exist before findFirst below, because the poster lookup goes through it.
        posterDataManager =
            EntityDatabaseHelper(applicationContext, 12)

        // Every @BindView field becomes usable only after this call, so all view work in this
        // method comes after it.
        setContentAndBind(R.layout.poster_display)

        // Both parameters must match for the lookup to find the poster: the event ID comes from
        // the current account and the poster ID from the launching intent.
        val psc = PresentationSearchCriteria()
        psc.putParam(
            "appEventID",
            BelraRoApplication.getAccountDetails().accountEventID
        )
        psc.putParam(
            "posterID",
            intent.getStringExtra("posterId")
        )

        poster = posterDataManager.findFirst(psc) as PosterData
        configInfo = BelraRoApplication.getConfigInfo()
        posterSettings =
            configInfo.eventJson.posterSettings

        configInfo = BelraRoApplication.getConfigInfo()
        val conf: EventJson.GeneralSettings =
            configInfo.eventJson.generalSettings

        // Each of the three colored labels follows the same rule: it is shown with the general
        // settings' foreground and background colors for that color only when its text is
        // non-empty, and otherwise it is GONE.
        if (StringUtils.isNotEmpty(poster.getBlueText())) {
            blueLabelTv.visibility = View.VISIBLE
            UiHelpers.showColorLabel(
                this,
                blueLabelTv,
                poster.getBlueText(),
                conf.blueMessageColorFG,
                conf.blueMessageColorBG
            )
        } else {
            blueLabelTv.visibility = View.GONE
        }

        if (StringUtils.isNotEmpty(poster.getYellowText())) {
            yellowLabelTv.visibility = View.VISIBLE
            UiHelpers.showColorLabel(
                this,
                yellowLabelTv,
                poster.getYellowText(),
                conf.yellowMessageColorFG,
                conf.yellowMessageColorBG
            )
        } else {
            yellowLabelTv.visibility = View.GONE
        }

        if (StringUtils.isNotEmpty(poster.getRedText())) {
            redLabelTv.visibility = View.VISIBLE
            UiHelpers.showColorLabel(
                this,
                redLabelTv,
                poster.getRedText(),
                conf.redMessageColorFG,
                conf.redMessageColorBG
            )
        } else {
            redLabelTv.visibility = View.GONE
        }

        AccountBackgroundTask(this, 1).execute()

        // Both "@@@" and "|" are treated as separators and turned into ", ". For example,
        // "Biology@@@Chemistry|Physics" becomes "Biology, Chemistry, Physics". With no track, the
        // view's height is set to 0 instead of hiding it.
        if (StringUtils.isNotEmpty(poster.posterTrack)) {
            track.text =
                String.format(
                    getString(R.string.poster_track),
                    posterSettings.posterTrackLabel,
                    poster.posterTrack.replace("@@@", ", ").replace("|", ", ")
                )
        } else {
            ViewUtils.setHeight(0, track)
        }

        // Formats the room with the poster_location string. An empty room collapses the view to
        // zero height, as for the track.
        if (StringUtils.isNotEmpty(poster.room)) {
            room.text = String.format(
                getString(R.string.poster_location),
                poster.room
            )
        } else {
            ViewUtils.setHeight(0, room)
        }

        // The poster number is put in parentheses before the title, so number "12" and title
        // "Cells" give "(12) Cells". The result is parsed as HTML so markup in the title is
        // rendered.
        if (StringUtils.isNotEmpty(poster.posterNumber)) {
            title.text =
                Html.fromHtml("(" + poster.posterNumber + ") " + poster.title)

        } else {
            title.text = Html.fromHtml(poster.posterTitle)
        }

        /********** Primary presenter *************/
        val presenters: List<PosterPresenterModel> = getPresenters()

        if (presenters.isNotEmpty()) {
            val presenter = presenters[0]

            // With no presenter name, both the label and the name are shrunk to zero size, so no
            // dangling type label is left.
            if (!hasText(presenter.presenterName)) {
                ViewUtils.setZeroSize(primaryPresenterLabel)
                ViewUtils.setZeroSize(primaryPresenterName)
            } else {
                // A type of "Author" becomes the label "Author:".
                val presenterType = "${presenter.presenterType}:"
                primaryPresenterLabel.text =
                    presenterType

                val presenterName: SpannableStringBuilder =
                    UiHelpers.nameWithPronouns(
                        presenter.presenterName,
                        presenter.pronouns,
                        primaryPresenterName.textSize
                    )
                primaryPresenterName.text =
                    presenterName
            }

        }

        // These options enable disk caching only and apply just to the main poster thumbnail.
        val builder = com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
        builder.cacheOnDisk(true)

        val options = builder.build()

        configInfo = BelraRoApplication.getConfigInfo()
        // The thumbnail is shown only when the poster reports a bitmap and the config flag
        // showPosterImages is true. The URL size comes from a string resource, and the progress
        // bar is handed to the load listener. Otherwise both the progress bar and the thumbnail
        // are hidden.
        if (poster.bmpExists() && StringUtils.isTrue(
                configInfo.showPosterImages
            )
        ) {
            val thumbnailURL =
                poster.getThumbnailURL(resources.getString(R.string.thumbnail_poster_size))
            val listener = MultiRoleAdapter(progressBar, 24)
            appCacheHelper!!.loader.displayImage(
                thumbnailURL,
                posterThumbnail, options, listener
            )
            posterThumbnail.setOnClickListener(thumbnailClickListener)
        } else {
            progressBar.visibility = View.GONE
            posterThumbnail.visibility = View.GONE
        }

        // The schedule shows only when showDateTime equals "True" in any letter case and
        // hideDateTime is neither "1" nor "2". The poster also needs a non-empty date, start and
        // end UNIX times that differ, and must not be on demand. For example, hideDateTime "2"
        // hides both views even when the date is set.
        if (posterSettings.getshowDateTime().equals("True", ignoreCase = true)) {
            var showSchedule = true
            var showUtcSchedule = true
            when (posterSettings.hideDateTime) {
                "1" -> showSchedule = false
                "2" -> showUtcSchedule = false
            }

            if (showSchedule && StringUtils.isNotEmpty(poster.date) && showUtcSchedule) {
                if (!poster.startTimeUNIX.equals(poster.endUNIX) && !poster.isOnDemand) {
                    posterDate.text = poster.date
                    posterTime.text = poster.startTime + " - " + poster.endTime
                    posterDate.visibility = View.VISIBLE
                    posterTime.visibility = View.VISIBLE
                } else {
                    posterDate.visibility = View.GONE
                    posterTime.visibility = View.GONE
                }
            } else {
                posterDate.visibility = View.GONE
                posterTime.visibility = View.GONE
            }
        } else {
            posterDate.visibility = View.GONE
            posterTime.visibility = View.GONE
        }

        applicationContext
        // Records one view of this poster with its event ID, its ID and the data type
        // "PosterViewsData".
        val reportingData = ReportingData()
        reportingData.setAppEventID(poster.appEventID)
        reportingData.setDataId(poster.id)
        reportingData.setDataType("PosterViewsData")
        ActivityLauncher.submitReport(reportingData)
        poster.downloadPoster(BelraRoApplication.getAccountDetails())

        // The holder is made visible as soon as the badge string is non-empty. If the JSON parses
        // to no badges, the holder stays visible and refresh still runs, through the fallback host
        // that gets only the holder.
        val badgeDataJson = poster.badges
        if (poster.badges != null && !poster.badges.isEmpty()) {
            badgeHolder.visibility = View.VISIBLE
            val gson = Gson()
            var filterBadges: Badges? = null
            if (StringUtils.isNotEmpty(badgeDataJson)) {
                filterBadges = gson.fromJson(
                    badgeDataJson,
                    Badges::class.java
                ) as Badges
            }
            val badges = filterBadges?.badges
            val badgeHost: BadgeRefreshListener
            if (badges != null && badges.size > 0) {
                // Sorts the parsed list in place, so the badge elements must be Comparable. The
                // host then receives them in sorted order.
                Collections.sort(badges)
                badgeHost = BadgeHost().apply {
                    this.activity = this@PosterDisplayActivity
                    this.badges = badges
                    this.holder = this@PosterDisplayActivity.badgeHolder
                    this.imageHelper = this@PosterDisplayActivity.appCacheHelper
                }
            } else {
                badgeHost = CountryRepository(8).apply {
                    this.holder = this@PosterDisplayActivity.badgeHolder
                }
            }
            badgeHost.refresh()
        } else {
            badgeHolder.visibility = View.GONE
        }

        // The audio marker's visibility simply mirrors hasAudio().
        if (poster.hasAudio()) {
            audio.visibility = View.VISIBLE
        } else {
            audio.visibility = View.GONE
        }

        /* show the abstract only when there is no embargo date
			or the embargo date has already passed. */
        val embargoDate: Date? =
            DateFormats.parseEst(posterSettings.posterEmbargoDate)
        if (StringUtils.isNotEmpty(poster.posterAbstract) && (embargoDate == null || Date().after(embargoDate))) {
            val isXlarge =
                resources.getBoolean(R.bool.isxl)
            val isLargeScreen =
                resources.getBoolean(R.bool.islarge)
            // An xlarge screen takes priority over a large one: 20 for xlarge, 16 for large, and
            // 14 otherwise.
            val textSize = if (isXlarge) {
                20
            } else if (isLargeScreen) {
                16
            } else {
                14
            }

            posterAbstract.settings.javaScriptEnabled = true
            posterAbstract.settings.loadWithOverviewMode = true
            // A color value of 0 is fully transparent ARGB, so the page background of the WebView
            // shows through.
            posterAbstract.setBackgroundColor(defaultValue)
            WebViewUtils.loadHtml(posterAbstract, poster.posterAbstract, textSize)
        } else {
            posterAbstract.visibility = View.GONE
        }

        /********** Presenter Author Details *************/
        val imageLoaderHelper: ImageLoaderHelper =
            ImageLoaderFactory.create(0)

        val mBuilder = com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
        mBuilder.cacheOnDisk(true)
        mBuilder.cacheInMemory(true)
        mBuilder.resetViewBeforeLoading(true)
        val mOptions = mBuilder.build()

        val inflater =
            getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // This is a second call to getPresenters, so the database is queried again and a new list
        // is returned.
        val allPresenters: MutableList<PosterPresenterModel> = getPresenters()

        // One row is inflated and appended to posterAuthorHolder for each presenter, in sorted
        // order.
        for (presenterModel in allPresenters) {
            //inflate child layouts
            val tableRow = inflater.inflate(R.layout.poster_presenter_row_2, null)

            //assign child row child views
            val thumbnailLayout =
                tableRow.findViewById<FrameLayout>(R.id.thumbnail_view_group)
            val presenterImage =
                tableRow.findViewById<RoundedImageView>(R.id.poster_presenter_image)
            val presenterThumbnailText = tableRow.findViewById<TextView>(R.id.thumbnail_text)
            val presenterType = tableRow.findViewById<TextView>(R.id.poster_presenter_type)
            val presenterName = tableRow.findViewById<TextView>(R.id.poster_presenter_name)
            val presenterOrg = tableRow.findViewById<TextView>(R.id.poster_presenter_org)

            val type = presenterModel.presenterType
            val name = presenterModel.presenterName
            val org = presenterModel.presenterOrg
            val url = presenterModel.presenterUrl
            val firstN = presenterModel.firstName
            val lastN = presenterModel.lastName

            // Each field is hidden on its own when it is null or empty, and the type again gets a
            // trailing colon.
            if (hasText(type)) {
                presenterType.text = presenterModel.presenterType + ":"
            } else {
                presenterType.visibility = View.GONE
            }

            if (hasText(name)) {
                val authorName =
                    UiHelpers.nameWithPronouns(
                        name,
                        presenterModel.pronouns,
                        presenterName.textSize
                    )
                presenterName.text = authorName
            } else {
                presenterName.visibility = View.GONE
            }

            if (hasText(org)) {
                presenterOrg.text = org
            } else {
                presenterOrg.visibility = View.GONE
            }

            configInfo = BelraRoApplication.getConfigInfo()
            // Photos are considered only when showPosterPhotos is true, and otherwise the whole
            // thumbnail frame is hidden. When a photo URL exists, it is loaded and the initials
            // text is hidden.
            if (StringUtils.isTrue(
                    configInfo.showPosterPhotos
                )
            ) {
                if (hasText(url)) {
                    presenterThumbnailText.visibility = View.GONE
                    val pListener = MultiRoleAdapter(24)
                    imageLoaderHelper.loader.displayImage(
                        url, presenterImage, mOptions, pListener
                    )
                } else {
                    // Without a URL, the uppercased first letters of the first, middle and last
                    // names are joined through StringJoinHelper, using the default locale. Any
                    // missing name part is skipped.
                    var thumbnailText = ""
                    if (hasText(firstN)) {
                        thumbnailText = StringConcat.concat(
                            thumbnailText,
                            firstN!!.substring(0, 1).uppercase(Locale.getDefault())
                        )
                    }

                    if (hasText(presenterModel.middleName)) {
                        thumbnailText =
                            StringJoinHelper.join(
                                thumbnailText,
                                presenterModel.middleName?.substring(0, 1)?.uppercase(Locale.getDefault())
                            )
                    }

                    if (hasText(lastN)) {
                        thumbnailText = StringJoinHelper.join(
                            thumbnailText,
                            lastN!!.substring(0, 1).uppercase(Locale.getDefault())
                        )
                    }

                    // Non-empty initials are drawn over a flat light-gray drawable. With no name
                    // parts at all, the thumbnail frame is hidden entirely.
                    if (!thumbnailText.isEmpty()) {
                        presenterThumbnailText.visibility = View.VISIBLE
                        presenterImage.setImageDrawable(ColorDrawable(Color.parseColor("#d3d3d3")))
                        presenterThumbnailText.text = thumbnailText
                    } else {
                        thumbnailLayout.visibility = View.GONE
                    }
                }
            } else {
                thumbnailLayout.visibility = View.GONE
            }

            posterAuthorHolder.addView(tableRow)
        }

        // When the abstract should not sit below the presenter table, the table is moved to just
        // after the abstract. It is removed first so that the abstract's index is read after
        // removal. Example: children [title, abstract, authors] become [title, abstract, authors]
        // with abstract at index 1 and the insert at 2. If the authors came before the abstract,
        // the abstract's index shifts down by one before the insert.
        if (!posterSettings.abstractBelowPresenterTable) {
            val mainLayout: ViewGroup =
                findViewById<LinearLayout>(R.id.parentLinearLayout)
            mainLayout.removeView(posterAuthorHolder)
            val abstractIndex = mainLayout.indexOfChild(posterAbstract)
            mainLayout.addView(posterAuthorHolder, abstractIndex + 1)
        }
    }

    /**
     * Returns a new list on each call. It is empty when the harvester PID is null or no schedule
     * rows match. A schedule row is skipped when its harvestSID is null, when no presenter record
     * matches, or when the query throws, in which case the SQL error is printed and recorded.
     * sortOrder must be non-null, as the !! requires.
     */
    fun getPresenters(): ArrayList<PosterPresenterModel> {
        val presenterArray: ArrayList<PosterPresenterModel> = ArrayList()
        val harvesterPID: String? = poster.posterHarvesterPID

        val presenterDatabaseHelper =
            PosterPresenter2(
                BelraRoApplication.instance,
                getConference()
            )

        val ralroTix: List<*> = presenterDatabaseHelper.findByHarvesterPid(harvesterPID ?: return presenterArray)
        if (!ralroTix.isNullOrEmpty()) {
            val man2: Dao<PosterPresenterData, Any?> =
                EventDatabaseHelper.getInstance(BelraRoApplication.instance).daoFor(
                    PosterPresenterData::class.java
                ) as Dao<PosterPresenterData, Any?>

            for (o in ralroTix!!) {
                val data = o as PosterPresenterScheduleData
                val sID: String? = data.harvestSID
                if (sID != null) {
                    var p: PosterPresenterData? = null

                    try {
                        //for each presenter, we need to go back to the event and grab the photo url
                        val pbuilder = man2.queryBuilder()
                        // Each presenter record is matched on harvesterId equal to the schedule
                        // row's harvestSID, and only the first match is used.
                        pbuilder.where().eq("harvesterId", sID)
                        p = man2.queryForFirst(pbuilder.prepare())
                    } catch (e: SQLException) {
                        e.printStackTrace()
                        io.getstream.chat.android.ui.utils.recordException(e)
                    }
                    if (p != null) {
                        val rawPresenterPhoto: String? = p.photo
                        var presenterPhoto = ""

                        if (rawPresenterPhoto != null && !p.photo.isEmpty()) {
                            presenterPhoto = p.photo

                            //photo is set, so we format a url for it.
                        }

                        // The photo URL is photoUrl followed by the photo name, and stays "" when
                        // there is no photo. The row builder treats "" as no URL and falls back to
                        // initials.
                        if (!presenterPhoto.isEmpty()) {
                            presenterPhoto = p.photoUrl + presenterPhoto
                        }

                        // The role is trimmed of leading and trailing characters at or below a
                        // space, so " Author " becomes "Author".
                        presenterArray.add(
                            PosterPresenterModel(
                                data.role.trim { it <= ' ' },
                                p.fulln,
                                p.org,
                                presenterPhoto,
                                p.fn,
                                p.mi,
                                p.ln,
                                p.pronouns,
                                data.sortOrder!!.toInt()
                            )
                        )
                    }
                }
            }
        }

        // The sort is stable, so presenters with equal order values keep the order in which the
        // database returned them.
        presenterArray.sortWith(compareBy { it.posterPresenterOrder })
        return presenterArray
    }

    /**
     * Posts the event only when the activity is really finishing, not when it is destroyed for a
     * configuration change.
     */
    override fun onDestroy() {
        if (isFinishing) {
            EventBus.getDefault().post(ScreenClosedEvent())
        }
        super.onDestroy()
    }

    /**
     * Share opens a poster shareable built with the current config's suppressShareUrl value. Any
     * other item goes to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.share) {
            configInfo = BelraRoApplication.getConfigInfo()
            ActivityLauncher.openShareable(
                this, PosterShareable(
                    poster, configInfo.suppressShareUrl()
                )
            )
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs on every resume. It refreshes the poster's fields in place from the database, so
     * changes made on other screens show up. On an SQL error, the error is recorded and the
     * previous data is kept.
     */
    override fun onResume() {
        super.onResume()

        try {
            (posterDataManager.dao as Dao<PosterData, *>).refresh(poster)
        } catch (e: SQLException) {
            io.getstream.chat.android.ui.utils.recordException(e)
        }

        // The buttons string is split on commas and trailing empty entries are dropped. "a,b,"
        // gives [a, b], while "a,,b" keeps the empty middle entry.
        if (StringUtils.isNotEmpty(poster.posterButtons)) {
            val posterActions =
                poster.posterButtons.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            val sponsor = DetailActionCallback(this, 15)

            val parameters = DetailScreenState(this).apply {
                this.sponsor = sponsor
                this.poster = this@PosterDisplayActivity.poster
                this.conference = getConference()
                this@PosterDisplayActivity.configInfo = BelraRoApplication.getConfigInfo()
                this.shareable =
                    PosterShareable(
                        this@PosterDisplayActivity.poster,
                        this@PosterDisplayActivity.configInfo.suppressShareUrl()
                    )
                this.account = BelraRoApplication.getAccountDetails()
                this.sharer = eventDataHelper
            }

            // The secondary menu is configured with the poster button IDs and the menu views, then
            // built and populated each time the screen resumes.
            SecondaryMenuBuilder().apply {
                this.activity = this@PosterDisplayActivity
                this.style = appCacheHelper
                this.conference = getConference()
                this.imageUrl = getConference().config.posterJson
                this.barImage = secondaryMenuBackground
                this.barLayout = secondaryMenuLayout
                this.menuLayout = secondaryMenuIconLayout
                this.state = parameters
                this.selectedIds =
                    ArrayList(Arrays.asList(*posterActions))
            }.build().populate()
        }
    }

    companion object {
        /**
         * Used as the abstract WebView's background color.
         */
        const val defaultValue = 0

        @JvmStatic
        fun hasText(s: String?): Boolean {
            return s != null && s.isNotEmpty()
        }
    }
}
