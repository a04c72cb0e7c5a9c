/*
 * Scans QR codes for a task screen: text containing "badging" starts a badge login, either for the
 * current conference or for a user looked up through an accountId extra, and keeps the screen
 * open. Any other text is reduced to one query value, posted as a sticky ScannedCodeEvent, and the
 * screen closes. The camera runs and the result handler is set only between onResume and onPause.
 * Badge scan events from the bus go to a view model whose result this activity observes.
 */
package com.velnevio.mydefaultpname.qrcodes

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.checkin.ScannedCodeEvent
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserDao
import com.velnevio.mydefaultpname.badges.BadgeScanViewModel
import com.velnevio.mydefaultpname.badges.QrBadgeScannedEvent
import com.velnevio.mydefaultpname.base.EventBaseActivity
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.twitter.sdk.android.tweetui.StringUtils
import events.BoothFavToggleEvent
import io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder
import links.ConferenceLinkResolver
import login.BadgeLoginLauncher
import me.dm7.barcodescanner.zxing.ZXingScannerView
import app.factory.LmsHomeLoadListener as BadgeResultCallback
import app.factory.ObserverAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.adapter.ViewModelProviderFactory
import me.dm7.barcodescanner.zxing.ZXingScannerView.ResultHandler

class TaskScannerActivity : EventBaseActivity(), ResultHandler {
    /**
     * Nullable but assigned in onCreate, which Android runs before onResume and onPause, so the !!
     * accesses below rely on that order.
     */
    private var scannerView: ZXingScannerView? = null
    lateinit var progressbar: ProgressBar
    private lateinit var viewModel: BadgeScanViewModel

    override fun initViews() {
        bannerLoader =
            HeaderBannerBuilder(
                appInfo,
                imageCacheHelper,
                appCacheHelper,
                eventDataHelper,
            )
                .build("Home")
    }

    override fun handleResult(result: Result) {
        // The current conference, non-null (the base class property may be null before loading).
        val conference = getConference()
        val url = result.text
        val taskId = intent.getStringExtra("taskid")

        /********
         * Task!
         */
        if (!StringUtils.isNotEmpty(taskId)) {
            ConferenceLinkResolver.resolve(url)
        }

        if (result.text.contains("badging")) {
            val scanUser: Conference

            val accountId = intent.getStringExtra("accountId")
            // The user is found by this account ID together with the current event ID, and only
            // its account ID and email plus the event ID are carried into a new Conference whose
            // other three arguments are null.
            if (accountId != null) {
                val dao = AppUserDao(applicationContext)
                val searchCriteria = PresentationSearchCriteria()
                searchCriteria.putParam("accountID", accountId)
                searchCriteria.putParam("appEventID", conference.eventId)
                val user: AppUser = dao.get(searchCriteria)
                // If an account ID was passed, use that user's account details instead of the current conference.
                scanUser = Conference(AccountDetails().apply {
                    this.accountID = user.accountID
                    this.accountEmail = user.email
                    this.appEventID = conference.eventId
                }, null, null, null)
            } else {
                scanUser = conference
            }
            val linkResolver = BadgeLoginLauncher(6, false)
            linkResolver.startHermesLogin(this, result.text, scanUser)
            // Returning without finish() keeps the scanner open while the badge login proceeds.
            return
        } else {
            conference

            // For "a?shfp=ABC&x=1", start is 7 and end is 10, giving "ABC"; with no "=" at all,
            // start is 0 and the value runs from the beginning of the text.
            val searchText = if (url.contains("shfp")) {
                // The value is taken between the first "=" and the next "&" after it, or the end
                // of the URL when no "&" follows.
                val start = url.indexOf("=") + 1
                val end = url.indexOf("&", start)
                url.substring(start, if (end < 0) url.length else end)
            } else {
                // Everything after the last "=" is used, so "a?x=1&id=42" gives "42"; text with no
                // "=" is kept whole because lastIndexOf returns -1 and start becomes 0.
                url.substring(url.lastIndexOf("=") + 1)
            }

            val event = ScannedCodeEvent()
            event.code = searchText
            // The scanned code is posted sticky before finish(): the task screen below is stopped
            // (off the bus) while the scanner shows, and takes it when it comes back.
            EventBus.getDefault().postSticky(event)
            finish()
        }
    }

    @Subscribe(priority = 1)
    override fun onEvent(ev: ScannedCodeEvent) {
        // Intentionally empty
    }

    /**
     * Shows the progress bar before handing the badge data to the view model; the observer
     * registered in onCreate receives the outcome.
     */
    @Subscribe(priority = 1)
    fun onEvent(data: QrBadgeScannedEvent?) {
        progressbar.visibility = View.VISIBLE
        viewModel.submitBadgeData(data!!)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        EventBus.getDefault().post(BoothFavToggleEvent())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qrscan)

        val factory = ViewModelProviderFactory(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        // Builds the same key ViewModelProvider uses by default, so an instance held in this
        // activity's store is reused across configuration changes.
        viewModel = BadgeScanViewModel::class.qualifiedName?.let { viewModelKey ->
            factory.get("${BODY}$viewModelKey", BadgeScanViewModel::class) as BadgeScanViewModel
        } ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")

        scannerView = findViewById(R.id.scanner_view)
        scannerView!!.setFormats(listOf(BarcodeFormat.QR_CODE))

        progressbar = findViewById(R.id.progressbar)

        // Show the optional title passed by the caller in the status view
        val title = intent.getStringExtra("titleExtra")
        if (title != null) {
            val status = findViewById<TextView>(R.id.status_view)
            status.text = title
        }
        // Observing with this activity as lifecycle owner ties delivery of results to its
        // lifecycle.
        viewModel.result.observe(this, ObserverAdapter(BadgeResultCallback(this, 6), 0.toByte()))

    }

    override fun onPause() {
        super.onPause()
        // Clearing the handler after stopping the camera keeps decodes from reaching handleResult
        // while paused.
        scannerView!!.stopCamera()
        scannerView!!.setResultHandler(null)
    }

    override fun onResume() {
        super.onResume()
        // The handler is set before the camera starts, so the first decode already has a receiver.
        scannerView!!.setResultHandler(this)
        scannerView!!.startCamera()
    }

    private companion object {
        private const val BODY = "androidx.lifecycle.ViewModelProvider.DefaultKey:"
    }

}
