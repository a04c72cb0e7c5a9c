/*
 * Runs a camera scanner limited to QR codes and turns each scanned text into a login or a
 * container load. A text with "appuser=" is decoded into six '|'-separated fields and matched
 * against cached JanusAppData; on a match it queues LoginWorker, closes the screen and posts
 * RefreshEvent. A text with "afp=" is decoded into three fields; on a match it shows a loading
 * dialog and queues container work, leaving the screen open until a ContainerNavigator event moves
 * on. Anything else ends the screen with RESULT_OK. The camera and result handler start in
 * onResume and stop in onPause.
 */
package com.velnevio.mydefaultpname.janus

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.work.ExistingWorkPolicy
import androidx.work.PreferenceStore

import butterknife.BindView

import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.BelraRoApplication
import com.velnevio.mydefaultpname.base.BaseActivity2
import com.velnevio.mydefaultpname.container.ContainerEvent
import com.velnevio.mydefaultpname.container.ContainerNavigator
import com.velnevio.mydefaultpname.container.ContainerWorkService
import com.velnevio.mydefaultpname.janus.apps.JanusAppData
import com.velnevio.mydefaultpname.login.LoginEvent
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria as RequestParams
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result

import app.support.AccessChecker
import cache.ImageCache
import events.RefreshEvent
import features.AppFeatureFlags
import me.dm7.barcodescanner.zxing.ZXingScannerView

import java.util.Collections
import java.util.HashMap

import javax.inject.Inject

class JanusQrScannerActivity : BaseActivity2(), me.dm7.barcodescanner.zxing.ZXingScannerView.ResultHandler {
    override fun getLayoutResource(): Int {
        return R.layout.janus_qrscan
    }

    @Inject
    lateinit var appCache: ImageCache

    @BindView(R.id.scanner_view)
    lateinit var mScannerView: ZXingScannerView


    @BindView(R.id.status_view)
    lateinit var statusView: TextView


    var progressDialog: ProgressDialog? = null
    /**
     * False only when the payload carried "&np=1"; it is sent to LoginWorker as showPosterIdExtra.
     */
    var noPrompt = true

    /**
     * Reset on each scan and set once a three-field afp payload is seen, even when no cache entry
     * matches.
     */
    var isAfpLink = false

    override fun handleResult(rawResult: Result) {
        val data = rawResult.text
        isAfpLink = false
        val params = RequestParams()
        // Example: for "...appuser=ABC&np=1" the encoded part is "ABC", between the 8-character
        // key and the marker. Without the marker it runs to the end of the text. The last
        // occurrence of the key is used.
        if (data.contains("appuser=")) {
            var sanitizedData: String
            val info: Array<String>
            if (data.contains("&np=1")) {
                sanitizedData = AccessChecker.decodeBase64(
                    data.substring(
                        data.lastIndexOf("appuser=") + 8, data.lastIndexOf("&np=1")
                    )
                )
                noPrompt = false
            } else {
                sanitizedData = AccessChecker.decodeBase64(data.substring(data.lastIndexOf("appuser=") + 8))
                noPrompt = true
            }
            // Trailing empty fields are dropped before counting. A payload whose last field is
            // empty therefore has fewer than six parts and falls through to the RESULT_OK exit.
            info = sanitizedData.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (info.size == 6) {
                appUserId = info[0]
                params.putParam("appEventID", info[1])
                val saved = appCache.q(params) as JanusAppData?
                if (saved != null && !appUserId!!.isEmpty() && (!saved.isHidden || info[4] == saved.eventKey)) {
                    eventId = saved.eventId
                    clientId = saved.clientId


               val loginRequest = androidx.work.OneTimeWorkRequest.Builder(com.velnevio.mydefaultpname.login.LoginWorker::class.java)
                        .setInputData(androidx.work.workDataOf("eventIdExtra" to eventId, "clientIdExtra" to clientId,
                            "accountIdExtra" to appUserId, "showPosterIdExtra" to noPrompt))
                        .build()
                    // KEEP: if LoginWorker work is already queued or running, this request is
                    // dropped and the existing one continues.
                    androidx.work.WorkManager.getInstance(BelraRoApplication.instance.applicationContext).enqueueUniqueWork(
                        "LoginWorker", ExistingWorkPolicy.KEEP, loginRequest
                    )
                    finish()
                    // Posted after finish is requested, so subscribers such as JanusLoadActivity
                    // receive it as this screen closes.
                    org.greenrobot.eventbus.EventBus.getDefault().post(RefreshEvent())
                    return
                }
            }
        } else if (data.contains("afp=")) {
            // Same extraction with the 4-character "afp=" key, always running to the end of the
            // text.
            val sanitizedData = AccessChecker.decodeBase64(data.substring(data.lastIndexOf("afp=") + 4))
            val info = sanitizedData.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (info.size == 3) {
                isAfpLink = true
                params.putParam("appEventID", info[0])
                params.putParam("eventKey", info[1])
                // The lookup uses both the event id and field 1 as eventKey.
                val saved = appCache.q(params) as JanusAppData?
                if (saved != null) {
                    // The dialog stays up while the container work runs; onPause dismisses it.
                    progressDialog = ProgressDialog.show(
                        this, "",
                        getString(R.string.loading_event_information)
                    )

                    eventId = saved.eventId
                    clientId = saved.clientId

                    val containerRequest = androidx.work.OneTimeWorkRequest.Builder(ContainerWorkService::class.java)
                    val map = HashMap<String, Any?>()
                    map["containerEventIdExtra"] = eventId
                    val data = androidx.work.Data(map)
                    androidx.work.Data.toByteArrayInternal(data)
                    containerRequest.setInputData(data)
                    val request = containerRequest.build()
                    // REPLACE cancels any earlier containerWork that is still pending or running,
                    // so only the latest scan loads.
                    androidx.work.WorkManager.getInstance(applicationContext).enqueueUniqueWork(
                        "containerWork", ExistingWorkPolicy.REPLACE, request
                    )
                    // Returns without finishing, so the screen waits for the container events.
                    return
                }
            }
        }
        // -1 is Activity.RESULT_OK. It is reached for unrecognised texts, wrong field counts and
        // scans with no cache match.
        setResult(-1, Intent())
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Clears the loaded event and cached info before setup, and again on every resume.
        PreferenceStore.setLoadedEvent("-1", "-1")
        BelraRoApplication.clearCachedInfo()
        super.onCreate(savedInstanceState)

        val formats = BarcodeFormat.QR_CODE
        mScannerView.setFormats(Collections.singletonList(formats))

        val extras = intent.getStringExtra("titleExtra")
        if (extras != null) {
            statusView.setText(extras)
        }
    }

    @org.greenrobot.eventbus.Subscribe(priority = 1)
    fun onEvent(containerEvent: ContainerNavigator) {
        eventLogger.log(containerEvent)
        // The refresh of the finder's own container names the finder, which is under this screen.
        if (containerEvent.destination == ContainerNavigator.LOAD_STORED) return
        runOnUiThread { containerEvent.navigate(this, false) }
    }

    override fun onPause() {
        super.onPause()
        mScannerView.stopCamera()
        // Clearing the handler after stopping the camera means no result is delivered while
        // paused; onResume sets it again before restarting the camera.
        mScannerView.setResultHandler(null)
        if (progressDialog != null && progressDialog!!.isShowing()) {
            progressDialog!!.dismiss()
        }
    }

    override fun onResume() {
        PreferenceStore.setLoadedEvent("-1", "-1")
        BelraRoApplication.clearCachedInfo()
        super.onResume()
        mScannerView.setResultHandler(this)
        mScannerView.startCamera()
    }

    @org.greenrobot.eventbus.Subscribe(priority = 1)
    fun onEvent(eventBusEvent: LoginEvent) {
        eventLogger.log(eventBusEvent)
        runOnUiThread(QrScannerAction(this, 1))
    }

    @org.greenrobot.eventbus.Subscribe(priority = 1)
    fun onEvent(containerEvent: ContainerEvent) {
        eventLogger.log(containerEvent)
        throw NullPointerException()
    }

    /**
     * Ids from the last accepted scan, shared by all instances for the life of the process and
     * overwritten by each match.
     */
    companion object {

        @JvmField
        var appUserId: String? = null
        @JvmField
        var eventId: String? = null
        @JvmField
        var clientId: String? = null
    }


}
