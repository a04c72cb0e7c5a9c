package com.velnevio.mydefaultpname.base

import android.app.AlertDialog
import android.content.ComponentCallbacks2
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.SystemClock
import android.text.Html
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.LifecycleOwner
import androidx.work.ExistingWorkPolicy
import androidx.work.PreferenceStore
import androidx.work.OneTimeWorkRequest

import butterknife.ButterKnife

import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.appusers.ui.TaskCallable
import com.velnevio.mydefaultpname.background.BackgroundServiceWorkManager
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.popups.PopupActivity
import com.velnevio.mydefaultpname.settings.SettingsInfo

import app.model.ConfigHolder
import app.model.DownloadErrorEvent
import eventbus.ErrorEvent
import app.model.ScheduleRefreshEvent
import app.model.ConferenceChangedEvent
import app.model.ConferenceReloadedEvent

import app.checkin.ScannedCodeEvent
import app.chat2.ChatAppointmentSync
import app.chat2.ChatUpdateEvent
import app.shared.ActionHolder
import app.database.EntityDatabaseHelper
import app.database2.EventDatabaseHelper
import app.images.ImageLoaderHelper
import app.pelmeto.LoadingDialog
import app.dialog.DialogClickListener
import analytics.ScreenViewLogger
import banners.click.ImageViewConsumer
import callbacks.PendingPauseListener
import chat.ChatHook
import imagecache.FileCache
import app.imageloader.ImageLoaderFactory
import loaders.BannerLoader
import logging.ErrorLogger
import notifications.NotificationCountConsumer
import permissions.PermissionCallback
import toolbar.ToolbarConfig
import com.twitter.sdk.android.tweetui.StringUtils

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import org.greenrobot.eventbus.ThreadMode

abstract class EventBaseActivity : androidx.appcompat.app.AppCompatActivity() {

    @JvmField
    var resumedAt: Long = 0
    @JvmField
    var appCacheHelper: ImageLoaderHelper? = null
    @JvmField
    var permissionHelper: EventDatabaseHelper? = null
    @JvmField
    var bannerLoader: ImageViewConsumer? = BannerLoader(24)
    @JvmField
    var imageCacheHelper: EntityDatabaseHelper? = null
    @JvmField
    var appInfo = BelraRoApplication.getAppInfo()
    // Platform-typed like the getter it comes from, so subclasses read configInfo.x directly; the
    // conference (optionsMenuHelper below) loads the same cached ConfigInfo during construction.
    @JvmField
    var configInfo = BelraRoApplication.getConfigInfo()
    @JvmField
    var settingsInfo: SettingsInfo? = null
    @JvmField
    var conference: Conference? = null
    @JvmField
    var optionsMenuHelper: androidx.appcompat.view.menu.OptionsMenuHelper? = ToolbarConfig(8, getConference2())
    @JvmField
    var contentView: View? = null
    @JvmField
    var permissionCallback: PermissionCallback = PendingPauseListener(13)
    @JvmField
    var eventDataHelper: ActionHolder? = null
    @JvmField
    var progressDialog: LoadingDialog? = null
    @JvmField
    var chatSubscription: io.getstream.chat.android.client.utils.observable.Disposable? = null

    /**
     * Initialize views. Called at the end of {@link #onCreate(android.os.Bundle)}.
     */
    abstract fun initViews()

    /**
     * Hook for subclasses; does nothing by default.
     */
    open fun onDataReady() {
    }

    /**
     * An alternative activity setContentView call that allows using butterknife.
     */
    fun setContentAndBind(layoutResId: Int) {
        setContentView(layoutResId)
        ButterKnife.bind(this)
    }

    /**
     * Keeps a reference to the content view and adds the navigation container to it.
     */
    override fun setContentView(view: View) {
        super.setContentView(view)
        contentView = view
        addNavContainer()
    }

    override fun setContentView(layoutResID: Int) {
        val inflater = LayoutInflater.from(this)
        // The layout is inflated with a null parent so that the single-view overload runs, which
        // stores contentView and adds the navigation container.
        val view = inflater.inflate(layoutResID, null)
        setContentView(view)
    }

    /**
     * {@inheritDoc}
     */
    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        super.setContentView(view, params)
        contentView = view
        addNavContainer()
    }

    /**
     * Insert a container view used for navigation
     */
    fun addNavContainer() {
        val frameLayout = FrameLayout(this)
        frameLayout.id = R.id.navContainerId
        // The navigation container is added to the content view when that view is a ViewGroup.
        // Otherwise it goes into the window's content frame. If neither exists, nothing is added.
        if (contentView is ViewGroup) {
            (contentView as ViewGroup).addView(frameLayout)
        } else if (findViewById<View?>(android.R.id.content) != null) {
            val insertRoot = findViewById<View?>(android.R.id.content) as ViewGroup
            insertRoot.addView(frameLayout)
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {

            if (requestCode == 6) {
                app.navigation.ActivityLauncher.onPhotoResult(this, requestCode,
                        getConference2(), data)
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appCacheHelper = ImageLoaderFactory.create(0)
        permissionHelper = EventDatabaseHelper.getInstance(this)
        imageCacheHelper = EntityDatabaseHelper(applicationContext, 20)

        configInfo = BelraRoApplication.getConfigInfo()
        // update top and bottom bar colors based on navfgcolor
        if (configInfo != null && StringUtils.isNotEmpty(configInfo!!.navFgColor)) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            try {
                // only color bars if navfgcolor is white and navbgcolor exists
                if (Color.parseColor(configInfo!!.navFgColor) == Color.WHITE
                    && StringUtils.isNotEmpty(configInfo!!.navBgColor)) {
                    window.statusBarColor = Color.parseColor(
                            configInfo!!.navBgColor)
                    window.navigationBarColor = Color.parseColor(
                            configInfo!!.navBgColor)
                }
            } catch (ignored: IllegalArgumentException) {
                ErrorLogger.log()
            }
        }
        /*
         * register this Activity to handle event bus messages.
         */
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
        initViews()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (optionsMenuHelper!!.hasOptionsMenu()) {
            menuInflater.inflate(optionsMenuHelper!!.menuResId(), menu)
            var iconColor = getColor(R.color.ios_actionbar_button)
            configInfo = BelraRoApplication.getConfigInfo()
            if (configInfo != null && StringUtils.isNotEmpty(configInfo!!.navFgColor)) {
                iconColor = Color.parseColor(configInfo!!.navFgColor)
            }
            var i = 0
            while (i < menu.size()) {
                val item = menu.getItem(i)
                // set icon color
                val icon = item.icon
                if (icon != null) {
                    // mutate() is called so that the tint applies only to this menu's copy of the
                    // icon. Without it, the tint would also reach every other user of the same
                    // shared drawable state.
                    icon.mutate().setColorFilter(iconColor, PorterDuff.Mode.SRC_IN)
                    item.icon = icon
                }
                // set text color
                val spannableTitle = SpannableString(item.title)
                // The span covers the whole title. Flag 0 is the default span mode.
                spannableTitle.setSpan(ForegroundColorSpan(iconColor), 0, spannableTitle.length, 0)
                item.title = spannableTitle
                i++
            }
            val chatItem = menu.findItem(R.id.chat)
            if (chatItem != null && chatItem.actionView != null && BelraRoApplication.getConfigInfo() != null) {
                val badge = chatItem.actionView!!
                val badgeIcon = badge.findViewById<ImageView>(R.id.badgeIcon)!!
                badgeIcon.setImageResource(R.drawable.ic_message)
                val badgeCount: TextView? = badge.findViewById(R.id.count)
                setBadgeCount(badgeCount, ChatAppointmentSync.sessionCounter)
                badge.setOnClickListener(MenuItemClickListener(this, chatItem, 0))
                // Any earlier chat subscription is disposed before a new one is made. The menu is
                // rebuilt on every invalidateOptionsMenu call, and without this each rebuild would
                // leave another listener attached to the badge.
                chatSubscription?.let { chatSubscription ->
                    if (!chatSubscription.isDisposed) chatSubscription.dispose()
                }
                chatSubscription = ChatAppointmentSync.getChatClient().subscribe(ViewUpdateTask(0, this,
                        badgeCount))
            }
            val actionAppsItem = menu.findItem(
                    R.id.notification)
            if (actionAppsItem != null && actionAppsItem.actionView != null) {
                val badge = actionAppsItem.actionView!!
                val badgeIcon = badge.findViewById<ImageView>(R.id.badgeIcon)!!
                badgeIcon.setImageResource(R.drawable.ic_bell)
                val badgeCount: TextView? = badge.findViewById(R.id.count)
                // load the notification count off the main thread and show it on the badge
                val countLoader = TaskCallable(this, 1)
                // The count is loaded on a background scheduler and delivered on the main
                // scheduler, because the badge TextView must only be changed on the UI thread.
                // Errors go to a consumer that does nothing, so the badge just keeps its old
                // value.
                val loadSingle = io.reactivex.rxjava3.core.Single.fromCallable(countLoader as java.util.concurrent.Callable<Any>).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                val mainScheduler = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()
                val observedSingle = loadSingle.observeOn(mainScheduler)
                val countConsumer = NotificationCountConsumer(4, this, badgeCount)
                val errorConsumer: io.reactivex.rxjava3.functions.Consumer<Throwable> = io.reactivex.rxjava3.functions.Consumer { }
                observedSingle.subscribe(ConsumerSingleObserver(countConsumer, errorConsumer))
                badge.setOnClickListener(MenuItemClickListener(this, actionAppsItem, 1))
            }
            optionsMenuHelper!!.prepareMenu(menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * {@inheritDoc}
     */
    public override fun onDestroy() {
        super.onDestroy()
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        contentView = null
    }

    /**
     * Method fired when a config comes from the event bus.
     *
     * @param evt incoming config
     */
    @org.greenrobot.eventbus.Subscribe
    open fun onEvent(evt: ConfigHolder?) {
        if (evt != null && evt.config != null) {
            configInfo = BelraRoApplication.getConfigInfo()
            if (configInfo != null
                    && BelraRoApplication.getConfigInfo().appEventID.equals(evt.config.appEventID)) {
                // The new config is accepted only when it belongs to the same appEventID as the
                // current one. Configs for any other event are ignored, and the application-wide
                // copy is replaced along with this field.
                configInfo = evt.config
                BelraRoApplication.configInfo = configInfo
            }
        }
    }

    override fun onLowMemory() {
        FileCache.clear()
        super.onLowMemory()
    }

    /**
     * {@inheritDoc}
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (optionsMenuHelper!!.hasOptionsMenu()) {
            if (!optionsMenuHelper!!.handleItemSelected(this,
                            item)) {
                return super.onOptionsItemSelected(item)
            }
            if (getSupportFragmentManager().findFragmentByTag(
                            FragmentType.NAVIGATION_FRAG.getName()) != null) {
                val transaction = getSupportFragmentManager().beginTransaction()
                transaction.remove(getSupportFragmentManager().findFragmentByTag(
                        FragmentType.NAVIGATION_FRAG.getName())!!)
                transaction.commit()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    public override fun onPause() {
        super.onPause()
        if (BelraRoApplication.getAppInfo() != null) {
            // log the time spent on this screen
            val screenName = javaClass.simpleName
            val startedAt = resumedAt
            val now = SystemClock.elapsedRealtime()
            val eventId = BelraRoApplication.getAppInfo().eventID
            val clientId = BelraRoApplication.getAppInfo().clientID
            val screenViewLogger = ScreenViewLogger()
            screenViewLogger.screenName = screenName
            // The time spent on the screen is measured on the monotonic clock, counting from the
            // resumedAt value that onResume sets. For example, resuming at 10 000 ms and pausing
            // at 13 500 ms logs 3 500 ms. If onResume never ran, resumedAt is still 0 and the
            // duration is the whole time since boot.
            screenViewLogger.duration = now - startedAt
            screenViewLogger.context = this
            screenViewLogger.eventId = eventId
            screenViewLogger.clientId = clientId
            // Logging runs on a new thread so that any I/O it does stays off the main thread
            // during onPause.
            Thread(screenViewLogger).start()
        }
    }

    /**
     * Calls the pending permission callback: granted only if every permission was granted.
     */
    final override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                                  grantResults: IntArray) {
        // Only the request code of the pending callback is handled here; any other code goes to
        // the superclass. An empty results array, which is what a cancelled request gives, counts
        // as denied. So does any single permission that was refused.
        if (requestCode == permissionCallback.getRequestCode()) {
            if (grantResults.isNotEmpty()) {
                var allGranted = true
                for (i in grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false
                        break
                    }
                }
                if (allGranted) {
                    permissionCallback.onGranted()
                    return
                }
            }
            permissionCallback.onDenied()
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun onResume() {
        // update action bar style.
        if (supportActionBar != null) {
            setNavTitle(getNavTitle())
            configInfo = BelraRoApplication.getConfigInfo()
            // if we have a navbgcolor, immediately set
            if (configInfo != null && StringUtils.isNotEmpty(
                    configInfo!!.navBgColor)) {
                supportActionBar!!.setBackgroundDrawable(ColorDrawable(Color.parseColor(
                        configInfo!!.navBgColor)))
            }
            applyNavBarStyle()
        }
        super.onResume()
        // The timestamp is taken after super.onResume(), and onPause reads it to work out how long
        // the screen was shown.
        resumedAt = SystemClock.elapsedRealtime()

        bannerLoader!!.apply(findViewById<ImageView>(R.id.banner))
        // update the conference object, update the options menu with the conference
        conference = createConference()
        optionsMenuHelper!!.conference = conference
        invalidateOptionsMenu()
    }

    /**
     * {@inheritDoc}
     */
    public override fun onStart() {
        super.onStart()
        // register event activity to handle event bus messages
        val eventBus = org.greenrobot.eventbus.EventBus.getDefault()
        // The bus is registered in onCreate and unregistered in onStop, so by the time onStart
        // runs it may be registered already or not. Registering the same subscriber twice would
        // make the bus throw, so membership is checked first. The check holds the bus lock so that
        // it does not race with the bus's own changes to its subscriber map.
        val registered = synchronized(eventBus) { eventBus.isRegistered(this) }
        if (!registered) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this)
        }

        configInfo = BelraRoApplication.getConfigInfo()
        if (configInfo != null
                && StringUtils.isNotEmpty(configInfo!!.appEventID)) {
            // queue service
            val requestBuilder = androidx.work.OneTimeWorkRequest.Builder(BackgroundServiceWorkManager::class.java)
            val inputValues = HashMap<String, Any?>()
            configInfo = BelraRoApplication.getConfigInfo()
            // The worker reads the event id under this key. The id is read again fresh here, and
            // the enclosing check has already confirmed it is not empty.
            inputValues["eventIdExtra"] = configInfo!!.appEventID
            val inputData = androidx.work.Data(inputValues)
            androidx.work.Data.toByteArrayInternal(inputData)
            requestBuilder.setInputData(inputData)
            val backgroundServiceRequest: OneTimeWorkRequest = requestBuilder.build()
            // The unique name together with APPEND makes each new request queue behind any
            // BackgroundService work that is still pending. Without it, every onStart would run
            // its own copy of the job alongside the others.
            androidx.work.WorkManager.getInstance(applicationContext).enqueueUniqueWork("BackgroundService", ExistingWorkPolicy.APPEND,
                    backgroundServiceRequest)
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun onStop() {
        super.onStop()
        // The dialog is dismissed in onStop so that it is not left attached to a window that is
        // going away.
        dismissProgress()
        // unregister this activity from the event bus
        val eventBus = org.greenrobot.eventbus.EventBus.getDefault()
        // Unregistering a subscriber that is not registered is skipped. If onDestroy follows
        // onStop, its unregister call then finds the activity already removed.
        val registered = synchronized(eventBus) { eventBus.isRegistered(this) }
        if (registered) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        }
        chatSubscription?.let { chatSubscription ->
            if (!chatSubscription.isDisposed) chatSubscription.dispose()
        }
    }

    final override fun onTrimMemory(level: Int) {
        // The file cache is cleared only at the two running-low levels. Other trim levels leave it
        // in place.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL
                || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            FileCache.clear()
        }
        super.onTrimMemory(level)
    }

    fun updateSearchIcons(editText: EditText, filterText: CharSequence?) {
        // The clear icon and its touch listener are only attached when there is text to clear. The
        // listener is not removed when the text becomes empty.
        if (filterText != null && filterText != "") {
            editText.setCompoundDrawablesWithIntrinsicBounds(
                    getDrawable(R.drawable.ic_btn_search), null, getDrawable(R.drawable.ic_close), null)
        } else {
            editText.setCompoundDrawablesWithIntrinsicBounds(
                    getDrawable(R.drawable.ic_btn_search), null, null, null)
        }
        if (filterText != null
                && filterText != "") {
            editText.setOnTouchListener(
                    PendingPlayListener(editText, 0))
        }
    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    open fun onConferenceChanged() {
    }

    final override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    open fun applyNavBarStyle() {
        // apply back navigation bar indicator color
        val upArrow = getDrawable(com.facebook.stetho.R.drawable.abc_ic_ab_back_material)
        configInfo = BelraRoApplication.getConfigInfo()
        // if we have a navfgcolor, color it
        if (configInfo != null && StringUtils.isNotEmpty(
                configInfo!!.navFgColor)) {
            upArrow!!.setColorFilter(Color.parseColor(configInfo!!.navFgColor), PorterDuff.Mode.SRC_ATOP)
        } else if (getAppInfo() != null) {
            // This is the fallback used when the config has no foreground color. The color stored
            // in AppInfo is already an int, so it is not parsed.
            upArrow!!.setColorFilter(getAppInfo()!!.navFgColor, PorterDuff.Mode.SRC_ATOP)
        }
        supportActionBar!!.setHomeAsUpIndicator(upArrow)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
    }

    fun setNavTitle(title: CharSequence) {
        if (supportActionBar != null) {
            val spannableTitle = SpannableString(Html.fromHtml(title.toString()))
            configInfo = BelraRoApplication.getConfigInfo()
            if (configInfo != null && StringUtils.isNotEmpty(
                    configInfo!!.navFgColor)) {
                spannableTitle.setSpan(
                        ForegroundColorSpan(
                                Color.parseColor(BelraRoApplication.getConfigInfo().navFgColor)), 0, spannableTitle
                        .length, 0)
            }
            supportActionBar!!.setTitle(spannableTitle)
        }
    }

    open fun getNavTitle(): String {
        return optionsMenuHelper!!.titleOrEmpty()
    }

    /**
     * Resets the stored ids and clears the cached info.
     */
    fun resetAppState() {
        // Both stored ids are reset to "-1", and the application's cached info is cleared after
        // that.
        PreferenceStore.setLoadedEvent("-1",
                "-1")
        BelraRoApplication.clearCachedInfo()
    }

    fun setBadgeCount(textView: TextView?, count: Int) {
        runOnUiThread(BadgeCountUpdater(count, textView, 0))
    }

    fun postToUiThread() {
        runOnUiThread(ActivityUiRunnable(this))
    }

    /**
     * Displays an alert with an OK button.
     *
     * @param title   title of the diag
     * @param message message to display.
     */
    fun showAlert(title: String?, message: String?) {
        val builder = AlertDialog.Builder(
                this)
        if (title != null) {
            builder.setTitle(title)
        }
        if (message != null) {
            builder.setMessage(message)
        }
        builder.setPositiveButton(getString(R.string.button_ok),
                DialogClickListener(1))
        builder.show()
    }

    fun showCameraDisabledDialog() {
        val dialog = AlertDialog.Builder(this).create()
        dialog.setTitle(getString(R.string.camera_disabled_title))
        dialog.setMessage(getString(R.string.camera_disabled_body))
        dialog.setCancelable(false)
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.yes),
                CameraDisabledClickListener(this))
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.no),
                DialogClickListener(2))
        dialog.setIcon(android.R.drawable.ic_menu_camera)
        dialog.show()
    }

    fun showPopup(content: String?) {
        startActivity(PopupActivity.createIntent(this, null, content))
    }

    fun showCustomToast(backgroundColor: Int, message: String?) {
        val view = layoutInflater.inflate(R.layout.custom_toast,
                findViewById<ViewGroup>(R.id.custom_toast_container))
        (view.rootView as CardView).setCardBackgroundColor(backgroundColor)
        val textView = view.findViewById<TextView>(butterknife.R.id.text)!!
        configInfo = BelraRoApplication.getConfigInfo()
        // This line assumes the config and its navFgColor are present and can be parsed. Nothing
        // here catches a failure.
        textView.setTextColor(Color.parseColor(configInfo!!.navFgColor))
        textView.text = message
        val toast = Toast(this)
        toast.setGravity(Gravity.CENTER, 0, 40)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = view
        toast.show()
    }

    fun isVelriVikEnabled(): Boolean {
        val leadJson = BelraRoApplication.getAccountDetails().leadJson
        // Lead retrieval counts as enabled only when the account has lead JSON, the config has a
        // menu that is not empty, and the config has a velriVik value. The config must not be
        // null here.
        if (leadJson == null || leadJson.isEmpty()) {
            return false
        }
        configInfo = BelraRoApplication.getConfigInfo()
        val velriVikMenu = configInfo!!.velriVikMenu
        return velriVikMenu != null && !velriVikMenu.isEmpty()
                && configInfo!!.velriVik != null
    }

    open fun getChatHook(): Any? {
        return null
    }

    fun showProgress(message: String?) {
        // Any dialog already showing is dismissed before a new one is made, so a dialog whose
        // reference is overwritten never stays on screen.
        dismissProgress()
        progressDialog = LoadingDialog(this, message)
        progressDialog!!.show()
    }

    open fun dismissProgress() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }

    /**
     * Requests the given permissions, or calls the callback right away when all of them
     * are already granted.
     *
     * @param permissions
     * @param callback
     */
    fun requestPermissions(permissions: Array<String>, callback: PermissionCallback) {
        // The callback is stored before anything else so that onRequestPermissionsResult can match
        // its request code later. A newer request replaces an older one that is still pending.
        permissionCallback = callback
        for (permission in permissions) {
            // The first permission that is not yet granted sends the whole array to the system in
            // one request. The result then comes back through onRequestPermissionsResult. If the
            // array is empty, or every permission is already granted, onGranted is called at once.
            if (androidx.core.content.ContextCompat.checkSelfPermission(this,
                            permission) != PackageManager.PERMISSION_GRANTED) {
                androidx.core.app.ActivityCompat.requestPermissions(this, permissions, callback.getRequestCode())
                return
            }
        }
        callback.onGranted()
    }

    /** requestPermissions under the name the menu actions and task screens use. */
    fun checkPermissions(permissions: Array<String>, callback: PermissionCallback) =
        requestPermissions(permissions, callback)

    /**
     * Requests the given permissions and runs onGranted once all of them are granted.
     */
    fun requestPermissions(permissions: Array<String>, onGranted: () -> Unit) {
        requestPermissions(permissions, object : PermissionCallback {
            override fun getRequestCode(): Int = 1
            override fun onGranted() = onGranted()
            override fun onDenied() {}
        })
    }

    fun createConference(): Conference {
        configInfo = BelraRoApplication.getConfigInfo()
        return Conference(
                BelraRoApplication.getAccountDetails(), configInfo,
                getAppInfo(), getSettingsInfo())
    }

    open fun getLifecycleOwner(): LifecycleOwner? {
        return null
    }

    open fun getViewModelStore2(): ViewModelStoreOwner? {
        return null
    }

    fun getAppInfo(): AppInfo? {
        // memorize/cache appInfo for future reference
        if (appInfo == null) {
            appInfo = BelraRoApplication.getAppInfo()
        }
        return appInfo
    }

    /** Helper for the support action bar of this screen. */
    fun getToolbarHelper(): ToolbarHelper = ToolbarHelper(this)

    /** getToolbarHelper() under the short name the consent and calendar screens call. */
    fun y(): ToolbarHelper = getToolbarHelper()

    fun getConference2(): Conference {
        // The conference is created lazily. The field initializer for optionsMenuHelper calls this
        // during construction, before onCreate runs.
        if (conference == null) {
            configInfo = BelraRoApplication.getConfigInfo()
            conference = Conference(
                    BelraRoApplication.getAccountDetails(), configInfo,
                    getAppInfo(), getSettingsInfo())
        }
        return conference!!
    }

    /** Kotlin callers read the conference as getConference() / conference2 (the field has no getter). */
    fun getConference(): Conference = getConference2()

    /** The conference the screen shows (getConference2). */
    val activeConference: Conference
        get() = getConference2()

    fun getSettingsInfo(): SettingsInfo? {
        // memorize/cache settingsInfo for future reference
        if (settingsInfo == null) {
            settingsInfo = BelraRoApplication.getSettingsInfo()
        }
        return settingsInfo
    }

    fun getEventDataHelper(): ActionHolder? {
        if (eventDataHelper == null) {
            eventDataHelper = ActionHolder(15,
                    EntityDatabaseHelper(applicationContext, 21), getConference2().eventId)
        }
        return eventDataHelper
    }

    /**
     * Method fired when an event bus event with a payload comes in.
     *
     * @param evt incoming event
     */
    @org.greenrobot.eventbus.Subscribe
    open fun onEvent(evt: ErrorEvent) {
        io.getstream.chat.android.ui.utils.recordException(evt.error)
    }

    /**
     * Method fired when a scanned code event comes from the event bus.
     *
     * @param evt incoming scanned code event
     */
    @org.greenrobot.eventbus.Subscribe(priority = 1)
    open fun onEvent(evt: ScannedCodeEvent) {
        // stop the event from reaching other subscribers
        org.greenrobot.eventbus.EventBus.getDefault().cancelEventDelivery(evt)

        runOnUiThread(ScannedCodeRunnable(this,
                evt, false))
    }

    /**
     * Method fired when a schedule refresh event comes from the event bus.
     *
     * @param evt incoming schedule refresh event
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(evt: ScheduleRefreshEvent) {
        // handle refresh schedule methods
        val text = getString(R.string.refresh_schedule_message)
        dismissProgress()
        progressDialog = LoadingDialog(this, text)
        progressDialog!!.show()
    }

    /**
     * Method fired when a download error event comes from the event bus.
     *
     * @param evt incoming download error event
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(evt: DownloadErrorEvent) {
        // Handle download error
        Toast.makeText(this, R.string.downloading_error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Method fired when the conference changes.
     *
     * @param evt change event
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(evt: ConferenceChangedEvent) {
        dismissProgress()
        conference = createConference()
        optionsMenuHelper!!.conference = conference
        invalidateOptionsMenu()
    }

    /**
     * Method fired when the conference is reloaded.
     *
     * @param evt change event
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(evt: ConferenceReloadedEvent) {
        dismissProgress()
        conference = createConference()
        optionsMenuHelper!!.conference = conference
        invalidateOptionsMenu()
    }

    /**
     * Method fired when the lists must be read again (events.RefreshEvent); list screens
     * (BaseRecyclerActivity) refilter after this.
     *
     * @param evt refresh event
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(evt: events.RefreshEvent) {
        dismissProgress()
    }

    /**
     * Redraws the options menu when a chat update comes in.
     *
     * @param event chat update event
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEvent(event: ChatUpdateEvent) {
        invalidateOptionsMenu()
    }
}

/**
 * The conference2 that Kotlin callers read. An extension, not a member: a member property named
 * conference2 makes Kotlin hide getConference2() on Java subclasses (BaseRecyclerActivity...).
 */
val EventBaseActivity.conference2: Conference
    get() = getConference2()

/**
 * Sets up the support action bar of a screen: shown with its title, optionally with the home
 * (up) button, and with a given background.
 */
class ToolbarHelper(private val activity: androidx.appcompat.app.AppCompatActivity) {

    fun setupToolbar() {
        val actionBar = activity.supportActionBar ?: return
        actionBar.show()
        actionBar.setDisplayShowTitleEnabled(true)
    }

    fun enableHomeButton() {
        val actionBar = activity.supportActionBar ?: return
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setHomeButtonEnabled(true)
    }

    /** setupToolbar() and enableHomeButton() under the short names y() callers use. */
    fun q() = setupToolbar()

    fun n() = enableHomeButton()

    fun setBackgroundDrawable(drawable: android.graphics.drawable.Drawable?) {
        activity.supportActionBar?.setBackgroundDrawable(drawable)
    }
}
