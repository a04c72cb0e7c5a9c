/*
 * Shows a list of tasks or a player leaderboard for the current event. The integer
 * leaderboardOption picks both the rows that loadItems queries and the adapter that showItems
 * builds. The secondary menu strings handled in onTextChanged and the saved instance state both
 * change that option. Tapping a task can trigger a cooldown check, a completed-task check and a
 * camera scan. The scan result comes back through onActivityResult, which compares it with the
 * task held in the shared selectedTask field. EventBus events and pull-to-refresh request reloads,
 * and the list rebuilds on the UI thread.
 */
package com.velnevio.mydefaultpname.tasks

import tasks.AchievementHelper
import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.media3.exoplayer.MultiActionRunnable
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.listable.ListableAdapter
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.velnevio.mydefaultpname.reporting.ReportingException
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData
import com.velnevio.mydefaultpname.tasks.players.PlayerData
import com.twitter.sdk.android.tweetui.StringUtils
import app.database.EntityDatabaseHelper
import features.AppFeatureFlags as DeviceFeatures
import app.model.IndexedBase
import app.model.IndexedItem
import events.SyncEvent
import unnamed.NumberFormatter
import imaging.DisplayOptions
import io.getstream.chat.android.ui.utils.create_actionBarHandler
import io.getstream.chat.android.ui.utils.logCrashlyticsEvent
import io.getstream.chat.android.ui.utils.recordException
import java.nio.charset.Charset
import java.sql.SQLException
import kotlin.io.readText
import app.navigation.ActivityLauncher
import app.sync.ItemFactory
import permissions.CameraPermissionCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener as RefreshListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.checkin.ScannedCodeEvent
import app.clicks.DetailScreenState
import secondarymenu.SecondaryMenuBuilder
import secondarymenu.TextCallback
import app.sorting.SortComparator as ListComparator
import labels.LabelProvider
import taskui.TaskListAdapter
import taskui.TaskListUpdater
import toast.ColoredToast

/**
 * The refresh listener lets the swipe container call onRefresh. TextCallback is the interface
 * through which the strings handled in onTextChanged arrive.
 */
class TaskSearchActivity : BaseActivity(), RefreshListener, TextCallback {
    private var playerDao: EntityDatabaseHelper? = null
    /**
     * Filled only when leaderboardOption is 3. showItems hands this field, not its items argument,
     * to the leaderboard adapter.
     */
    private var players: MutableList<PlayerData?>? = null
    var taskDao: EntityDatabaseHelper? = null
    var tasksText: LabelProvider? = null
    private var menuBackgroundView: ImageView? = null
    private var secondaryMenu: RelativeLayout? = null
    private var secondaryMenuIcons: LinearLayout? = null
    /** The image loader the base activity set up. */
    private val imageLoaderHelper: app.images.ImageLoaderHelper? get() = appCacheHelper
    /**
     * The task rows from the last loadItems call for any option other than 3. Option 3 returns
     * early and leaves this at its previous value.
     */
    private var tasks: MutableList<TaskData?>? = null
    private var listView: ListView? = null
    /**
     * Inflated once by bindHeader and added to the list only on that first pass. Later calls
     * rebind the same view.
     */
    private var headerView: View? = null
    private var inflater: LayoutInflater? = null
    private val displayOptions = DisplayOptions()
    private var adapter: ArrayAdapter<*>? = null
    /**
     * Selects the data set: 0 gives tasks passing the isFlagUnset check, 1 gives tasks matching
     * achievements with status "1", 3 gives players, and any other value gives all tasks of the
     * event.
     */
    var leaderboardOption = 0
    var swipeRefresh: SwipeRefreshLayout? = null

    /**
     * The image options cache on disk and in memory, and clear the target view before each load.
     * Only the leaderboard adapter in showItems receives them.
     */
    init {
        val imageOptionsBuilder = com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
        imageOptionsBuilder.cacheOnDisk(true)
        imageOptionsBuilder.cacheInMemory(true)
        imageOptionsBuilder.resetViewBeforeLoading(true)
        displayOptions.options = imageOptionsBuilder.build()
    }

    override fun configureToolbar() {
        val conference = getConference()
        val toolbarConfiguration = create_actionBarHandler(16, conference)
        optionsMenuHelper = toolbarConfiguration
        // Relies on tasksText, which onCreate assigns before it calls super.onCreate.
        val title = tasksText!!.getLabel(0)
        toolbarConfiguration.title = title
    }

    public override fun getLayoutResId(): Int {
        return R.layout.task_search
    }

    override fun isSearchEnabled(): Boolean {
        return false
    }

    override fun isFilterEnabled(): Boolean {
        return false
    }

    override fun isMultiSelectEnabled(): Boolean {
        return false
    }

    override fun refreshLeaderboard() {
        ActivityLauncher.refreshLeaderboard(getConference().eventId)
    }

    /** Pull-to-refresh asks for the leaderboard again. */
    override fun onRefresh() {
        refreshLeaderboard()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, resultString: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultString)

        if (resultCode == RESULT_OK) {
            // Both the intent and the extra are force-unwrapped, so an OK result without
            // "SCAN_RESULT" throws.
            val tempScanResult = resultString!!.getStringExtra("SCAN_RESULT")
            // Keeps the text after the first '='. For "task=A7 " this gives "A7 ", trimmed to
            // "A7". With no '=' present, indexOf returns -1, the start index becomes 0, and the
            // whole string is kept.
            val tempNFCResult = tempScanResult!!.substring(tempScanResult.indexOf("=", 0) + 1)
            val scanResult = tempNFCResult.trim { it <= ' ' }

            // The "task" check runs on the raw scan text, before the prefix is cut off.
            if (!tempScanResult.contains("task")) {
                val bus = EventBus.getDefault()
                val message = tasksText!!.getLabel(18)
                bus.post(ColoredToast(message, "#fcfcfc", "#030303", 2500L))
                return
            }
            // The scan is accepted if it equals the trimmed group, id or title of the selected
            // task. This needs selectedTask to still be set from onItemClick.
            if (scanResult != selectedTask!!.group.trim { it <= ' ' } && scanResult != selectedTask!!
                    .id.trim { it <= ' ' } && scanResult != selectedTask!!.title.trim { it <= ' ' }
            ) {
                val bus = EventBus.getDefault()
                val message = tasksText!!.getLabel(18)
                bus.post(ColoredToast(message, "#fcfcfc", "#030303", 2500L))
                return
            }
            // Storing "1" lets onItemClick skip scanning for tasks in QR mode "2". L persists the
            // change before the detail screen opens.
            selectedTask!!.scanned = "1"
            taskDao!!.L(selectedTask)
            val nextScreen: Intent = Intent(this@TaskSearchActivity, TaskDisplayActivity::class.java)
            nextScreen.putExtra("taskExtra", selectedTask)
            startActivity(nextScreen)
        }
    }

    /**
     * The config and tasksText are set before super.onCreate so that base-class setup such as
     * configureToolbar can read the labels.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        val appConfig = BelraRoApplication.getConfig()
        configInfo = appConfig
        tasksText = LabelProvider(appConfig.getTasksText())

        super.onCreate(savedInstanceState)

        taskDao = EntityDatabaseHelper(applicationContext, 14)
        playerDao = EntityDatabaseHelper(applicationContext, 17)

        inflater =
            getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        leaderboardOption = getIntent().getIntExtra("leaderboardOption", 0)

        // Lookup the swipe container view
        this.swipeRefresh = findViewById(R.id.swipe_container)
        // Setup refresh listener which triggers new data loading
        val leaderboardConfig = BelraRoApplication.getConfig()
        configInfo = leaderboardConfig
        // When a leaderboard URL is configured, the leaderboard is fetched at once and
        // pull-to-refresh is enabled. Otherwise the swipe gesture is disabled, so onRefresh is not
        // triggered from it.
        if (StringUtils.isNotEmpty(leaderboardConfig.getLeaderboardURL())) {
            ActivityLauncher.refreshLeaderboard(getConference().eventId)
            this.swipeRefresh!!.setOnRefreshListener(this)
        } else {
            this.swipeRefresh!!.setEnabled(false)
        }

        menuBackgroundView = findViewById(R.id.secondary_menu_background_iv)
        secondaryMenu = findViewById(R.id.secondary_menu)
        secondaryMenuIcons = findViewById(R.id.secondary_menu_icons)

        val screenState: DetailScreenState = DetailScreenState(this)
        screenState.conference = getConference()
        screenState.currentEvent = BelraRoApplication.getCurrentEvent()
        screenState.tracker = this

        val builder: SecondaryMenuBuilder = SecondaryMenuBuilder()
        builder.activity = this
        builder.style = imageLoaderHelper
        builder.conference = getConference()
        // Reads the whole asset as UTF-8 text; use closes the reader. A missing asset throws from
        // onCreate.
        builder.imageUrl = applicationContext.assets.open("ScavengerHunt.json")
            .bufferedReader(Charset.forName("UTF-8")).use { it.readText() }
        builder.barImage = menuBackgroundView
        builder.barLayout = secondaryMenu
        builder.menuLayout = secondaryMenuIcons
        builder.state = screenState
        builder.build().show()
    }

    /**
     * The query argument is ignored. Every branch filters by the current event's appEventID.
     */
    override fun loadItems(query: CharSequence): List<*> {
        val dataSearchCriteria = PresentationSearchCriteria()
        dataSearchCriteria.add("appEventID", BelraRoApplication.getCurrentEvent().appEventID)

        if (leaderboardOption == 0) {
            val tempTasks = taskDao!!.query(dataSearchCriteria) as List<TaskData>
            tasks = ArrayList(tempTasks.size)
            for (task in tempTasks) {
                // completed tasks are listed only when their achievement status allows it
                if (task.achievement == null || StringUtils.isFlagUnset(task.achievement!!.status)) {
                    tasks!!.add(task)
                }
            }
        } else if (leaderboardOption == 1) {
            // The status criterion applies only to the achievement query. clearCriteria removes it
            // before the tasks are queried by the collected tid list.
            dataSearchCriteria.add("status", "1")
            val achievements = AchievementHelper(
                getApplicationContext()
            ).query(dataSearchCriteria) as List<AchievementData>
            val achIDs = ArrayList<String?>()
            for (achievement in achievements) {
                achIDs.add(achievement.tid)
            }
            dataSearchCriteria.clearCriteria()
            // appEventID has to be added again, because clearCriteria dropped it along with the
            // status filter.
            dataSearchCriteria.add("appEventID", BelraRoApplication.getCurrentEvent().appEventID)
            dataSearchCriteria.putParamList("id", achIDs)
            tasks = taskDao!!.query(dataSearchCriteria) as MutableList<TaskData?>?

            for (task1 in tasks!!) {
                if (task1!!.achievement == null) {
                    logCrashlyticsEvent("Achievement is null for task but it is completed: " + task1.id)
                    for (innerAchievement in achievements) {
                        logCrashlyticsEvent("Achs: " + innerAchievement.tid + " tid: " + task1.id)
                        try {
                            if (innerAchievement.tid == task1.id) {
                                task1.achievement = innerAchievement
                                taskDao!!.L(task1)
                            }
                        } catch (e: Exception) {
                            logCrashlyticsEvent("Error setting ach: " + e.message)
                        }
                    }
                    val invalidAchievementsforTasks: ReportingException =
                        ReportingException("Invalid achievements for tasks")
                    recordException(invalidAchievementsforTasks)
                }
            }
        } else if (leaderboardOption == 3) {
            // The players list is sorted and returned early, so the task sort below does not run
            // for this option.
            players = playerDao!!.query(dataSearchCriteria) as MutableList<PlayerData?>?
            players!!.sortWith(ListComparator(26))
            return players as MutableList<PlayerData?>
        } else {
            tasks = taskDao!!.query(dataSearchCriteria) as MutableList<TaskData?>?
        }
        // tasks is force-unwrapped, so a null result from the query throws here.
        tasks!!.sortWith(ListComparator(27))

        return tasks as MutableList<TaskData?>
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Row 0 is the header added by bindHeader, so the adapter index is position - 1. Taps on
        // the leaderboard, option 3, are ignored.
        if (leaderboardOption != 3 && position >= 1) {
            val nextScreen: Intent = Intent(this, TaskDisplayActivity::class.java)
            selectedTask = adapter!!.getItem(position - 1) as TaskData

            // True means the tap is blocked by a cooldown. failedTime is subtracted from
            // SystemClock.elapsedRealtime in milliseconds. Example: failedTime 100000 and now
            // 130000 give 30 s; with timer "60", 30 < 60, so an error toast is shown and the
            // selection is cleared.
            val passesTime: Boolean =
                if (selectedTask!!.failedTime != null && StringUtils.isNotEmpty(selectedTask!!.timer)) {
                    val millis = SystemClock.elapsedRealtime()
                    val millis2 = java.lang.Long.valueOf(selectedTask!!.failedTime)
                    val timePassed = (millis - millis2) / 1000
                    if (timePassed < java.lang.Long.valueOf(selectedTask!!.timer)) {
                        val bus = EventBus.getDefault()
                        val appConfig = BelraRoApplication.getConfig()
                        configInfo = appConfig
                        bus.post(
                            ColoredToast(
                                selectedTask!!.getTaskErrorString(), "#fcfcfc", "#030303", 2500L
                            )
                        )
                        selectedTask = null
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }

            // The checks run in this order: cooldown, already completed, scan required. Only a
            // task passing all three opens TaskDisplayActivity directly.
            if (passesTime) {
            } else if (selectedTask!!.achievement != null && StringUtils.isTrue(selectedTask!!.achievement!!.status)) {
                EventBus.getDefault()
                    .post(ColoredToast(tasksText!!.getLabel(17), "#fcfcfc", "#030303", 2500L))
                selectedTask = null
            } else if (selectedTask!!.getQRScanMode() != "0" && !(selectedTask!!.getQRScanMode() == "2" && StringUtils.isTrue(
                    selectedTask!!.scanned
                ))
            ) {
                if (DeviceFeatures.hasCamera()) {
                    // The label lookup's result is discarded.
                    tasksText!!.getLabel(2)

                    // selectedTask stays set on this path because onActivityResult and
                    // onEvent(ScannedCodeEvent) both act on it.
                    checkPermissions(
                        arrayOf(Manifest.permission.CAMERA),
                        CameraPermissionCallback(this@TaskSearchActivity, 1)
                    )
                } else {
                    EventBus.getDefault()
                        .post(
                            ColoredToast(
                                "A device with a camera is required to use this feature.",
                                "#fcfcfc",
                                "#030303",
                                2500L
                            )
                        )
                    selectedTask = null
                }
            } else {
                nextScreen.putExtra("taskExtra", selectedTask)
                startActivity(nextScreen)
            }
        }
    }

    public override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restores the option saved below, so the same data set is shown after recreation.
        leaderboardOption = savedInstanceState.getInt("leaderboardOption", 0)
    }

    public override fun onSaveInstanceState(save: Bundle) {
        super.onSaveInstanceState(save)
        save.putInt("leaderboardOption", leaderboardOption)
    }

    /**
     * The items argument is not used. The adapter is built from the players or tasks field that
     * loadItems filled, after bindHeader has refreshed the counts.
     */
    public override fun showItems(items: List<*>) {
        try {
            bindHeader()
            this.adapter = if (leaderboardOption == 3) {
                ListableAdapter(
                    this, R.layout.leaderboard_row_new,
                    players, ItemFactory(getConference(), 0, 1),
                    imageLoaderHelper, displayOptions
                )
            } else {
                val taskAdapter = TaskListAdapter(this, R.layout.task_list_row1)
                taskAdapter.items = tasks
                taskAdapter.imageLoader = imageLoaderHelper
                BelraRoApplication.getCurrentEvent()
                taskAdapter.inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?
                taskAdapter.labels = tasksText
                taskAdapter
            }
            setAdapter(this.adapter)
        } catch (e: SQLException) {
            onLoadError()
        }
    }

    /** The list could not be read from the database: the spinner stops and the user is told. */
    private fun onLoadError() {
        // Stops any pull-to-refresh spinner that was started.
        swipeRefresh?.isRefreshing = false
        EventBus.getDefault().post(ColoredToast("Unable to load the list.", "#fcfcfc", "#030303", 2500L))
    }

    //header view
    internal fun setHeader(header: View?) {
        this.headerView = header
    }

    /**
     * Recounts the event's tasks from the database on every call, independent of
     * leaderboardOption.
     */
    fun bindHeader() {
        var add = false
        // The header is inflated only once. A header supplied through setHeader is never added to
        // the list here.
        if (headerView == null) {
            listView = findViewById(android.R.id.list)
            headerView =
                inflater!!.inflate(R.layout.task_list_header, listView, false)
            add = true
        }
        val logoIV = headerView!!.findViewById<ImageView>(R.id.task_logo)
        val appConfig = BelraRoApplication.getConfig()
        configInfo = appConfig
        val eventInfo = appConfig.getEventJson()
        if (eventInfo != null && StringUtils.isNotEmpty(
                eventInfo.getTaskLogoUri()
            )
        ) {
            imageLoaderHelper!!.displayImage(logoIV, eventInfo.getTaskLogoUri())
        } else {
            logoIV.setVisibility(View.GONE)
        }
        val completedTV = headerView!!.findViewById<TextView>(R.id.tasksCompletedTV)
        val pointsTV = headerView!!.findViewById<TextView>(R.id.tasksPointsTV)
        val totalTasks: Int
        var tasksCompleted = 0
        var tasksEarned = 0

        val criteria = PresentationSearchCriteria()
        criteria.add("appEventID", BelraRoApplication.getCurrentEvent().appEventID)
        // This local list shadows the tasks field and leaves it unchanged.
        val tasks = taskDao!!.query(criteria) as MutableList<TaskData?>?
        totalTasks = tasks!!.size
        for (task in tasks) {

            // Counts as completed only when status is exactly "1". Points that fail to parse are
            // skipped, but the task still counts. Example: points "5", "2.5" and "x" on three
            // completed tasks give 3 completed and 5 + 2 = 7 earned.
            if (task!!.achievement != null && "1" == task.achievement!!.status) {
                tasksCompleted++
                try {
                    tasksEarned += task.points.toDouble().toInt()
                } catch (e: Exception) {
                }
            }
            try {
                task.points.toDouble()
            } catch (e: Exception) {
            }
        }
        val s = tasksText!!.getLabel(12)
        val completedBoldText: String =
            NumberFormatter.format("<b>", tasksCompleted, totalTasks, " / ", "</b> ").append(s).toString()
        completedTV.setText(Html.fromHtml(completedBoldText))
        val pointsBoldText: String =
            "<b>" + tasksEarned + "</b>" + " " + tasksText!!.getLabel(13)

        pointsTV.setText(Html.fromHtml(pointsBoldText))
        val instructionsTV = headerView!!.findViewById<TextView>(R.id.tasksDirectionsTV)
        instructionsTV.setText(tasksText!!.getLabel(1))
        // Adding the header only on the first pass avoids duplicate header rows. This pass runs in
        // showItems before setAdapter.
        if (add) {
            listView!!.addHeaderView(headerView)
        }
    }

    /**
     * "74", "75", "76" and "77" select options 3, 2, 0 and 1; "74" also requests a leaderboard
     * refresh. Each then reruns runSearch with the current searchQuery. Any other string is
     * ignored.
     */
    override fun onTextChanged(val_name: String?) {
        when (val_name) {
            "74" -> {
                ActivityLauncher.refreshLeaderboard(getConference().getEventId())
                leaderboardOption = 3
                runSearch(searchQuery)
            }

            "75" -> {
                leaderboardOption = 2
                runSearch(searchQuery)
                return
            }

            "76" -> {
                leaderboardOption = 0
                runSearch(searchQuery)
                return
            }

            "77" -> {
                leaderboardOption = 1
                runSearch(searchQuery)
                return
            }
        }
    }

    /**
     * A sticky event is consumed only while a task is selected. It is then removed so it is not
     * delivered again. Without a selection it stays sticky for later subscribers.
     */
    @Subscribe(priority = 5, sticky = true)
    override fun onEvent(event: ScannedCodeEvent) {
        if (selectedTask != null) {
            EventBus.getDefault().removeStickyEvent(event)
            runOnUiThread(
                MultiActionRunnable(
                    18,
                    this,
                    event
                )
            )
        }
    }

    /**
     * For index 21, delivery to lower-priority subscribers is cancelled and the task list is
     * updated on the UI thread. This handler and the IndexedBase one below use the default posting
     * thread, which cancelEventDelivery requires.
     */
    @Subscribe
    fun onEvent(item: IndexedItem) {
        if (item.index == 21) {
            EventBus.getDefault().cancelEventDelivery(item)
            runOnUiThread(TaskListUpdater(this, 1))
        }
    }

    @Subscribe
    internal fun onEvent(item: IndexedBase) {
        if (item.index == 21) {
            EventBus.getDefault().cancelEventDelivery(item)
            runOnUiThread(TaskListUpdater(this, 0))
        }
    }

    /**
     * Any SyncEvent triggers a list update on the UI thread.
     */
    @Subscribe
    fun onEvent(event: SyncEvent) {
        runOnUiThread(TaskListUpdater(this, 0))
    }

    companion object {
        @JvmField
        var selectedTask: TaskData? = null
    }
}
