/*
 * Shows a camera scanner limited to QR codes and routes each decoded text: text containing
 * "badging" goes to a badge login launcher and the screen stays open, while other text goes to a
 * chat login handler when a presenterId extra is set, or else to a resolver built from the text,
 * and the screen then closes. The scanner delivers codes only between onResume and onPause. Badge
 * scan events from the event bus are passed to a view model whose result this activity observes.
 */
package com.velnevio.mydefaultpname.qrcodes

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.chat.ChatLoginHandler
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.badges.BadgeScanViewModel
import com.velnevio.mydefaultpname.badges.QrBadgeScannedEvent
import com.velnevio.mydefaultpname.base.EventBaseActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.twitter.sdk.android.tweetui.StringUtils
import events.BoothFavToggleEvent
import io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder
import links.ConferenceLinkResolver
import app.factory.LmsHomeLoadListener
import app.factory.ObserverAdapter
import app.util.Failable
import login.BadgeLoginLauncher
import me.dm7.barcodescanner.zxing.ZXingScannerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.adapter.ViewModelProviderFactory
import me.dm7.barcodescanner.zxing.ZXingScannerView.ResultHandler

class SimpleScannerActivity : EventBaseActivity(), ResultHandler {
    override fun initViews() {
        val bannerFragment = HeaderBannerBuilder(
            getAppInfo(), imageCacheHelper, appCacheHelper, getEventDataHelper()
        )
        bannerLoader = bannerFragment.build("Home")
    }

    /**
     * Called by the scanner view for each decoded code; the substring check is case-sensitive, so
     * text with "Badging" falls to the else branch.
     */
    override fun handleResult(result: Result) {
        val linkResolver: Failable
        val url = result.text
        if (url.contains("badging")) {
            // Badge QR code
            BadgeLoginLauncher(6, false)
                .startHermesLogin(this, result.text, getConference())
            return
        } else {
            val presenterId = intent.getStringExtra("presenterId")
            // A non-empty presenterId such as "p1" selects the chat handler; otherwise the handler
            // is resolved from the scanned text itself.
            linkResolver = if (StringUtils.isNotEmpty(presenterId)) {
                ChatLoginHandler(presenterId, 1, false)
            } else {
                ConferenceLinkResolver.resolve(url)
            }
            linkResolver.startHermesLogin(this, result.text, getConference())
            // finish() runs only after the login call returns, so the scanner leaves the back
            // stack once the hand-off has started.
            finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        EventBus.getDefault().post(BoothFavToggleEvent())
    }

    private lateinit var scannerView: ZXingScannerView
    lateinit var progressBar: ProgressBar
    private lateinit var viewModel: BadgeScanViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qrscan)
        val factory = ViewModelProviderFactory(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        // The key is the default-key prefix plus the class's qualified name, the same key
        // ViewModelProvider builds by default, so an instance already in this store is reused;
        // qualifiedName is null only for local or anonymous classes.
        viewModel = BadgeScanViewModel::class.qualifiedName?.let { viewModelKey ->
            factory.get("${BODY}$viewModelKey", BadgeScanViewModel::class) as BadgeScanViewModel
        } ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")

        scannerView = findViewById(R.id.scanner_view)
        scannerView.setFormats(listOf(BarcodeFormat.QR_CODE))

        progressBar = findViewById(R.id.progressbar)

        // Show the optional title passed by the caller in the status view
        val title = intent.getStringExtra("titleExtra")
        title?.let {
            val status = findViewById<TextView>(R.id.status_view)
            status.text = title
        }
        viewModel.result.observe(this, ObserverAdapter(LmsHomeLoadListener(this, 2), 0.toByte()))

    }

    /**
     * Priority 1 puts this subscriber ahead of lower-priority ones on the same thread mode;
     * progressBar is lateinit and set in onCreate, so an event arriving earlier would throw.
     */
    @Subscribe(priority = 1)
    fun onEvent(event: QrBadgeScannedEvent) {
        progressBar.visibility = View.VISIBLE
        viewModel.submitBadgeData(event)
    }

    override fun onPause() {
        super.onPause()
        scannerView.stopCamera()
        scannerView.setResultHandler(null)
    }

    override fun onResume() {
        super.onResume()
        scannerView.setResultHandler(this)
        scannerView.startCamera()
    }

    private companion object {
        private const val BODY = "androidx.lifecycle.ViewModelProvider.DefaultKey:"
    }

}
