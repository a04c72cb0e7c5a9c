/*
 * Scans badge codes with the camera, turns the decoded text into an account id, and submits it as
 * a lead through LeadScannerViewModel. On start the activity asks the view model for the last scan
 * unless scanData is already held. That status reply fills scanData, may warn about a skewed
 * device clock, and starts the camera. Each scan stops the camera, rewrites and splits the text by
 * the badge settings, looks the account up through MultiTargetHandler and calls submitScan. The
 * result observer toasts the outcome and restarts the camera, while a failed scan schedules a
 * restart four seconds later through restartObserver.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner

import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.LifecycleOwner
import butterknife.BindView
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.base.EventBaseActivity
import com.velnevio.mydefaultpname.config.BadgeSettings
import com.velnevio.mydefaultpname.config.ReplaceList
import com.google.zxing.Result
import app.support.AccessChecker
import display.ColorUtils
import events.TimeTickEvent
import dagger.android.AndroidInjection
import io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder
import io.reactivex.rxjava3.internal.observers.CallbackCompletableObserver
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.velrivik.MultiTargetHandler
import leadscanner.LeadScannerViewModel
import logging.ErrorLogger
import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.joda.time.LocalDateTime
import org.greenrobot.eventbus.Subscribe
import scan.ScanData
import scanner.ScannerRestartAction
import viewmodel.ViewModelFactory
import me.dm7.barcodescanner.zxing.ZXingScannerView.ResultHandler

/**
 * As a ZXing ResultHandler, the activity receives each decoded code in handleResult, but only
 * while startScanner has registered it with the scanner view.
 */
class LeadScannerActivity : EventBaseActivity(), ResultHandler {

    @Inject lateinit var viewModelFactory: ViewModelFactory
    @Inject lateinit var leadScannerUtil: MultiTargetHandler

    @BindView(R.id.scanner_view)
    lateinit var mScannerView: ZXingScannerView

    @BindView(R.id.progress_bar)
    lateinit var progressbar: ProgressBar

    @BindView(R.id.iv_logo)
    lateinit var ivLogo: ImageView

    @BindView(R.id.tv_name)
    lateinit var tvName: TextView

    @BindView(R.id.tv_organization)
    lateinit var tvOrganization: TextView

    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView

    @BindView(R.id.tv_position)
    lateinit var tvPosition: TextView

    @BindView(R.id.secondary_menu)
    lateinit var secondaryMenuLayout: RelativeLayout

    @BindView(R.id.secondary_menu_background_iv)
    lateinit var secondaryMenuBackground: ImageView

    @BindView(R.id.secondary_menu_icons)
    lateinit var secondaryMenuIconLayout: LinearLayout

    @BindView(R.id.separator_view)
    lateinit var separatorView: View

    /**
     * Null until a status reply succeeds; handleResult reads conference, event, user and scan type
     * from it, and onStart skips the status request once it is set.
     */
    private var scanData: ScanData? = null
    /**
     * Holds the single pending delayed camera restart after a failed scan; each failure replaces
     * it and onStop disposes it.
     */
    private var restartObserver: CallbackCompletableObserver? = null
    /**
     * Read once in onCreate and sent with every submitted scan, together with deviceName.
     */
    private lateinit var deviceGuid: String
    private lateinit var deviceName: String

    private lateinit var viewModel: LeadScannerViewModel

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * These three overrides hand the base class this activity as lifecycle and view-model store
     * owner, and the injected factory as its view-model factory.
     */
    override fun getLifecycleOwner(): LifecycleOwner {
        return this
    }

    override fun getChatHook(): ViewModelFactory {
        return viewModelFactory
    }

    override fun getViewModelStore2(): ViewModelStoreOwner {
        return this
    }

    override fun onDataReady() {
        // The guard keeps the view update from running while the activity is finishing or
        // destroyed.
        if (!isDestroyed && !isFinishing) {
            progressbar.visibility = View.INVISIBLE
        }
    }

    override fun initViews() {
        bannerLoader = HeaderBannerBuilder(appInfo, imageCacheHelper, appCacheHelper, eventDataHelper).build("Home")
    }

    override fun onConferenceChanged() {
        if (!isDestroyed && !isFinishing) {
            // Shows the progress bar again while data for a changed conference loads; onDataReady
            // hides it.
            progressbar.visibility = View.VISIBLE
        }
    }

    fun startScanner() {
        // The handler must be set before the camera starts, or decoded codes reach no one;
        // handleResult and onStop clear it again.
        mScannerView.setResultHandler(this)
        mScannerView.startCamera()
    }

    override fun handleResult(rawResult: Result) {
        // Stopping the camera and clearing the handler first keeps a second code from arriving
        // mid-processing; the camera returns only through startScanner from an observer or the
        // delayed restart.
        mScannerView.stopCamera()
        mScannerView.setResultHandler(null)
        try {
            var text = rawResult.text?.trim()
            // Config is reread on every scan; if it or its badge settings are null, the !! throws
            // into the catch below.
            configInfo = BelraRoApplication.getConfigInfo()
            val badgeSettings: BadgeSettings = configInfo!!.badgeSettings!!
            val findReplaceList: ArrayList<ReplaceList>? =
                badgeSettings.findReplaceList

            // Handles the first set of find/replace values if there are any
            if (findReplaceList != null) {
                // Rules run in list order, each on the output of the previous one; replace with
                // ignoreCase false swaps every literal occurrence, so find "-" replace "|" turns
                // "A-B-C" into "A|B|C".
                val beforeDecodeIterator: Iterator<ReplaceList> = findReplaceList.iterator()
                while (beforeDecodeIterator.hasNext()) {
                    val replaceList: ReplaceList = beforeDecodeIterator.next()
                    if (replaceList.beforeDecode && replaceList.find != null && replaceList.replace != null) {
                        text = text?.replace(
                            replaceList.find!!,
                            replaceList.replace!!,
                            false
                        )
                    }
                }
            }
            // Decoding happens only when decode is exactly the string "1"; rules not flagged
            // beforeDecode then run on the decoded text.
            if (badgeSettings.decode == "1") {
                text = AccessChecker.decodeBase64(text)
            }
            if (findReplaceList != null) {
                val afterDecodeIterator: Iterator<ReplaceList> = findReplaceList.iterator()
                while (afterDecodeIterator.hasNext()) {
                    val replaceList = afterDecodeIterator.next()
                    if (!replaceList.beforeDecode && replaceList.find != null && replaceList.replace != null) {
                        text = text?.replace(
                            replaceList.find!!,
                            replaceList.replace!!,
                            false
                        )
                    }
                }
            }

            // Stays -1 unless a lookup finds an account; a final -1 is thrown below so the scan
            // goes down the error path.
            var accountId: Int = -1
            val lookupField = badgeSettings.lookupField?.lowercase()
            val termList = text?.split(badgeSettings.delimination!!)
            val formatList = badgeSettings.stringFormat?.split(
                badgeSettings.delimination!!
            )
            if (formatList != null && termList != null) {
                var counter = 0
                // A null lookupField fails this test and the blank check below, so no lookup runs
                // and the scan ends as an error.
                if (lookupField?.contains("+") == false) { // single lookup fields only

                    for (dataItem in termList) {
                        // Items past the end of the format list are skipped; counter is the
                        // position shared by both lists.
                        if (formatList.size > counter) {
                            val formatItem = formatList[counter].lowercase()
                            if (formatItem.contains("@$lookupField@")) {
                                // Every item whose format slot holds the token triggers a lookup,
                                // so the last match decides accountId.
                                when (lookupField) {
                                    "regid" -> {
                                        accountId = leadScannerUtil.findAccountIdByRegId(dataItem)
                                    }
                                    "memberid" -> {
                                        accountId = leadScannerUtil.findAccountIdByMemberId(dataItem)
                                    }
                                    "email" -> {
                                        accountId = leadScannerUtil.findAccountIdByEmail(dataItem)
                                    }
                                    "accountid" -> accountId = dataItem.toInt()
                                    else -> {
                                        accountId = -1
                                        ErrorLogger.logError()
                                    }
                                }
                                if (accountId == -1) {
                                    ErrorLogger.logError()
                                }
                            }
                        }
                        counter++
                    }
                } else if (!lookupField.isNullOrBlank()) { // name fields
                    var firstName: String? = null
                    var lastName: String? = null
                    var email: String? = null

                    for (lookupField in lookupField.split("+")) {
                        println("AAAAA field : " + lookupField + ")")
                        var lookupFound = false
                        for (dataItem in termList) {
                            println("AAAAA    item : $dataItem")
                            if (formatList.size > counter) {
                                val formatToken = formatList[counter].lowercase()
                                print("AAAAA formatToken : $formatToken")
                                val formatItem = formatList[counter].lowercase()
                                if (formatItem.contains("@$lookupField@")) {
                                    when (lookupField) {
                                        "firstname" -> {
                                            print("AAAAA firstname = $lookupField")
                                            firstName = dataItem
                                            lookupFound = true
                                        }
                                        "lastname" -> {
                                            print("AAAAA lastname = $lookupField")
                                            lastName = dataItem
                                            lookupFound = true
                                        }
                                        "email" -> {
                                            print("AAAAA email = $lookupField")
                                            email = dataItem
                                            lookupFound = true
                                        }
                                        else -> {
                                            ErrorLogger.logError()
                                        }
                                    }
                                }
                            }
                            counter++
                        }
                        counter = 0

                        // used to advert issues on the next
                        // pass through and int he event of a
                        // bad read.
                        if (!lookupFound) {
                            // A field missing from the format clears values taken for earlier
                            // fields: with "firstname+lastname+email" and no @email@ slot, all
                            // three end null and no name lookup runs.
                            firstName = null
                            lastName = null
                            email = null
                        }
                    }
                    // The name lookup runs when at least one of the three was captured, passing
                    // the missing ones as null.
                    if (firstName != null || lastName != null || email != null) {
                        accountId = leadScannerUtil.findAccountIdByName(
                            email,
                            firstName,
                            lastName
                        )
                        if (accountId == -1) {
                            ErrorLogger.logError()
                        }
                    }
                }
            }

            // A fresh id per scan attempt, sent with the submission.
            val uuid = UUID.randomUUID().toString()
            // Joda pattern with a 12-hour hour and AM/PM marker, so a quarter past three in the
            // afternoon reads "3:15:00 PM" after the date.
            val timestamp: String = LocalDateTime.now()
                .toString("yyyy-MM-dd h:mm:ss a")
            // If no status reply has succeeded, scanData is null and this !! throws into the
            // catch, like a bad code.
            val conferenceId = scanData!!.leadInfo.leadJsonObject.getConfig().conferenceId
            val userId = scanData!!.leadInfo.accountID
            val eventId = scanData!!.leadInfo.leadJsonObject.getConfig().eventId
            val scanType = scanData!!.type
            // Falls back to -1 when the launching intent carries no LICENSE_ID extra.
            val licenseId = intent.getIntExtra("LICENSE_ID", -1)

            // throw an exception if we can't find any
            // match with the provided account Id
            // Thus, handle it with an error.
            if (accountId == -1) {
                // Unmatched badges share the catch block with parse failures, so the user sees one
                // error toast for both.
                throw Exception()
            }
            // The reply comes back through the getScanResult observer set up in onCreate, which
            // also restarts the camera.
            viewModel.submitScan(
                scanType,
                conferenceId,
                userId,
                eventId,
                deviceGuid,
                deviceName,
                accountId,
                licenseId,
                uuid,
                timestamp
            )
        } catch (e: Exception) {
            // Reached for any exception above, including null settings, a missing scanData, a bad
            // number or an unmatched account.
            val errorMessage = getString(R.string.lr_invalid_qr_code_error)
            configInfo = BelraRoApplication.getConfigInfo()
            showCustomToast(
                Color.parseColor(configInfo!!.navBgColor),
                errorMessage
            )
            // Four seconds on the main thread gives the user time to read the toast before
            // scanning resumes.
            val timer = io.reactivex.rxjava3.core.Completable.timer(
                4L, TimeUnit.SECONDS,
                io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()
            )
            val scannerTask = ScannerRestartAction(this)
            // ScannerRestartAction runs when the timer completes; errors go to the library's
            // missing-error handler.
            val restart = CallbackCompletableObserver(io.reactivex.rxjava3.internal.functions.Functions.ON_ERROR_MISSING, scannerTask)
            // Disposing the earlier observer leaves at most one restart pending when failures come
            // in quick succession.
            restartObserver?.dispose()
            restartObserver = restart
            timer.subscribe(restart)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection precedes super.onCreate so viewModelFactory and leadScannerUtil are set before
        // the base class starts.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentAndBind(R.layout.activity_lead_scanner)
        viewModel = ViewModelProvider(this, viewModelFactory).get(LeadScannerViewModel::class.java)
        // Reads the Settings.Secure ANDROID_ID value for this device.
        deviceGuid = Settings.Secure.getString(contentResolver, "android_id")
        deviceName = AccessChecker.getDeviceName()
        // Whether the submission succeeded or failed, a toast reports it and the camera restarts
        // for the next badge.
        viewModel.getScanResult().observe(this, { mainActionResponse1 ->
            if (mainActionResponse1.success()) {
                finishNetworkRequest()
                Toast.makeText(
                    this,
                    R.string.lr_scan_successful_label,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                Toast.makeText(
                    this,
                    R.string.check_connection_message_lead_retrieval,
                    Toast.LENGTH_SHORT
                ).show()
            }
            startScanner()
        })
        // The status reply starts the camera in every case, but only a successful one sets
        // scanData.
        viewModel.getScanStatus().observe(this, { statusResponseEndpointResponse ->
            if (statusResponseEndpointResponse.success()) {
                // The last-scan reply names who scans, for which conference and event.
                scanData = statusResponseEndpointResponse.data()!!.scanData
                // The clock warning appears only when the server reports the device time out of
                // range.
                if (!statusResponseEndpointResponse.data()!!.isInRange) {
                    val offsetSeconds = statusResponseEndpointResponse.data()!!.deviationSeconds
                    // The sign is inverted from the deviation: 5400 gives "-", 90 minutes and 1
                    // hour, so "GMT-01:30"; -3600 gives "+", -60 and -1, shown via abs as
                    // "GMT+01:00".
                    val displaySign =
                        if (offsetSeconds > 0) {
                            "-"
                        } else {
                            "+"
                        }
                    val offsetMinutes = (offsetSeconds / 60).toLong()
                    val offsetHours = offsetMinutes / 60
                    val deviationStringTime = String.format(
                        Locale.US,
                        "GMT%s%02d:%02d",
                        displaySign,
                        Math.abs(offsetHours),
                        Math.abs(offsetMinutes % 60)
                    )
                    showWarningDialog(
                        getString(R.string.time_out_of_sync),
                        String.format(
                            getString(R.string.clock_wrong_format),
                            deviationStringTime,
                            statusResponseEndpointResponse.data()!!.serverTime
                        )
                    )
                }
            } else {
                Toast.makeText(
                    this,
                    R.string.check_connection_message_lead_retrieval,
                    Toast.LENGTH_SHORT
                ).show()
            }
            startScanner()
        })
    }

    @Subscribe
    fun onEvent(ev: TimeTickEvent) {
        // Each tick writes New York local time as a 12-hour hh:mm:ss string without an AM/PM
        // marker.
        val formatter = DateTimeFormatter.ofPattern("hh:mm:ss")
        val nyc = ZoneId.of("America/New_York")
        val datetime = LocalTime.now(nyc)
        ColorUtils.setClockText(this, formatter.format(datetime))
    }

    override fun onStart() {
        super.onStart()
        // scanData survives stop and start, so a returning user goes straight to scanning without
        // another status request.
        if (scanData != null) {
            startScanner()
        } else {
            viewModel.getLastScan()
        }
    }

    override fun onStop() {
        super.onStop()
        // Releases the camera and drops any pending delayed restart so it cannot reopen the camera
        // while stopped.
        mScannerView.stopCamera()
        mScannerView.setResultHandler(null)
        restartObserver?.dispose()
        restartObserver = null
    }

    /** Ends the wait for a server reply: the progress bar and any progress dialog go away. */
    fun finishNetworkRequest() {
        if (!isDestroyed && !isFinishing) {
            progressbar.visibility = View.INVISIBLE
        }
        // Runs even when the activity is finishing, unlike the view update above.
        dismissProgress()
    }

    /** A warning the user must acknowledge (the device clock check); OK only closes it. */
    fun showWarningDialog(title: String, message: String) {
        if (!isDestroyed && !isFinishing) {
            // Skipped while finishing or destroyed, so no alert is shown on a dying activity.
            showAlert(title, message)
        }
    }
}
