/*
 * Runs a camera QR scanner and turns each accepted scan into a check-in request that a loader runs
 * on an IO thread, with the result delivered back on the main thread. Intent extras set the mode,
 * presentation id and account id. In any mode other than 1 it looks up the presentation in the
 * local database and fills a header with title, thumbnail, slide count, date, time and room. The
 * status dialog lives in one replaceable field: updateStatusDialog rebuilds it,
 * setWindowBackground tints it, and resumeScanning re-arms the scanner afterwards. The camera
 * starts in onResume and stops in onPause, and a secondary menu read from an asset JSON file can
 * open a web details page.
 */
package com.velnevio.mydefaultpname.qrcodes

import app.checkindialog.CheckInResultDialog
import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView

import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.WebviewActivity
import com.velnevio.mydefaultpname.appusers.ui.TaskCallable
import com.velnevio.mydefaultpname.base.EventBaseActivity
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.google.gson.Gson
import com.google.zxing.Result
import com.twitter.sdk.android.tweetui.StringUtils

import app.database2.EventDatabaseHelper

import app.chat3.ErrorLogger as CheckInErrorHandler
import app.checkin.CheckInLoader

import app.location.ClickListener

import app.clicks.DetailScreenState

import events.CheckInTimeEvent

import app.bridge2.ActionCallback
import callbacks.ErrorCallback

import secondarymenu.SecondaryMenuBuilder
import secondarymenu.TextCallback

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import app.support.AccessChecker
import views.ViewUtils
import app.util4.ColorUtils as AlertUtils
import androidx.core.graphics.ColorUtils
import logging.ErrorLogger as ErrorReporter

import org.greenrobot.eventbus.Subscribe

import me.dm7.barcodescanner.zxing.ZXingScannerView

import java.sql.SQLException
import java.text.SimpleDateFormat
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Scans check-in QR codes, such as the check-in QR code of a presentation.
 */
class CheckInScannerActivity : EventBaseActivity(), ZXingScannerView.ResultHandler, TextCallback {
    @BindView(R.id.scannerBottomText)
    lateinit var scannerBottomText: TextView

    /**
     * Read from the intent in onCreate; the value is only stored here.
     */
    var checkInOption: String? = null
    /**
     * Starts as the intent extra; in mode 1 each accepted scan overwrites it with the code's
     * presentation query parameter, which the presentation getter and the details URL then use.
     */
    var presentationId: String? = null
    /**
     * Falls back to 0 when the intent carries no account extra.
     */
    var accountId: Int? = 0
    // 1 = presentation check-in, which only accepts presentation QR codes
    var checkInMode = 1

    @BindView(R.id.scanner_view)
    lateinit var scannerView: ZXingScannerView

    //Include the secondary menu
    @BindView(R.id.secondary_menu_icons)
    lateinit var secondaryMenuIconLayout: LinearLayout

    @BindView(R.id.secondary_menu_background_iv)
    lateinit var secondaryMenuBackground: ImageView

    @BindView(R.id.secondary_menu)
    lateinit var secondaryMenuLayout: RelativeLayout

    @BindView(R.id.scannerBottomLayout)
    lateinit var scannerBottomLayout: LinearLayout

    //Views for presentation details
    @BindView(R.id.presentationHeaderContainer)
    lateinit var presentationHeaderContainer: RelativeLayout

    @BindView(R.id.tvTime)
    lateinit var tvTime: TextView

    @BindView(R.id.tvRoom)
    lateinit var tvRoom: TextView

    @BindView(R.id.tvDate)
    lateinit var tvDate: TextView

    @BindView(R.id.tvPresentationTitle)
    lateinit var tvPresentationTitle: TextView

    @BindView(R.id.tvSlideCount)
    lateinit var tvSlideCount: TextView

    @BindView(R.id.status_view)
    lateinit var statusView: TextView

    @BindView(R.id.ivThumbnail)
    lateinit var ivThumbnail: ImageView

    /**
     * Unset until updateStatusDialog or a bottom bar tap creates it; reading it earlier throws
     * UninitializedPropertyAccessException, so hasStatusDialog is the guard.
     */
    lateinit var dialog: Dialog

    /**
     * Builds the header banner loader from the shared app info and the cache and data helpers,
     * keyed "Home".
     */
    override fun initViews() {
        bannerLoader = io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(
            appInfo, imageCacheHelper, appCacheHelper, eventDataHelper
        ).build("Home")
    }

    /**
     * Get the presentation that goes with this screen, using presentationId. If there isn't exactly one such Presentation, a RuntimeException is thrown.
     * @return Presentation object for this screen.
     */
    val presentation: Presentation
        get() {
            // The getter has no backing field, so every access runs a new query; callers that need
            // it more than once keep a local copy.
            val conference = activeConference
            val presentationDataDao = EventDatabaseHelper.getInstance(this).daoFor(PresentationData::class.java)
            val presentation:Presentation
            try {
                val presentationDataQueryBuilder = presentationDataDao.queryBuilder()
                presentationDataQueryBuilder.where()
                    .eq("harvPresID", presentationId)
                    .and()
                    .eq("appEventID", conference.eventId)
                    .and()
                    .eq("appClientID", conference.clientId)
                val presentationDataList = presentationDataDao.query(presentationDataQueryBuilder.prepare())
                // Accepts exactly one row. Zero rows or two or more rows throw, and the catch
                // below turns that into an unchecked exception.
                if (presentationDataList.size != 0 && presentationDataList.size <= 1) {
                    presentation = Presentation(presentationDataList[0] as PresentationData, conference)
                } else {
                    throw SQLException("Invalid number of rows returned: " + presentationDataList.size + ".  Should be one")
                }
            } catch (sqlException: SQLException) {
                io.getstream.chat.android.ui.utils.logCrashlyticsEvent("SQLException from PresentationData retrieve")
                io.getstream.chat.android.ui.utils.recordException(sqlException)
                // Callers get a RuntimeException with no cause attached; onCreate wraps
                // showPresentationDetails in a catch for this.
                throw RuntimeException()
            }
            return presentation
        }

    /**
     * Loads the rounded_layout drawable and tints it with SRC_IN, so the shape's alpha is kept and
     * its colour becomes deep green when valid and deep red otherwise. The dialog field must
     * already be set.
     */
    fun setWindowBackground(isValid: Boolean) {
        // Get your background drawable from resources
        val backgroundDrawable = getDrawable(R.drawable.rounded_layout)

        if (isValid) {
            backgroundDrawable?.colorFilter = PorterDuffColorFilter(
                getColor(R.color.deep_green),
                PorterDuff.Mode.SRC_IN
            )
        } else {
            backgroundDrawable?.colorFilter = PorterDuffColorFilter(
                getColor(R.color.deep_red),
                PorterDuff.Mode.SRC_IN
            )
        }

        // Apply the modified drawable as the background of the dialog's window
        dialog.window?.setBackgroundDrawable(backgroundDrawable)
    }

    /** The last check-in result; [updateStatusDialog] shows it. */
    var resultDialog: CheckInResultDialog? = null

    /** Rebuilds the status dialog for the last check-in result, green when it succeeded. */
    fun updateStatusDialog(success: Boolean) {
        // Dismisses the previous dialog so the new one replaces it instead of stacking on top.
        if (hasStatusDialog() && dialog.isShowing) {
            dialog.dismiss()
        }
        // A fresh Dialog is made each time; if resultDialog is null it gets no content before
        // being tinted.
        dialog = Dialog(this)
        resultDialog?.fill(dialog)
        setWindowBackground(success)
    }

    /**
     * Throws if no dialog has been created yet; check hasStatusDialog first.
     */
    fun getStatusDialog(): Dialog = dialog

    fun hasStatusDialog(): Boolean = this::dialog.isInitialized

    /** A scan without a server message: a coloured toast instead of the dialog. */
    fun showMessage(color: Int, text: String) {
        showCustomToast(color, text)
    }

    /** Lets the scanner deliver the next code after a check-in result. */
    fun resumeScanning() {
        // After handleResult the scanner view delivers no further codes until this is called with
        // the handler.
        scannerView.resumeCameraPreview(this)
    }

    fun showPresentationDetails() {
        // Without an id there is nothing to look up, and the header stays as laid out.
        if (presentationId != null) {
            statusView.visibility = View.GONE
            presentationHeaderContainer.visibility = View.VISIBLE
            // Copied once here because each read of the property queries the database again.
            val presentation = presentation
            val pData = presentation.presentationData!!
            //Place title in TextView
            //Give title null-safety check
            if (StringUtils.isNotEmpty(pData.title)) {
                tvPresentationTitle.text = pData.title
            } else {
                tvPresentationTitle.visibility = View.GONE
            }
            //Load thumbnail image into ImageView
            if (presentation.presentationData!!.hasSlides(activeConference) && URLUtil.isValidUrl(
                    presentation.getThumbnailURL()
                )
            ) {
                appCacheHelper!!.displayImage(ivThumbnail, presentation.getThumbnailURL())
            } else {
                ivThumbnail.visibility = View.GONE
            }
            // Set the slide count if needed
            configInfo = BelraRoApplication.configInfo

            val eventInfo = configInfo.eventJson

            configInfo = BelraRoApplication.configInfo
            // The slide count shows only when slideFmt is "3", and it is hidden when both the
            // personal and the event counts are 0.
            if (configInfo.slideFmt == "3") {
                tvSlideCount.visibility = View.VISIBLE
                if (presentation.getSlidesCount(false) == 0 && presentation.getSlidesCount(true) == 0) {
                    tvSlideCount.visibility = View.GONE
                } else {
                    val personalCount = presentation.getSlidesCount(true)
                    val eventCount = presentation.getSlidesCount(false)

                    // A user with slide access and the right unlock code sees the personal count
                    // if it is non-zero, or the event count otherwise. For example, personal 0 and
                    // event 4 gives "4 Slides", and personal 1 gives "1 Slide".
                    if (AccessChecker.canAccessSlides(presentation) && presentation.userHasCorrectUnlockCode()) {
                        if (personalCount != 0) {
                            var personal = " Slides"
                            if (personalCount == 1) {
                                personal = " Slide"
                            }
                            tvSlideCount.text = personalCount.toString() + personal
                        } else {
                            var event = " Slides"
                            if (eventCount == 1) {
                                event = " Slide"
                            }
                            tvSlideCount.text = eventCount.toString() + event
                        }
                    } else {
                        // Without access it counts speakers whose third component is positive. For
                        // example, values 2, 0 and 5 give "2 Slides".
                        val speakers = presentation.presentationData!!
                            .slideSpeakerData!!
                        var hasSlide = 0
                        for (speaker in speakers) {
                            if (speaker.component3() > 0) {
                                hasSlide++
                            }
                        }
                        // Only exactly one uses the singular, so 0 reads "0 Slides".
                        if (hasSlide != 1) {
                            tvSlideCount.text = hasSlide.toString() + " Slides"
                        } else {
                            tvSlideCount.text = hasSlide.toString() + " Slide"
                        }
                    }
                }
            } else {
                tvSlideCount.visibility = View.GONE
            }

            // Date and time show when there is no event JSON, no presentation settings, or the
            // settings allow it. Otherwise both views are shrunk with ViewUtils.
            if (eventInfo == null || eventInfo.presentationSettings == null || eventInfo.presentationSettings.showDateTime()) {
                // With timeDisplay, the time view is hidden and the date view carries the length
                // instead.
                if (presentation.timeDisplay()) {
                    //Hide the time TextView and put the time length in the date TextView
                    tvTime.visibility = View.GONE
                    tvDate.text = presentation.getTimeLength()
                } else {
                    //Place date and time in TextViews
                    tvDate.text = presentation.getDisplayDate()
                    val timeAndDate =
                        getString(R.string.start_to_end_time, presentation.startTime, presentation.endTime)
                    tvTime.text = timeAndDate
                }
            } else {
                ViewUtils.setZeroSize(tvDate)
                ViewUtils.setZeroSize(tvTime)
            }

            //Place presentation room in associated TextView, if it exists
            if (pData.room.isNullOrEmpty()) {
                tvRoom.visibility = View.GONE
            } else {
                configInfo = BelraRoApplication.configInfo
                // Labels are one "@@@"-separated string with trailing empty entries dropped. Index
                // 6 is the room prefix, and with fewer than seven entries the catch gives an empty
                // prefix, so the text reads ": " followed by the room.
                val roomLabel = configInfo.labels.split("@@@".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                val roomDeclareText = try {
                    roomLabel[6].trim { it <= ' ' }
                } catch (e: Exception) {
                    ""
                }

                tvRoom.text = String.format("%s: %s", roomDeclareText, presentation.getRoom())
                tvRoom.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Chooses the event and client ids from the active conference, filters the code by mode,
     * encodes it and hands it to CheckInLoader.
     */
    override fun handleResult(rawResult: Result) {
        val eventClientID = activeConference.clientId
        val eventEventID = activeConference.eventId

        var data = rawResult.text
        if (checkInMode == 1) {
            // In mode 1 a code without "presentation=" is rejected with a toast and no request is
            // made.
            if (!data.contains("presentation=")) {
                AlertUtils.showToast(
                    this,
                    getString(R.string.unrecognized_presentation_qr_error)
                )
                return
            }
        }

        if (checkInMode == 1) {
            // If "presentation=" is not a real query parameter, for example because it sits in the
            // path, getQueryParameter returns null and presentationId becomes null.
            val uri = Uri.parse(data)
            val pId = uri.getQueryParameter("presentation")
            presentationId = pId
        }

        // Line breaks and outer whitespace are stripped before encoding, so the same code gives
        // the same payload regardless of line endings.
        data = data.replace("\r", "").replace("\n", "").trim()
        // Kotlin's toByteArray uses UTF-8. Base64.DEFAULT wraps its output every 76 characters and
        // ends it with a newline.
        data = Base64.encodeToString(data.toByteArray(), Base64.DEFAULT)

        val loader = CheckInLoader(this, eventEventID, eventClientID, kotlin.jvm.internal.Ref.ObjectRef<Any>().apply { element = data }, 0)
        // fromCallable runs the loader on the IO scheduler. ClickListener receives the result on
        // the main thread, and the error handler receives any thrown exception.
        Single.fromCallable(loader)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ClickListener(this, 0), CheckInErrorHandler)

    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any bound view is touched.
        setContentAndBind(R.layout.check_in_scanner_activity)

        //Read the screen options from the intent
        presentationId = intent.getStringExtra("presentationIDExtra")
        checkInOption = intent.getStringExtra("checkInOption")
        // Mode defaults to 1, presentation check-in, when the extra is absent.
        checkInMode = intent.getIntExtra("checkInMode", 1)
        accountId = intent.getIntExtra("accountID", 0)

        val statusString = intent.getStringExtra("titleExtra")

        //Fetch the required presentation info to display in header
        if (checkInMode != 1) {

            try {
                showPresentationDetails()
            } catch (exception: Exception) {
                ErrorReporter.report()
            }

            val userActionTracker = TaskCallable(this, 5)
            // RxJava 3 does not allow a null emission from fromCallable, so a null result is
            // mapped to Unit.
            Single.fromCallable { userActionTracker.call() ?: Unit }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ActionCallback(this), ErrorCallback(this))
            scannerBottomLayout.visibility = View.VISIBLE
            configInfo = BelraRoApplication.configInfo

            // The navigation colour gets alpha 0.6 × 255 = 153; parseColor throws
            // IllegalArgumentException on a malformed colour string.
            val backgroundBarColor =
                ColorUtils.setAlphaComponent(Color.parseColor(configInfo.navBgColor), (0.6f * 255).toInt())
            scannerBottomLayout.setBackgroundColor(backgroundBarColor)

            // A tap replaces the dialog field with a new dialog tinted green and shows it.
            scannerBottomLayout.setOnClickListener {
                dialog = Dialog(this)
                setWindowBackground(true)
                dialog.show()
            }
        }

        configInfo = BelraRoApplication.configInfo
        configInfo.checkInRuleSetting.equals("Global")

        //Secondary Menu Setup
        val screenState = DetailScreenState(this)
        screenState.tracker = this
        screenState.conference = activeConference
        screenState.account = activeConference.account
        screenState.sharer = eventDataHelper

        val menuLoader = SecondaryMenuBuilder()
        menuLoader.activity = this
        menuLoader.style = appCacheHelper
        menuLoader.conference = activeConference

        //Create the secondary menu object from the json in assets/CheckInScannerMenu.json
        val input = applicationContext.assets.open("CheckInScannerMenu.json")
        val scannerMenu =
            input.bufferedReader().use { it.readText() }
        val gson = Gson()
        val scannerMenuInfo =
            gson.fromJson(scannerMenu, SecondaryMenuJson::class.java)

        //If there is an Instructions button in the json, configure it to launch the instructions popup
        for (button in scannerMenuInfo.hsMenuBtns) {
            if (button.getAccessibilityLabel()
                    .equals(resources.getString(R.string.instructions), ignoreCase = true)
            ) {
                button.popUpStyle = 1
                button.popUpTitle = button.getAccessibilityLabel()
                configInfo = BelraRoApplication.configInfo
                val presentationSettings = configInfo.eventJson?.presentationSettings
                if (presentationSettings != null) {
                    button.popUpBody =
                        presentationSettings.checkinInstructions
                }
                break
            }
        }
        // The edited menu goes back to the builder as JSON, so the popup changes above reach the
        // built menu.
        menuLoader.imageUrl = gson.toJson(scannerMenuInfo)
        menuLoader.barImage = secondaryMenuBackground
        menuLoader.barLayout = secondaryMenuLayout
        menuLoader.menuLayout = secondaryMenuIconLayout
        menuLoader.state = screenState

        menuLoader.build().populate()

        // A title extra replaces the status text from the layout.
        if (statusString != null) {
            statusView.text = statusString
        }
    }


    /**
     * Shows a long, centred toast with the current time in a fixed zone as 12-hour hh:mm:ss with
     * no AM/PM. It also shows the whole days since the presentation date.
     */
    @Subscribe
    fun onEvent(ev: CheckInTimeEvent?) {
        val nyZone = ZoneId.of("America/New_York")
        val currentTime = LocalTime.now(nyZone)
        val formatter = DateTimeFormatter.ofPattern("hh:mm:ss")
        val formattedTime = formatter.format(currentTime)

        val psData = presentation.getDate()
        @SuppressLint("SimpleDateFormat") val mSimpleDateFormat = SimpleDateFormat("EEEEE, MMMMM dd, yyyy")
        // The date is parsed with the device's default locale and zone; text that does not match
        // the pattern throws ParseException.
        val startingTime = mSimpleDateFormat.parse(psData)
        val currentTime2 = Calendar.getInstance().time
        val diff = currentTime2.time - startingTime.time
        // convert truncates toward zero, so 36 hours gives 1 day and a date in the future gives a
        // negative or zero count.
        val days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)


        val text = formattedTime + "\n" + days + " days after event end time"
        val toast = Toast.makeText(this, text, Toast.LENGTH_LONG)

        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }


    public override fun onPause() {
        super.onPause()
        // The handler is detached along with the camera so no result arrives while paused.
        scannerView.stopCamera()
        scannerView.setResultHandler(null)
    }

    public override fun onResume() {
        super.onResume()
        // The handler is attached before the camera starts, so the first decoded frame has
        // somewhere to go.
        scannerView.setResultHandler(this)
        scannerView.startCamera()
    }

    /**
     * Only the menu identifier "121" does anything: it opens the check-in details page in the
     * app's web view.
     */
    override fun onTextChanged(identifier: String) {
        // Menu button that opens the check-in details page
        if (identifier == "121") {
            // The URL carries the account's event, client and account ids, a fixed version string
            // and presentationId; a null id is formatted as the text "null".
            val url = String.format(
                "%s/app/checkins/checkInDetails2018-01.asp?EventID=%s&ClientID=%s&AccountID=%s&version=%s&os=android&presentationID=%s",
                "https://www.checkin-portal.example",
                BelraRoApplication.accountDetails.accountEventID,
                BelraRoApplication.accountDetails.accountClientID,
                BelraRoApplication.accountDetails.accountID,
                "5ecabb1fc",
                presentationId
            )
            startActivity(
                WebviewActivity.createIntent(
                    this,
                    url,
                    true,
                    false
                )
            )
        }
    }

    companion object {
        internal const val SCAN_THROTTLE_MILLIS = 0
    }
}
