/*
 * Hosts the Janus tabbed screen. It colours the toolbar and builds a secondary icon menu from the
 * stored Janus JSON, puts one fragment per numeric tab id into fragment_holder, and keeps the
 * chosen id across recreation. The Play app-update manager is created in onCreate, checked again
 * on each onResume and released in onDestroy; JanusUpdateListener, JanusLoadListener and
 * JanusUpdateResumer receive its results. EventBus messages from workers are turned into UI-thread
 * work, mostly JanusLoadRunnable with a mode number. A single loading dialog is shown when an item
 * is picked and hidden on pause or when a result message arrives.
 */
package com.velnevio.mydefaultpname.janus

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import androidx.work.ExistingWorkPolicy
import androidx.work.PreferenceStore

import butterknife.BindView

import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.base.BaseActivity2
import com.velnevio.mydefaultpname.base.BaseFragment
import com.velnevio.mydefaultpname.container.ContainerEvent
import com.velnevio.mydefaultpname.container.ContainerNavigator
import com.velnevio.mydefaultpname.feed.ToolbarStyler
import com.velnevio.mydefaultpname.janus.apps.JanusMyAppsSearchFragment
import com.velnevio.mydefaultpname.janus.settings.JanusSettingsFragment
import com.velnevio.mydefaultpname.login.LoginEvent
import com.velnevio.mydefaultpname.network.NetworkBroadcastReceiver
import com.velnevio.mydefaultpname.service.CheckInternetWorkService
import com.google.android.material.snackbar.SnackbarContentLayout

import app.janus.JanusAppsFragment
import app.clicks.DetailScreenState
import events.RefreshEvent
import features.AppFeatureFlags
import app.measurement.SwitchingDelegate
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson
import app.model.EmptyHolder
import app.model.EventMessage
import model.ModelMessage
import model.ReloadRequest
import model.SyncRequest
import app.model.TextHolder
import permissions.CameraPermissionCallback
import secondarymenu.SecondaryMenuBuilder
import secondarymenu.SecondaryMenuController
import secondarymenu.TextCallback
import app.util4.ColorUtils
import app.slideshow.ContainerViewModel

import java.util.Locale

import javax.inject.Inject

class JanusLoadActivity : BaseActivity2(), TextCallback {

    companion object {
        /** Request code of the Play in-app update screen. */
        const val UPDATE_REQUEST_CODE = 530

        /**
         * Maps a tab id to a new fragment instance. "105" and "101" give JanusAppsFragment with
         * false and true. Any id not listed falls through to JanusFindEventsFragment, the same
         * fragment as "100". Each call builds a fresh fragment, so a replace never reuses an old
         * one.
         */
        @JvmStatic
        fun fragmentFor(fragmentId: String): BaseFragment {
            return when (fragmentId) {
                "105" -> {
                    JanusAppsFragment.newInstance(false)
                }

                "101" -> {
                    JanusAppsFragment.newInstance(true)
                }

                "102" -> {
                    JanusMyAppsSearchFragment()
                }

                "100" -> {
                    JanusFindEventsFragment()
                }
                "104" -> {
                    JanusSettingsFragment()
                }
                else -> {
                    JanusFindEventsFragment()
                }
            }
        }

        const val defaultRequestCode = 0

        /**
         * Shows an indefinite snackbar on the root view (-2 is Snackbar.LENGTH_INDEFINITE). Its
         * Install action calls completeUpdate, which is skipped while chatClient is null. The
         * message colour is set by casting the snackbar view's first child to
         * SnackbarContentLayout, so it depends on that layout order.
         */
        @JvmStatic
        fun showUpdateSnackbar(activity: JanusLoadActivity) {
            val snackbar = com.google.android.material.snackbar.Snackbar.make(activity.rootView, "Recommends you to update the latest version to continue using the app.", -2)
            snackbar.setAction("Install") { activity.chatClient?.completeUpdate() }
            val color = activity.getColor(R.color.white)
            ((snackbar.view as android.view.ViewGroup).getChildAt(0) as SnackbarContentLayout).messageView.setTextColor(color)
            snackbar.show()
        }
    }


    /**
     * Source of the Janus JSON read by applyTheme and refreshViews; it must be injected before
     * onCreate calls applyTheme.
     */
    @Inject
    lateinit var repository: JanusRepository

    /**
     * Last loaded Janus JSON. onCreateOptionsMenu and onTextChanged read it, so applyTheme must
     * have set it before either runs.
     */
    lateinit var janusJson: JanusJson

    lateinit var containerViewModel: ContainerViewModel
    /**
     * Install-state listener registered on chatClient in onCreate and unregistered in onDestroy;
     * it is null until onCreate runs.
     */
    var presenterDatabase: JanusUpdateListener? = null

    /**
     * Root layout whose background applyTheme sets and to which the update snackbar attaches.
     */
    @BindView(R.id.root_layout)
    lateinit var rootView: View

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.secondary_menu_background_iv)
    lateinit var secondaryMenuBackground: ImageView


    @BindView(R.id.secondary_menu)
    lateinit var secondaryMenuLayout: RelativeLayout

    @BindView(R.id.secondary_menu_icons)
    lateinit var secondaryMenuIconLayout: LinearLayout

    /**
     * The one loading dialog. showProgress replaces it, and hideProgress dismisses it without
     * clearing the field.
     */
    @JvmField var progressDialog: ProgressDialog? = null

    /**
     * Created in onCreate, registered in onResume and unregistered in onPause.
     */
    lateinit var networkReceiver: NetworkBroadcastReceiver

    /**
     * Labels for the device language; set only when the JSON has a secondary menu.
     */
    lateinit var labels: JanusLabel

    /**
     * Handed to CameraPermissionCallback when the qr item is chosen; its results go to a
     * JanusLoadListener.
     */
    lateinit var cameraLauncher: ActivityResultLauncher<*>

    override fun getLayoutResource(): Int {
        return R.layout.janus
    }

    /**
     * Built only when the Janus JSON has a secondary menu and stays null otherwise. refreshViews
     * uses that null to decide whether to run applyTheme again.
     */
    var secondaryMenuController: SecondaryMenuController? = null

    /** The fragments' names for the menu bar (secondaryMenuController). */
    val secondaryMenu: SecondaryMenuController? get() = secondaryMenuController
    /**
     * A second read-only alias that returns the same value as secondaryMenu.
     */
    val menuBar: SecondaryMenuController? get() = secondaryMenuController
    /**
     * Tab id shown in fragment_holder. It is saved in onSaveInstanceState and read back in
     * onCreate and onRestoreInstanceState, with "100" as the fallback.
     */
    var currentFragmentId = "100"

    var chatClient: com.google.android.play.core.appupdate.AppUpdateManager? = null

    var clientInfo: com.google.android.play.core.appupdate.AppUpdateInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        intent.dataString
        super.onCreate(savedInstanceState)

        // Resets the stored loaded event to "-1" ids and drops cached application info before the
        // theme is read; the scanner screen does the same on create and resume.
        PreferenceStore.setLoadedEvent("-1", "-1")
        BelraRoApplication.clearCachedInfo()
        // Runs before the options menu is created, so janusJson is set when onCreateOptionsMenu
        // reads it.
        applyTheme()

        //Broad cast receiver for Check the internet connection
        networkReceiver = NetworkBroadcastReceiver()
        // Scoped to this activity, so the same view model survives configuration changes; its
        // events feed the JanusBooleanObserver below.
        containerViewModel = ViewModelProvider(this)[ContainerViewModel::class.java]

        // The client is created once per process and shared afterwards
        // chatClient is set here and later dereferenced with !! in onResume and onDestroy, so this
        // line must run before either of them.
        val client = com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(applicationContext ?: this)
        chatClient = client
        presenterDatabase = JanusUpdateListener(this)
        // The listener stays registered until onDestroy unregisters this same instance.
        client.registerListener(presenterDatabase!!)
        // Initial update check: success goes to JanusLoadListener, and a failure is ignored.
        val authTask = client.appUpdateInfo
        authTask.addOnSuccessListener(JanusLoadListener(this))
        authTask.addOnFailureListener {}

        containerViewModel.events.observe(this, JanusBooleanObserver())

        currentFragmentId = "100"
        // After recreation the saved tab id replaces the default, so the same tab is rebuilt
        // below.
        if (savedInstanceState != null) {
            savedInstanceState.getBoolean("isProgressShowingExtra")
            currentFragmentId = savedInstanceState.getString("currentFragmentExtra", "100")
        }

        // Unique work named CheckInternet with REPLACE: an earlier check that is still pending or
        // running is cancelled and replaced by this one.
        val checkInternetWorker = androidx.work.OneTimeWorkRequest.Builder(CheckInternetWorkService::class.java)
            .build()
        androidx.work.WorkManager.getInstance(applicationContext)
            .enqueueUniqueWork("CheckInternet", ExistingWorkPolicy.REPLACE, checkInternetWorker)

        // A replace rather than an add, so after recreation the restored id's fragment takes the
        // place of whatever the fragment manager brought back.
        supportFragmentManager.commit {
            replace(R.id.fragment_holder, fragmentFor(currentFragmentId))
        }
        // Registered inside onCreate because activity-result launchers must be registered before
        // the activity is started.
        cameraLauncher =
            registerForActivityResult(androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                JanusLoadListener(this))
    }

    /**
     * Reloads janusJson and colours the toolbar and root background from it. When a secondary menu
     * JSON exists, it also builds, populates and stores a new controller. It requires repository
     * and the bound views to be set. The menu needs at least three entries, the third holding a
     * TextView at child 1, and the JSON needs labels for the device language; otherwise the casts
     * or the !! fail.
     */
    fun applyTheme() {
        janusJson = repository.loadJson()

        com.bumptech.glide.UiHelpers.colorToolbar(
            this,
            janusJson.navigationForegroundColor,
            janusJson.navigationBackgroundColor
        )

        setSupportActionBar(toolbar)
        rootView.background = ColorDrawable(janusJson.backgroundColor)

        if (janusJson.secondaryMenuJson != null) {

            val scroll = DetailScreenState(this)
            scroll.tracker = this

            val builder = SecondaryMenuBuilder()
            builder.activity = this
            builder.style = imageLoader
            builder.janusJson = janusJson
            builder.imageUrl = janusJson.secondaryMenuJson
            builder.barImage = secondaryMenuBackground
            builder.barLayout = secondaryMenuLayout
            builder.menuLayout = secondaryMenuIconLayout
            // The builder's index carries the menu button background colour; a value of -1 later
            // means no highlight is drawn.
            builder.index = janusJson.menuButtonBackgroundColor
            builder.textColor = janusJson.menuButtonForegroundColor
            builder.state = scroll

            val controller = builder.build()
            secondaryMenuController = controller

            controller.populate()
            // Highlight the first menu entry
            val menuLayout = controller.menuLayout
            val highlightColor = controller.index
            // Example: a colour of 0xFF336699 with three icons gives icon 0 that background. A
            // colour of -1, or a layout with no children, leaves every icon plain.
            if (highlightColor != -1 && menuLayout != null && menuLayout.getChildAt(0) != null) {
                menuLayout.getChildAt(0).background = ColorDrawable(highlightColor)
            }
            //get language from # JanusLabels
            val deviceLanguage: String = Locale.getDefault().language

            // Only the language code is used, such as "en" for an en_US device; the !! throws when
            // the JSON has no labels for it.
            labels = janusJson.getLabelForLanguage(deviceLanguage)!!
            (((secondaryMenuIconLayout.getChildAt(2) as LinearLayout).getChildAt(1) as TextView).setText(
                labels.latestEventsMenuLabel
            ))


        }

    }

    /**
     * Request code matched in onActivityResult; the permission request itself goes through
     * CameraPermissionCallback.
     */
    val CAMERA_PERMISSION_REQUEST_CODE = 100

    /**
     * Only the qr item does anything. Every item, handled or not, is reported as consumed by
     * returning true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.qr -> {
                if (AppFeatureFlags.isCameraEnabled()) {
                    requestPermissions(
                         arrayOf(Manifest.permission.CAMERA),
                        CameraPermissionCallback(this, cameraLauncher, false)
                    )
                } else {
                    ColorUtils.showToast(this, getString(R.string.camera_required))
                }
            }
        }
        return true
    }

    /**
     * For CAMERA_PERMISSION_REQUEST_CODE, each of RESULT_OK, RESULT_CANCELED and RESULT_FIRST_USER
     * closes every SwitchingDelegate. Other request codes get only the superclass handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    SwitchingDelegate.closeAll()
                }
                Activity.RESULT_CANCELED -> {
                    SwitchingDelegate.closeAll()
                }
                Activity.RESULT_FIRST_USER -> {
                    SwitchingDelegate.closeAll()
                }
            }
        }
    }

    /**
     * A new intent is not handled in place: this instance finishes and a fresh one is started with
     * that intent, which runs onCreate again.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        finish()
        startActivity(intent)
    }

    override fun onPause() {
        // The dialog is hidden first so it does not outlive the visible screen.
        hideProgress()
        super.onPause()
        //Broad cast receiver for Check the internet connection Unregister
        try {
            // Pairs with registerReceiver in onResume; any exception here, such as the receiver
            // not being registered, is ignored.
            unregisterReceiver(networkReceiver)
        } catch (e: Exception) {

        }
        //End of Broad cast receiver for Check the internet connection

    }

    override fun onDestroy() {
        val listener = presenterDatabase
        if (listener != null) {
            // chatClient is set in onCreate whenever presenterDatabase is, so the !! holds here.
            chatClient!!.unregisterListener(listener)
        }

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Registered on every resume and unregistered on every pause, so connectivity broadcasts
        // arrive only while the screen is in front.
        registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        // Checks the update state again each time the screen returns; JanusUpdateResumer handles
        // the result.
        chatClient!!.appUpdateInfo.addOnSuccessListener(JanusUpdateResumer(this))
        // Starts the Janus download unless the stored one is still fresh (the first launch has none).
        JanusLoadRunnable(this, 0).run()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("currentFragmentExtra", currentFragmentId)
        val dialog = progressDialog
        // The flag is written only while the dialog is showing, so a missing key reads as false.
        if (dialog != null && dialog.isShowing) {
            outState.putBoolean("isProgressShowingExtra", true)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        savedInstanceState.getBoolean("isProgressShowingExtra", false)
        // Reads the same key onCreate reads, so the tab survives whichever path restores it.
        currentFragmentId =
            savedInstanceState.getString("currentFragmentExtra", "100")
    }

    fun showProgress() {
        // Any earlier dialog is dismissed first, so only one stays on screen.
        hideProgress()
        progressDialog = ProgressDialog.show(
            this,
            "", getString(
                R.string.loading_event_information
            )
        )
    }

    /**
     * An event was picked from one of the lists and its container work is queued: the loading
     * dialog stays up until the work reports back.
     */
    fun onAppSelected() {
        showProgress()
    }

    /** Same as onAppSelected, for the event finder tab. */
    fun onEventChosen() {
        onAppSelected()
    }

    fun hideProgress() {
        val dialog = progressDialog
        if (dialog != null) {
            dialog.dismiss()
        }
    }

    fun dismissProgressDialog() = hideProgress()

    /** A RefreshEvent: the current tab is rebuilt so it reads the lists again. */
    fun continueLoading() {
        // Uses a fresh instance from fragmentFor, so the rebuilt tab starts with no old state.
        supportFragmentManager.commit { replace(R.id.fragment_holder, fragmentFor(currentFragmentId)) }
    }

    /** After a Janus download: the colours and labels are read again (a first one builds the menu bar), the toolbar menu redrawn. */
    fun refreshViews() {
        // With no controller yet, applyTheme runs fully and builds the menu only if the JSON now
        // has one. Otherwise only the data is reloaded and the existing menu is kept.
        // invalidateOptionsMenu then makes onCreateOptionsMenu apply the new toolbar colours.
        if (secondaryMenuController == null) applyTheme() else janusJson = repository.loadJson()
        invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Styles the toolbar and inflates R.menu.janus with janusJson's navigation colours, so
        // janusJson must already be loaded.
        ToolbarStyler(
            "", R.menu.janus, janusJson.navigationForegroundColor,
            janusJson.navigationBackgroundColor
        ).applyToolbarStyle(toolbar, menu, menuInflater)

        return true
    }

    /**
     * Called with the tab id chosen in the menu. It clears every icon's highlight, swaps the
     * fragment and highlights the icon whose action equals the id. It needs a built controller
     * with a menu layout for the !!, and a numeric fragmentId, which is parsed as an integer when
     * the button list is non-empty.
     */
    override fun onTextChanged(fragmentId: String) {

        val rl: ViewGroup = secondaryMenuController!!.menuLayout!!
        for (i in 0 until rl.childCount) {
            rl.getChildAt(i).background = null
        }

        //fragment
        currentFragmentId = fragmentId
        val fragment = fragmentFor(fragmentId)
        supportFragmentManager.commit {
            replace(R.id.fragment_holder, fragment)
        }

        //layout color based on the menu json
        var menuIcon = 0
        // The menu JSON is parsed again on each call to get the button order.
        val sjson = com.google.gson.Gson().fromJson(janusJson.secondaryMenuJson, SecondaryMenuJson::class.java)
        val listofIcon = sjson.hsMenuBtns

        if (listofIcon != null && !listofIcon.isEmpty()) {
            // Example: button actions [100, 102, 104] with fragmentId "104" give menuIcon 2. An id
            // with no matching button, or a list of only null entries, falls back to icon 0.
            menuIcon = (0 until listofIcon.size)
                .firstOrNull { listofIcon[it] != null && listofIcon[it].action == Integer.parseInt(fragmentId) }
                ?: 0
        }
        if (secondaryMenuController != null) {
            val rl2: ViewGroup? = secondaryMenuController!!.menuLayout

            for (i in 0 until rl2!!.childCount) {
                rl2.getChildAt(i).background = null
            }
            val v = secondaryMenuController!!.index
            if (v != -1 && rl2 != null && rl2.getChildAt(menuIcon) != null) {
                rl2.getChildAt(menuIcon).background = ColorDrawable(v)
            }

        }

    }

    //Section for # EventBus

    @org.greenrobot.eventbus.Subscribe(priority = 1)
    fun onEvent(eventBusEvent: ModelMessage?) {
        // These handlers run on the posting thread, EventBus's default, so UI work goes through
        // runOnUiThread. Priority 1 puts them ahead of default-priority subscribers to the same
        // event.
        eventLogger.log(eventBusEvent)
        // The loading dialog closes and the message, if any, is shown.
        runOnUiThread {
            hideProgress()
            // A null event or a null message shows no toast.
            eventBusEvent?.message?.let { android.widget.Toast.makeText(this, it, android.widget.Toast.LENGTH_LONG).show() }
        }
    }

    @org.greenrobot.eventbus.Subscribe(priority = 1)
    fun onEvent(eventBusEvent: TextHolder) {
        eventLogger.log(eventBusEvent)
        // Mode 0 is the same JanusLoadRunnable mode that onResume runs directly.
        runOnUiThread(JanusLoadRunnable(this, 0))
    }

    @org.greenrobot.eventbus.Subscribe(priority = 1)
    fun onEvent(containerEvent: ContainerNavigator) {
        eventLogger.log(containerEvent)
        // The refresh of the finder's own container (JanusDownloadWorker's) names this screen: it stays.
        if (containerEvent.destination == ContainerNavigator.LOAD_STORED) return
        runOnUiThread { containerEvent.navigate(this, false) }
    }

    @org.greenrobot.eventbus.Subscribe(priority = 1)
    fun onEvent(containerEvent: EventMessage?) {
        eventLogger.log(containerEvent)
        runOnUiThread(JanusLoadRunnable(this, 1))
    }

    @org.greenrobot.eventbus.Subscribe(priority = 1)
    fun onEvent(containerEvent: ContainerEvent?) {
        eventLogger.log(containerEvent)
        throw NullPointerException()
    }

    @org.greenrobot.eventbus.Subscribe(priority = 1)
    fun onEvent(loginEvent: LoginEvent?) {
        eventLogger.log(loginEvent)
        runOnUiThread(JanusLoadRunnable(this, 2))
    }

    @org.greenrobot.eventbus.Subscribe(priority = 1)
    fun onEvent(containerEvent: RefreshEvent?) {
        eventLogger.log(containerEvent)
        runOnUiThread(JanusLoadRunnable(this, 3))
    }

    @org.greenrobot.eventbus.Subscribe(priority = 1)
    fun onEvent(refreshEvent: JanusEvent?) {
        // Unlike the other handlers, this one does not log the event.
        runOnUiThread(JanusLoadRunnable(this, 4))
    }

    @org.greenrobot.eventbus.Subscribe
    fun onEvent(event: SyncRequest?) {
        // Priority 0 places this below the priority-1 subscribers. Cancelling stops delivery of
        // this event to any lower-priority subscriber, and cancelEventDelivery is allowed here
        // because the handler uses the posting thread mode.
        org.greenrobot.eventbus.EventBus.getDefault().cancelEventDelivery(event)
        runOnUiThread(androidx.media3.exoplayer.MultiActionRunnable(14, this, event))
    }

    @org.greenrobot.eventbus.Subscribe
    fun onEvent(event: ReloadRequest?) {
        org.greenrobot.eventbus.EventBus.getDefault().cancelEventDelivery(event)
        // Same cancel-then-dispatch pattern as SyncRequest, with action 13.
        runOnUiThread(androidx.media3.exoplayer.MultiActionRunnable(13, this, event))
    }

    @org.greenrobot.eventbus.Subscribe
    fun onEvent(event: EmptyHolder?) {
        // Shows the update snackbar on the UI thread for each EmptyHolder that is posted.
        runOnUiThread { showUpdateSnackbar(this) }
    }
//end
}
