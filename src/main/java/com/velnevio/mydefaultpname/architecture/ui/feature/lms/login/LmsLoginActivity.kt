/*
 * Hosts the external login page in a WebView. onCreate binds the layout, calls clearCookies,
 * enables JavaScript and zoom, and hands navigation to LoginWebViewClient, which receives this
 * activity. It then reads the stored user account through JanusRepository and loads its
 * externalLoginEndpoint. If that URL is null or empty, it shows a toast and closes the activity.
 * The loading panel is shown by onConferenceChanged and removed by onDataReady, and neither method
 * checks the lifecycle.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.lms.login

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.Toast
import butterknife.BindView
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.WebviewActivity
import com.velnevio.mydefaultpname.base.EventBaseActivity
import com.velnevio.mydefaultpname.janus.JanusContext
import com.velnevio.mydefaultpname.janus.JanusLabelStore
import com.velnevio.mydefaultpname.janus.JanusRepository
import com.velnevio.mydefaultpname.janus.UserAccount
import dagger.android.AndroidInjection
import app.webview.LoginWebViewClient

class LmsLoginActivity: EventBaseActivity() {

    @BindView(R.id.lms_login_webView) lateinit var webView: WebView

    @BindView(R.id.lms_login_webViewLoading) lateinit var webViewLoading: LinearLayout

    override fun onDataReady() {
        webViewLoading.visibility = View.GONE
    }
    override fun onConferenceChanged() {
        webViewLoading.visibility = View.VISIBLE
    }

    override fun initViews() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentAndBind(R.layout.activity_lms_login)

        // Runs before any URL is loaded, so whatever it changes applies to the first login
        // request.
        WebviewActivity.clearCookies()

        webView.settings.javaScriptEnabled = true
        webView.settings.setSupportZoom(true)
        webView.settings.builtInZoomControls = true
        // Page navigation events from here on go to this client rather than the default handling.
        webView.webViewClient = LoginWebViewClient(this)

        // A new repository is built on each creation, and the loaded data's userAccount may be
        // null.
        val userAccount: UserAccount? = JanusRepository(
            JanusContext(applicationContext),
            JanusLabelStore(applicationContext)
        ).loadJson().userAccount
        val url: String? = userAccount?.externalLoginEndpoint

        // A null url gives null == true, which is false, so both a null and an empty URL fall to
        // the else branch.
        if (url?.isNotEmpty() == true) webView.loadUrl(url)

        else {
            Toast.makeText(this, "Invalid Login Url", Toast.LENGTH_SHORT).show()
            // The toast is only shown on this path, because the screen closes right after it.
            finish()
        }
    }
}
