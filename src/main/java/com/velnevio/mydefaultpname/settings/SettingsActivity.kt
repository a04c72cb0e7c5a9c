/*
 * Shows a settings screen as a list of rows grouped into sections, and acts on taps on those rows.
 * onCreate reads which list to show from the launching intent, loads the stored settings and
 * attaches the section-header and divider decorations. filterItems then builds one of two lists:
 * the full user list, gated by config and account flags, or a short list of test options.
 * showResults binds that list and works out where headers go. onItemClick maps the tapped row's
 * label text to an action, such as starting activities, enqueuing WorkManager jobs, showing choice
 * dialogs, or building and sending a usage report. EventBus subscribers at priority 1 react to
 * download, status and account results by running SettingsUiTask instances or showing dialogs.
 */
package com.velnevio.mydefaultpname.settings

import app.support.AccessChecker
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import androidx.core.view.TableSyncBase
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OutOfQuotaPolicy
import androidx.work.PreferenceStore
import app.chat2.ChatAppointmentSync
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.AboutAppActivity
import com.velnevio.mydefaultpname.ContainerLoadActivity
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.account.AccountDeleteFailedEvent
import com.velnevio.mydefaultpname.account.AccountDeletedEvent
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.account.AccountUpdateFailedEvent
import com.velnevio.mydefaultpname.account.AccountUpdateSuccessEvent
import com.velnevio.mydefaultpname.account.AccountUpdaterWorkService
import com.velnevio.mydefaultpname.account.BasicProfileActivity
import com.velnevio.mydefaultpname.account.LogoutPopupActivity
import com.velnevio.mydefaultpname.actionbar.fragments.MessageDialogFragment
import com.velnevio.mydefaultpname.actionbar.fragments.SettingsTestHost
import com.velnevio.mydefaultpname.actionbar.fragments.TaskFragment
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity
import com.velnevio.mydefaultpname.container.ContainerDownloadWorker
import com.velnevio.mydefaultpname.managecontent.SearchContentActivity
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.velnevio.mydefaultpname.recycler.SessionAdapter
import com.velnevio.mydefaultpname.sync.SyncData
import com.velnevio.mydefaultpname.tasks.TaskData
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData
import com.twitter.sdk.android.tweetui.StringUtils
import app.database2.EventDatabaseHelper
import app.slideshow.DialogClickListener as ActivityDialogListener
import app.database.EntityDatabaseHelper
import app.model.DownloadSuccessEvent
import events.UpdateStatusEvent
import features.AppFeatureFlags
import io.getstream.chat.android.models.Device
import io.getstream.chat.android.models.InitializationState
import io.getstream.chat.android.models.PushProvider
import io.getstream.chat.android.ui.utils.create_actionBarHandler
import io.getstream.chat.android.ui.utils.recordException
import io.getstream.chat.android.ui.utils.startPopupActivity
import java.sql.SQLException
import com.j256.ormlite.dao.Dao
import app.navigation.ActivityLauncher
import app.dialog.DialogClickListener
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import recycler.binding.RowConfig
import recycler.binding.SectionEntry
import recycler.binding.SectionHeaderDecoration
import settingsui.SettingsChoiceListener
import settingsui.SettingsDetailBinder
import settingsui.SettingsDivider
import settingsui.SettingsImageBinder
import settingsui.SettingsRow
import settingsui.SettingsSwitchListener
import settingsui.SettingsTitleBinder
import settingsui.SettingsUiTask
import app.share.ShareIntentHelper
import store.SettingsStore
import app.util4.ColorUtils
import app.measurement.SwitchingDelegate
import androidx.work.WorkManager

/**
 * Rows shown and clicked are SettingsRow items. The activity passes itself to each switch
 * listener, choice listener and UI task it creates, in its role as SettingsTestHost.
 */
class SettingsActivity : BaseRecyclerActivity<SettingsRow>(), SettingsTestHost {

    /**
     * Read from the "settingsOption" intent extra in onCreate. DEFAULT_OPTION (0) selects the full
     * settings list, and any other value selects the short test list. The value 1 also picks the
     * container banner in initViews, so for example 2 yields the test rows with the "Default"
     * banner.
     */
    var settingsOption = 0

    var contentHelper: EntityDatabaseHelper? = null

    /**
     * Holds the last list passed to showResults. onItemClick indexes it by the tapped position, so
     * it must match what the adapter currently displays.
     */
    var rows: List<SettingsRow>? = null

    /**
     * Loaded from AccessChecker at the start of onCreate. The test list, the calendar dialog and
     * the menu-toggle clicks read it, and settingsStore.L persists changes to it.
     */
    var settingsInfo2: SettingsInfo? = null

    /**
     * Writes settingsInfo2 back after the alternate or normal menu toggle changes it.
     */
    var settingsStore: SettingsStore? = null

    var recyclerAdapter: SessionAdapter? = null

    /**
     * Found or created by the internet-check click. It is kept under the tag "asyncFragment", so a
     * second tap finds the attached one.
     */
    var asyncFragment: TaskFragment? = null

    /**
     * These toggle rows are fields because filterItems rebuilds them on each call, each with its
     * own SettingsSwitchListener. shareInfoRow is only replaced when the account has a share flag.
     */
    var cellDataRow: SettingsRow? = null
    var hdSlidesRow: SettingsRow? = null
    var shareInfoRow: SettingsRow? = null
    var saveAudioRow: SettingsRow? = null
    var autoplayRow: SettingsRow? = null

    /**
     * Dialog shown while the event-list download or the account update is in progress. It is
     * reassigned on each such click.
     */
    var messageDialog: MessageDialogFragment? = null

    init {
        BitmapFactory.Options()
    }

    var isLoading = false

    /**
     * Created in onCreate and given fresh sections on every showResults call. showResults
     * dereferences it with !!, so results cannot be shown before onCreate has built it.
     */
    var headerDecoration: SectionHeaderDecoration? = null

    /**
     * settingsOption and settingsInfo2 are set before super.onCreate, so anything the base class
     * runs during its own onCreate already sees them. After super returns, this creates the
     * database helper, the settings store and the layout manager. The header decoration is
     * attached before the divider.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        settingsOption = intent.getIntExtra("settingsOption", DEFAULT_OPTION)

        this.settingsInfo2 = AccessChecker.loadSettingsInfo(this)

        // The cached configInfo is refreshed here only when the full settings list will be shown.
        if (settingsOption == DEFAULT_OPTION) {
            configInfo = BelraRoApplication.getConfigInfo()
            configInfo.hamburgerLabels.split("@@@")
        }

        super.onCreate(savedInstanceState)
        // The ?. call skips the background colour when the base class has no search layout.
        defaultSearchLayout?.setBackgroundColor(getColor(R.color.white))

        this.contentHelper = EntityDatabaseHelper(this as Context, 6)
        this.settingsStore = SettingsStore(this, 5)

        setLayoutManager(LinearLayoutManager(this))

        // Create and attach header decoration
        headerDecoration = SectionHeaderDecoration(
            resources.getDimensionPixelSize(R.dimen.setting_recycler_header_height),
            Color.BLACK,
            Color.WHITE,
            false
        )
        // The decoration carries the header height and black and white colours. Its per-row
        // sections are filled in later by showResults.
        recyclerView.addItemDecoration(headerDecoration!!)

        // Divider for rows
        val dividerDecoration = SettingsDivider()
        // The divider drawable is loaded through the application instance rather than this
        // activity.
        dividerDecoration.drawable = BelraRoApplication.instance.getDrawable(R.drawable.divider_gray)
        recyclerView.addItemDecoration(dividerDecoration)
    }

    /**
     * Sets the action bar title and chooses a banner builder. settingsOption 1 builds an "Event"
     * banner from the container info and the app cache. Every other value builds a "Default"
     * banner from the app info, both caches and the event data helper.
     */
    override fun initViews() {
        this.optionsMenuHelper = create_actionBarHandler(22, getConference2())
        optionsMenuHelper?.title = resources.getString(R.string.settings)

        if (settingsOption == 1) {
            this.bannerLoader = io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(
                BelraRoApplication.getContainerInfo(), appCacheHelper
            ).build("Event")
        } else {
            this.bannerLoader = io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(
                getAppInfo(), imageCacheHelper, appCacheHelper, getEventDataHelper()
            ).build("Default")
        }
    }

    override fun getNavTitle(): String = "Settings"

    /**
     * There is no search bar and no text filter, and filterItems ignores its search argument, so
     * the list never depends on typed text.
     */
    override fun hasSearchBar(): Boolean {
        return false
    }

    override fun usesTextFilter(): Boolean {
        return false
    }

    /**
     * Builds the rows to show. Each row's first argument is its section title, which showResults
     * turns into headers, so rows sharing a title must be adjacent to fall under one header. Rows
     * built with a SettingsSwitchListener are toggles, whose initial state is the boolean just
     * before the listener. The other rows are entries that onItemClick handles by their label.
     */
    override fun filterItems(search: CharSequence?): List<SettingsRow> {
        val tempRows: MutableList<SettingsRow>

        if (settingsOption == DEFAULT_OPTION) {
            tempRows = ArrayList()
            tempRows.add(SettingsRow("Content Management:", getString(R.string.manage_content), R.drawable.manage_content_setting_icon))

            // The cell data toggle starts on when the stored wifi-only flag is false. If
            // settingsInfo is null, null == false evaluates to false, so the toggle starts off.
            cellDataRow = SettingsRow("Content Management:", getString(R.string.use_cell_large_files), R.drawable.phone_setting_icon,
                settingsInfo?.isWifiOnly == false, SettingsSwitchListener(this, 6))

            // Both audio toggles start on only when account details exist and their own flag is
            // set. With no account they start off.
            saveAudioRow = SettingsRow("Content Management:", getString(R.string.save_audio_files), R.drawable.download_setting_icon,
                BelraRoApplication.getAccountDetails() != null && BelraRoApplication.getAccountDetails().isSaveAudioFiles, SettingsSwitchListener(this, 3))

            autoplayRow = SettingsRow("Content Management:", getString(R.string.autoplay_premium_content), R.drawable.gemiconmanualsynch,
                BelraRoApplication.getAccountDetails() != null && BelraRoApplication.getAccountDetails().isAutoPlayAudio, SettingsSwitchListener(this, 4))

            // Starts on only when the retina-slides flag is exactly true; a null settingsInfo
            // leaves it off.
            hdSlidesRow = SettingsRow("Content Management:", getString(R.string.download_hd_slides), R.drawable.download_setting_icon,
                settingsInfo?.isRetinaSlidesWhenAvailable == true, SettingsSwitchListener(this, 5))

            val synchSessionsRow = SettingsRow("Content Management:", getString(R.string.save_favs_calendar), R.drawable.calendar_setting_icon)
            getString(R.string.reset_scavenger_hunt)

            // Each config lookup also refreshes the cached configInfo
            configInfo = BelraRoApplication.getConfigInfo()
            // When added, the calendar row is the second content row, right after manage content.
            // It is left out when the config suppresses calendar sync.
            if (!configInfo.suppressCalSync()) {
                tempRows.add(synchSessionsRow)
            }

            // The cell data row appears only when the feature flag reports cellular support.
            if (AppFeatureFlags.isCellularSupported()) {
                tempRows.add(cellDataRow!!)
            }

            configInfo = BelraRoApplication.getConfigInfo()
            // The HD slides toggle needs both a true slideDownloads setting and presentations in
            // the config.
            if (StringUtils.isTrue(configInfo.slideDownloads) && BelraRoApplication.getConfigInfo().also { configInfo = it }.hasPresentations()) {
                tempRows.add(hdSlidesRow!!)
            }

            // Poster size appears only when the config has posters and showPosterImages is true.
            if (BelraRoApplication.getConfigInfo().hasPosters() && StringUtils.isTrue(BelraRoApplication.getConfigInfo().showPosterImages)) {
                tempRows.add(SettingsRow("Content Management:", getString(R.string.poster_size), R.drawable.gemiconpostersize))
            }

            configInfo = BelraRoApplication.getConfigInfo()
            // Either audio or poster audio in the config adds both audio toggles, always as a pair
            // with save before autoplay.
            if (configInfo.showAudio() || StringUtils.isTrue(BelraRoApplication.getConfigInfo().also { configInfo = it }.posterAudio)) {
                tempRows.add(saveAudioRow!!)
                tempRows.add(autoplayRow!!)
            }

            BelraRoApplication.getAccountDetails().accountEmail
            // The share toggle is rebuilt only when the account has a share flag. Only the string
            // "1" starts it on, so "0" or any other value starts it off. When the flag is null,
            // the field keeps whatever row it held before.
            if (BelraRoApplication.getAccountDetails().accountShareFlag != null) {
                shareInfoRow = SettingsRow("Account Management:", getString(R.string.share_your_info_settings_label), R.drawable.share_setting_icon,
                    BelraRoApplication.getAccountDetails().accountShareFlag == "1", SettingsSwitchListener(this, 2))
            }

            val updateRegistrationRow = SettingsRow("Account Management:", getString(R.string.update_my_registration), R.drawable.edit_profile_setting_icon)

            val editProfileRow = SettingsRow("Account Management:", getString(R.string.edit_profile_settings_label), R.drawable.edit_profile_setting_icon)

            val deleteAccountRow = SettingsRow("Account Management:", getString(R.string.delete_user_account_setting_label), R.drawable.delete_user_account)

            val logoutRow = SettingsRow("Account Management:", getString(R.string.logout_setting_label), R.drawable.logout_setting_icon)

            // The update registration row is shown only when the app info's eventCreateAccStyle
            // setting is true.
            if (StringUtils.isTrue(getAppInfo()?.eventCreateAccStyle)) {
                tempRows.add(updateRegistrationRow)
            }

            configInfo = BelraRoApplication.getConfigInfo()
            // Share and edit profile need both app users in the config and account access at the
            // configured levels. Share is added only if a share row exists.
            if (configInfo.hasAppUsers() && BelraRoApplication.getAccountDetails().hasAppUserAccess(BelraRoApplication.getConfigInfo().also { configInfo = it }.appUserAccessLevels)) {
                shareInfoRow?.let { tempRows.add(it) }
                tempRows.add(editProfileRow)
            }

            // Delete, logout and licenses are added unconditionally in this order, so the full
            // list always ends with these three rows.
            tempRows.add(deleteAccountRow)
            tempRows.add(logoutRow)
            tempRows.add(SettingsRow("Licenses:", getString(R.string.licenses), R.drawable.license_setting_icon))
        } else {
            // The test list has four rows in fixed order and requires settingsInfo2 to be loaded.
            // The menu row's label follows the current isContainerJsonTesting flag: true shows use
            // normal menu and false shows use alternate menu. Tapping the row therefore flips the
            // flag.
            val debugContent = ArrayList<SettingsRow>()
            hdSlidesRow = SettingsRow("Content Management:", getString(R.string.download_hd_slides), R.drawable.download_setting_icon, settingsInfo2!!.isRetinaSlidesWhenAvailable, SettingsSwitchListener(this, 5))

            val updateEventListRow = SettingsRow("Content Management:", getString(R.string.update_event_list), R.drawable.phone_setting_icon)
            val calToggleRow = SettingsRow("Account Management:", getString(R.string.save_favs_calendar), R.drawable.calendar_setting_icon)
            val containerInfoToggleRow = if (settingsInfo2!!.isContainerJsonTesting) {
                SettingsRow("Account Management:", getString(R.string.use_normal_menu), R.drawable.gemmoreinfo)
            } else {
                SettingsRow("Account Management:", getString(R.string.use_alternate_menu), R.drawable.gemiconabout)
            }

            debugContent.add(hdSlidesRow!!)
            debugContent.add(updateEventListRow)
            debugContent.add(calToggleRow)
            debugContent.add(containerInfoToggleRow)
            tempRows = debugContent
        }

        return tempRows
    }

    /**
     * Looks up the row at the tapped position in rows and compares its label with resource strings
     * in order. The first match wins, and a label that matches nothing does nothing.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val selectedRow = rows!![position]
        val selectedLabel = selectedRow.label

        if (selectedLabel == getString(R.string.update_event_list)) {
            // One-time download job that runs only with a connected network. It asks for expedited
            // execution but falls back to regular work when the expedited quota is used up, and
            // carries a tag so it can be found by name. A message dialog is shown right after
            // enqueuing.
            val downloadWork = androidx.work.OneTimeWorkRequest.Builder(ContainerDownloadWorker::class.java)
            val networkConstraint = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            downloadWork.setConstraints(networkConstraint)
            downloadWork.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            downloadWork.addTag("ContainerDownloadWorker")
            val downloadRequest = downloadWork.build()
            WorkManager.getInstance(BelraRoApplication.instance.applicationContext).enqueue(downloadRequest)
            messageDialog = MessageDialogFragment.withMessage(getString(R.string.downloading))
            messageDialog!!.show(supportFragmentManager, "dialog")

        } else if (selectedLabel == getString(R.string.use_alternate_menu)) {

            // Sets the flag, persists it, then relaunches ContainerLoadActivity with NEW_TASK and
            // CLEAR_TOP. Saving comes before the launch, so the stored settings already hold the
            // change when the new activity starts.
            settingsInfo2!!.isContainerJsonTesting = true
            settingsStore!!.L(settingsInfo2)
            val actS3 = Intent(this, ContainerLoadActivity::class.java)
            actS3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(actS3)

        } else if (selectedLabel == getString(R.string.use_normal_menu)) {

            // Reverse of the previous branch, with the same save-then-relaunch order.
            settingsInfo2!!.isContainerJsonTesting = false
            settingsStore!!.L(settingsInfo2)
            val actS1 = Intent(this, ContainerLoadActivity::class.java)
            actS1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(actS1)

        } else if (selectedLabel == getString(R.string.rate_app)) {
            // Builds a store link for this package: one device manufacturer gets a web link and
            // all others get a market: URI. Any exception, such as no app able to open the link,
            // shows an error popup instead.
            try {
                val intent5 = Intent(Intent.ACTION_VIEW)
                if ("Amazon" == Build.MANUFACTURER) {
                    intent5.data = Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + packageName)
                } else {
                    intent5.data = Uri.parse("market://details?id=" + packageName)
                }
                startActivity(intent5)
            } catch (e: Exception) {
                startPopupActivity(this, "Android Market Error", resources.getString(R.string.market_error))
            }

        } else if (selectedLabel == getString(R.string.save_favs_calendar)) {
            // Single-choice dialog whose checked item is calendarFavsOption. Values 0, 1 and 2
            // check no save, save, and save and alert.
            val calOptionNames = arrayOf<CharSequence>(getString(R.string.no_save), getString(R.string.save), getString(R.string.save_and_alert))
            val calOptionBuilder = AlertDialog.Builder(this)
            calOptionBuilder.setTitle(getString(R.string.save_favs_calendar))
            calOptionBuilder.setSingleChoiceItems(calOptionNames, settingsInfo2!!.calendarFavsOption, SettingsChoiceListener(this, 0))
            calOptionBuilder.show()

        } else if (selectedLabel == getString(R.string.about_the_app)) {
            startActivity(Intent(this, AboutAppActivity::class.java))

        } else if (selectedLabel == getString(R.string.licenses)) {
            ActivityLauncher.openUrl(this, "https://www.appvendor.example/licenses")

        } else if (selectedLabel == getString(R.string.edit_profile_settings_label)) {
            ActivityLauncher.openEditProfile(this, true)

        } else if (selectedLabel == getString(R.string.logout_setting_label)) {
            // Logout starts the popup activity with the event id, then clears all notifications.
            // If the chat client has finished initializing, its push device is removed using the
            // token stored under "gcmRegistrationId" plus the conference event id. A missing token
            // becomes an empty string, and the deletion is enqueued rather than awaited.
            val eventId = BelraRoApplication.getAccountDetails().appEventID
            val logOutActivity = Intent(this, LogoutPopupActivity::class.java)
            logOutActivity.putExtra("eventId", eventId)
            startActivity(logOutActivity)
            (ChatAppointmentSync.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()

            if (ChatAppointmentSync.chatClient.clientState.initializationState.value == InitializationState.COMPLETE) {
                val prefs = PreferenceStore.getPreferences()
                val token = prefs.getString("gcmRegistrationId" + BelraRoApplication.getConference().eventId, "")!!
                val chatClient = ChatAppointmentSync.chatClient
                val device = Device(token, PushProvider.FIREBASE, "YOUR_PUSH_PROVIDER_NAME")
                chatClient.deleteDevice(device).enqueue()
            }
        } else if (selectedLabel == getString(R.string.send_app_usage)) {

            // Builds a usage report as SyncData of type ReportingData whose payload is a list of
            // fields joined with "@@@". Each field is identified by its position, so entries must
            // not be reordered or removed from the middle. The list below produces 25 fields.
            Toast.makeText(this, "Sending...", Toast.LENGTH_LONG).show()
            val accountDetails = BelraRoApplication.getAccountDetails()
            val postData = SyncData()
            postData.setAppClientID(accountDetails.appClientID)
            postData.setAppEventID(accountDetails.appEventID)
            postData.setDataId("No ID for Reporting Data")
            postData.setDataType("ReportingData")
            EventDatabaseHelper.getInstance(BelraRoApplication.instance)
            val usageDataManager = SwitchingDelegate(accountDetails, 7)

            // Fields 1 to 6 are the account's event id, client id, account id, first name, last
            // name and email.
            val usageString: MutableList<String> = ArrayList()
            usageString.add(accountDetails.accountEventID)
            usageString.add(accountDetails.accountClientID)
            usageString.add(accountDetails.accountID)
            usageString.add(accountDetails.accountFirstName)
            usageString.add(accountDetails.accountLastName)
            usageString.add(accountDetails.accountEmail)

            val fullEntityHelper: TableSyncBase = EntityDatabaseHelper(BelraRoApplication.instance as Context, 21)
            val allScribeActionsCriteria = PresentationSearchCriteria()
            allScribeActionsCriteria.searchOption = 100
            allScribeActionsCriteria.orderBy = "id DESC"
            // Field 7 joins the queried actions with "<br/>" and replaces any "@@@" inside them
            // with a space. Without that, the text could add separators and shift every later
            // field.
            usageString.add(TextUtils.join("<br/>", fullEntityHelper.query(allScribeActionsCriteria)).replace("@@@", " "))
            // Fields 8 to 14 are slide views, session count, presentation views, a fixed -1, the
            // OS release, the launch count and the literal "Android".
            usageString.add(usageDataManager.countRows("SlideViewsData").toString() + "")
            usageString.add(usageDataManager.countSessions().toString() + "")
            usageString.add(usageDataManager.countRows("PresentationViewsData").toString() + "")
            usageString.add("-1")
            usageString.add(Build.VERSION.RELEASE.toString() + "")
            usageString.add(usageDataManager.countLaunches().toString() + "")
            usageString.add("Android")
            val tm = BelraRoApplication.instance.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val phoneType = tm.phoneType
            // Field 15 is 2 for any device reporting a phone type other than none, and 1
            // otherwise. For example, a device reporting PHONE_TYPE_NONE gives 1. Fields 16 to 19
            // are the manufacturer, favourites, SDK level and exhibitor views.
            usageString.add("" + if (phoneType != TelephonyManager.PHONE_TYPE_NONE) 2 else 1)
            usageString.add(Build.MANUFACTURER)
            usageString.add(usageDataManager.countFavorites().toString() + "")
            usageString.add(Build.VERSION.SDK_INT.toString() + "")
            usageString.add(usageDataManager.countRows("ExhibitorViewsData").toString() + "")

            // Get SQL lite count of downloaded posters
            val countBuilder = StringBuilder()
            // Downloaded posters: the query selects posters with a non-null posterID that also
            // equal every key and value in the poster filter. Only those passing posterDownloaded
            // for the account are counted, and a SQLException is recorded.
            val posterDao = EventDatabaseHelper.getInstance(BelraRoApplication.instance).daoFor(PosterData::class.java) as Dao<PosterData, String>
            val whereDownloaded = usageDataManager.getPosterFilter()
            var downloadPosterInfo: List<PosterData>? = null
            try {
                val query = posterDao.queryBuilder()
                val where = query.where()
                where.isNotNull("posterID")
                for (key in whereDownloaded.keys) {
                    where.and().eq(key, whereDownloaded[key])
                }
                downloadPosterInfo = query.query()
            } catch (e: SQLException) {
                recordException(e)
            }

            var countDownloaded = 0
            for (poster in downloadPosterInfo!!) {
                if (poster.posterDownloaded(usageDataManager.delegate as AccountDetails, "")) {
                    countDownloaded++
                }
            }

            // Field 20 is the downloaded count written as decimal text.
            usageString.add(countBuilder.append(countDownloaded).append("").toString())

            // Get SQL lite count of bookmarked (favorite) posters
            val countBuilderBookmarked = StringBuilder()
            // Bookmarked posters use the same query with bookmarked = "1" added to the filter map.
            // Only the result size is used, as field 21.
            val posterDaoBookmarked = EventDatabaseHelper.getInstance(BelraRoApplication.instance).daoFor(PosterData::class.java) as Dao<PosterData, String>
            val whereBookmarked = usageDataManager.getPosterFilter()
            whereBookmarked["bookmarked"] = "1"
            var posterInfoBookmarked: List<PosterData>? = null
            try {
                val query = posterDaoBookmarked.queryBuilder()
                val where = query.where()
                where.isNotNull("posterID")
                for (key in whereBookmarked.keys) {
                    where.and().eq(key, whereBookmarked[key])
                }
                posterInfoBookmarked = query.query()
            } catch (e: SQLException) {
                recordException(e)
            }

            usageString.add(countBuilderBookmarked.append(posterInfoBookmarked!!.size).append("").toString())

            // Get SQL lite count of posters with notes
            val countBuilderNotes = StringBuilder()
            // Posters with notes use the same base query plus notes that are not empty and not
            // null. The size becomes field 22.
            val posterDaoNotes = EventDatabaseHelper.getInstance(BelraRoApplication.instance).daoFor(PosterData::class.java) as Dao<PosterData, String>
            val whereNotes = usageDataManager.getPosterFilter()
            var posterInfoNotes: List<PosterData>? = null
            try {
                val query = posterDaoNotes.queryBuilder()
                val where = query.where()
                where.isNotNull("posterID")
                for (key in whereNotes.keys) {
                    where.and().eq(key, whereNotes[key])
                }
                where.and().ne("notes", "").and().isNotNull("notes")
                posterInfoNotes = query.query()
            } catch (e: SQLException) {
                recordException(e)
            }

            usageString.add(countBuilderNotes.append(posterInfoNotes!!.size).append("").toString())
            // Fields 23 to 25 are poster views, an empty field and main-screen ad clicks.
            usageString.add(usageDataManager.countRows("PosterViewsData").toString() + "")
            usageString.add("")
            usageString.add(usageDataManager.countRows("MainScreenAdClicks").toString() + "")

            postData.setPostData(TextUtils.join("@@@", usageString))
            // Sends the joined payload with the success and failure messages to report.
            ActivityLauncher.sendSyncData(applicationContext, postData, "Usage Data has been sent", "Usage Data could not be sent at this time.")

        } else if (selectedLabel == getString(R.string.email_tech_support)) {

            // The subject is built from the short app name. The body starts with blank lines, then
            // gives the name, account, client and event ids, and the event name.
            val supportEmail = "Tech Support Email - " + getString(R.string.app_name_short)
            val toEmail = arrayOf("support@helpdesk.example")

            val accountFirstName = BelraRoApplication.getAccountDetails().accountFirstName
            val accountLastName = BelraRoApplication.getAccountDetails().accountLastName
            val accountID = BelraRoApplication.getAccountDetails().accountID
            val clientID = BelraRoApplication.getAccountDetails().appClientID
            val eventID = BelraRoApplication.getAccountDetails().appEventID
            val eventName = getConference2().app.eventName
            val body = ("<br/><br/><br/><br/><br/>"
                    + "Name: " + accountFirstName + " " + accountLastName + " <br/>"
                    + "Account ID: " + accountID + " <br/>"
                    + "Client ID: " + clientID + " <br/>"
                    + "Event ID: " + eventID + " <br/>"
                    + "Event Name: " + eventName)

            ShareIntentHelper.sendEmail(this, supportEmail, body, toEmail)

        } else if (selectedLabel == getString(R.string.check_internet)) {
            val fragmentManager = supportFragmentManager
            // The fragment is looked up by tag first, so a tap while one is attached starts
            // nothing new. It is added with container id 0, so it has no view in the layout.
            this.asyncFragment = fragmentManager.findFragmentByTag("asyncFragment") as TaskFragment?
            // Start the connectivity check only if no task fragment is attached yet
            if (this.asyncFragment == null) {
                this.asyncFragment = TaskFragment()
                val fTransaction = fragmentManager.beginTransaction()
                fTransaction.add(0, asyncFragment!!, "asyncFragment")
                fTransaction.commit()
            }

        } else if (selectedLabel == getString(R.string.update_my_registration)) {
            // The profile screen is opened with justFinish set to true.
            val intent = Intent(this, BasicProfileActivity::class.java)
            intent.putExtra("justFinish", true)
            startActivity(intent)

        } else if (selectedLabel == getString(R.string.manage_content)) {
            // Opens content management for the current conference's event id.
            val eventID = getConference2().eventId
            val eventIDIntent = Intent(this, SearchContentActivity::class.java)
            eventIDIntent.putExtra("eventIdExtra", eventID)
            startActivity(eventIDIntent)

        } else if (selectedLabel == getString(R.string.reset_scavenger_hunt)) {
            // reset scavenger hunt data
            val context = applicationContext
            // Resets the scavenger hunt for the current event. Every task with that appEventID
            // gets scanned "0" and is saved, and its achievement record, if present, is deleted. A
            // failed delete is recorded and the loop continues with the next task.
            val achMetDao = EventDatabaseHelper.getInstance(context).daoFor(AchievementData::class.java)
            context.applicationContext
            val taskHelper: TableSyncBase = EntityDatabaseHelper(applicationContext, 14)
            val search = PresentationSearchCriteria()
            search.putParam("appEventID", getConference2().eventId)
            val tasks = taskHelper.query(search) as List<TaskData>
            for (task in tasks) {
                task.setScanned("0")
                taskHelper.L(task)
                if (task.achievement != null) {
                    val ach = task.achievement
                    try {
                        achMetDao.delete(ach)
                    } catch (e: SQLException) {
                        recordException(e)
                    }
                }
            }
            ColorUtils.showToast(this, getString(R.string.scavenger_hunt_has_reset))

        } else if (selectedLabel == getString(R.string.poster_size)) {

            val sizeOptionsNames = arrayOf<CharSequence>(getString(R.string.medium), getString(R.string.large), getString(R.string.jumbo))
            val sizeOptionsBuilder = AlertDialog.Builder(this)
            sizeOptionsBuilder.setTitle(getString(R.string.poster_size))
            val quality = BelraRoApplication.getAccountDetails().posterQuality
            // Maps stored poster quality to the checked item: "2400" gives 1 (large), "3200" gives
            // 2 (jumbo), and anything else, including null, gives 0 (medium).
            val selected = if ("2400" == quality) 1 else if ("3200" == quality) 2 else 0
            sizeOptionsBuilder.setSingleChoiceItems(sizeOptionsNames, selected, SettingsChoiceListener(this, 1))
            sizeOptionsBuilder.show()

        } else if (BelraRoApplication.getAccountDetails() != null && selectedLabel == BelraRoApplication.getAccountDetails().accountKey) {
            // Shows a dialog the user cannot cancel, then enqueues an account update job carrying
            // the client, event and account ids. Using enqueueUniqueWork with APPEND under
            // "AccountUpdater" queues a repeated request behind any unfinished update instead of
            // replacing it.
            messageDialog = MessageDialogFragment.withMessage(getString(R.string.updating_account))
            messageDialog!!.show(supportFragmentManager, "dialog")
            messageDialog!!.isCancelable = false
            val updateProfile = androidx.work.OneTimeWorkRequest.Builder(AccountUpdaterWorkService::class.java)
            val map = HashMap<String, String>()
            map["accountClientID"] = BelraRoApplication.getAccountDetails().accountClientID
            map["accountEventID"] = BelraRoApplication.getAccountDetails().accountEventID
            map["accountID"] = BelraRoApplication.getAccountDetails().accountID
            // The cast widens the value type so Data.Builder.putAll accepts the map; all three
            // values are strings.
            val inputData = Data.Builder().putAll(map as Map<String, Any>).build()
            updateProfile.setInputData(inputData)
            val updateProfileRequest = updateProfile.build()
            WorkManager.getInstance(this).enqueueUniqueWork("AccountUpdater", ExistingWorkPolicy.APPEND, updateProfileRequest)

        } else if (selectedLabel == getString(R.string.delete_user_account_setting_label)) {
            // Confirmation dialog that cannot be dismissed by tapping outside. Cancel uses a
            // listener built with 11, and Delete uses a listener built with this activity.
            val adb = AlertDialog.Builder(this).create()
            adb.setTitle("Delete Account")
            adb.setMessage("You are requesting to permanently delete your account. Tap 'Delete' and we'll start the erasure process. Please note that account deletion may take up to 30 days.")
            adb.setCancelable(false)
            adb.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", DialogClickListener(11))
            adb.setButton(DialogInterface.BUTTON_POSITIVE, "Delete", DialogClickListener(this))
            adb.show()
        }
    }

    /**
     * Stores the rows for click lookup and builds a new adapter with the three binders, with this
     * activity as click listener. It then gives the header decoration one SectionEntry per row. An
     * entry's flag is true when the row's section differs from the previous row's, marking where a
     * header starts.
     */
    override fun showResults(results: List<SettingsRow>) {

        rows = results

        // Recycler view
        val titleBinder = SettingsTitleBinder()
        val detailBinder = SettingsDetailBinder()
        val imageBinder = SettingsImageBinder()

        val config = RowConfig()
        config.items = results
        config.titleBinder = titleBinder
        config.itemClickListener = this
        config.layoutId = R.layout.settings_recycler_row
        config.detailBinder = detailBinder
        config.imageBinder = imageBinder

        this.recyclerAdapter = SessionAdapter(this, config)

        // Set up sections for headers
        val decoration = headerDecoration
        val sections = ArrayList<SectionEntry>(results.size)
        var prevSection = ""
        // For sections "A", "A", "B", "" the flags are true, false, true, true. A blank after a
        // blank gives false, because prevSection is reset to "" for blank sections.
        for (index in 0 until results.size) {
            val curSection = results[index].section

            // Check for null/blank sections
            if (StringUtils.isNotEmpty(curSection)) {
                sections.add(SectionEntry(curSection, prevSection != curSection))
                prevSection = curSection
            } else {
                sections.add(SectionEntry("", prevSection != curSection))
                prevSection = ""
            }
        }
        // Replaces any sections from a previous call, keeping the list parallel to the rows in the
        // new adapter.
        decoration!!.sections = sections

        this.recyclerView.setAdapter(this.recyclerAdapter)
    }

    /**
     * Subscribed at priority 1 on the posting thread, which lets it cancel delivery. Only events
     * with index -100 are consumed and withheld from lower-priority subscribers, and a
     * SettingsUiTask built with 3 then runs on the main thread. Other events pass through
     * untouched.
     */
    @Subscribe(priority = 1)
    fun onEvent(event: DownloadSuccessEvent) {
        if (event.index == -100) {
            EventBus.getDefault().cancelEventDelivery(event)
            runOnUiThread(SettingsUiTask(this, 3))
        }
    }

    /**
     * Same pattern for status events with code -100, running a SettingsUiTask built with 2.
     */
    @Subscribe(priority = 1)
    fun onEvent(event: UpdateStatusEvent) {
        if (event.code == -100) {
            EventBus.getDefault().cancelEventDelivery(event)
            runOnUiThread(SettingsUiTask(this, 2))
        }
    }

    /**
     * Account update results arrive on the posting thread, so the SettingsUiTask is handed to the
     * main thread. Delivery is not cancelled.
     */
    @Subscribe(priority = 1)
    fun onEvent(event: AccountUpdateSuccessEvent) {
        runOnUiThread(SettingsUiTask(this, 0))
    }

    @Subscribe(priority = 1)
    fun onEvent(event: AccountUpdateFailedEvent) {
        runOnUiThread(SettingsUiTask(this, 1))
    }

    /**
     * EventBus delivers this on the main thread, so the dialog is built directly. The title and
     * message come from the event, and the only button is Ok.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    fun onEvent(event: AccountDeletedEvent) {
        val adb = AlertDialog.Builder(this).create()
        adb.setTitle(event.title)
        adb.setMessage(event.message)
        adb.setCancelable(false)
        adb.setButton(DialogInterface.BUTTON_POSITIVE, "Ok", ActivityDialogListener(this, 9))
        adb.show()
    }

    /**
     * Fixed-text failure dialog that cannot be cancelled and is closed only through its Ok button.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    fun onEvent(event: AccountDeleteFailedEvent) {
        val adb = AlertDialog.Builder(this).create()
        adb.setTitle("Account Delete Failed")
        adb.setMessage("Unexpected Error Occured.")
        adb.setCancelable(false)
        adb.setButton(DialogInterface.BUTTON_POSITIVE, "Ok", DialogClickListener(10))
        adb.show()
    }

    companion object {
        /**
         * Value of settingsOption that selects the full settings list. It is also the default when
         * the intent carries no extra.
         */
        const val DEFAULT_OPTION = 0
    }
}
