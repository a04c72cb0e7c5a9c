/*
 * One WebViewClient serves two screens and picks its behaviour by type: the LMS-login constructor
 * sets 0 and the WebviewActivity constructor sets 1. Each callback casts host to the matching
 * activity. onPageStarted sets loading and shows that screen's spinner, and onPageFinished later
 * hides it. On the login screen, onPageFinished also watches for a /user/ URL, saves the user id
 * and login time, and opens the LMS home screen. For type 1, shouldOverrideUrlLoading keeps tel:,
 * mailto:, snapchat and document links from loading as plain pages.
 */
package app.webview

import validation.UrlValidator
import android.content.Intent
import android.graphics.Bitmap
import android.net.MailTo
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.work.PreferenceStore
import com.velnevio.hmpevents.R
import com.velnevio.mydefaultpname.WebviewActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.home.LmsHomeActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.lms.login.LmsLoginActivity
import com.velnevio.mydefaultpname.base.EventBaseActivity
import com.twitter.sdk.android.tweetui.StringUtils

class LoginWebViewClient : WebViewClient {
    val type: Int
    val host: EventBaseActivity
    /**
     * False until the first onPageStarted. Nothing here sets it back to false, so after the first
     * page start it stays true.
     */
    var loading: Boolean = false

    /**
     * Private, so every instance pairs type with the activity class that the callbacks cast host
     * to.
     */
    private constructor(type: Int, host: EventBaseActivity) {
        this.type = type
        this.host = host
    }

    constructor(activity: WebviewActivity) : this(1, activity) {
        loading = false
    }

    constructor(activity: LmsLoginActivity) : this(0, activity)

    override fun onPageFinished(view: WebView?, url: String?) {
        when (type) {
            0 -> {
                super.onPageFinished(view, url)
                val host = this.host as LmsLoginActivity
                if (!host.isDestroyed && !host.isFinishing) {
                    if (!this.loading) {
                        // A page that finishes before any onPageStarted is loaded again, and that
                        // second load goes through onPageStarted.
                        if (url != null && view != null) view.loadUrl(url)
                    } else if (url != null && url.length > 0 &&
                        (url.contains("/user/") || url.contains("/user")) &&
                        !url.contains("login")) {
                        // Any URL containing "/user/" also contains "/user", so only the "/user/"
                        // case acts. A URL such as "/users" matches the outer test but saves
                        // nothing and leaves the spinner visible.
                        when {
                            url.contains("/user/") -> {
                                // the user id is the last path segment
                                val num = url.lastIndexOf("/") + 1
                                // For ".../user/42", num points just past the last '/', so "42" is
                                // saved. A URL ending in "/user/" gives num equal to its length,
                                // so nothing is saved.
                                if (url.length > num) {
                                    val substring = url.substring(num)
                                    if (substring.length > 0) {
                                        PreferenceStore.putValue("lmsUserId", substring)
                                        // The user id and the login time in milliseconds are
                                        // stored before the home screen starts.
                                        PreferenceStore.putLong(System.currentTimeMillis(), "lmsLastLogin")
                                        host.startActivity(Intent(host, LmsHomeActivity::class.java))
                                    }
                                }
                            }
                        }
                    } else {
                        // The spinner is hidden only here, on pages that are not treated as a user
                        // page.
                        host.webViewLoading.setVisibility(View.GONE)
                    }
                }
            }
            else -> {
                // For type 1, the WebView is shown and the spinner hidden only after a page start
                // has set loading. A null view throws.
                if (this.loading) {
                    view!!.setVisibility(View.VISIBLE)
                    (this.host as WebviewActivity).findViewById<View>(R.id.loading)?.setVisibility(View.GONE)
                }
            }
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        when (type) {
            0 -> {
                super.onPageStarted(view, url, favicon)
                loading = true
                (host as LmsLoginActivity).webViewLoading.setVisibility(View.VISIBLE)
            }
            else -> {
                super.onPageStarted(view, url, favicon)
                loading = true
                (host as WebviewActivity).findViewById<View>(R.id.loading)?.setVisibility(View.VISIBLE)
            }
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        when (type) {
            1 -> {
                val host = this.host as WebviewActivity
                return when {
                    // A null url throws here. Phone links open the dialer, and returning true
                    // stops the WebView from loading them.
                    url!!.startsWith("tel:") -> {
                        host.startActivity(Intent("android.intent.action.DIAL", Uri.parse(url)))
                        true
                    }
                    url.startsWith("mailto:") -> {
                        val parse = MailTo.parse(url)
                        // The recipient is wrapped in a one-element array for the email extra,
                        // while cc is passed as a single string. The WebView is reloaded after the
                        // mail app is launched.
                        val arrayOf = arrayOf(parse.to)
                        val subject = parse.subject
                        val body = parse.body
                        val cc = parse.cc
                        val intent = Intent("android.intent.action.SEND")
                        intent.putExtra("android.intent.extra.EMAIL", arrayOf)
                        intent.putExtra("android.intent.extra.TEXT", body)
                        intent.putExtra("android.intent.extra.SUBJECT", subject)
                        intent.putExtra("android.intent.extra.CC", cc)
                        intent.setType("message/rfc822")
                        host.startActivity(intent)
                        view!!.reload()
                        true
                    }
                    // Snapchat links, matched case-insensitively, are swallowed: true is returned
                    // and nothing is opened.
                    StringUtils.isNotEmpty(url) && url.lowercase().startsWith("snapchat://") ->
                        true
                    // A document URL is reloaded inside the Google Docs viewer with the raw url
                    // appended unencoded. A URL already wrapped in the viewer returns true and is
                    // not loaded again.
                    UrlValidator.isDocumentUrl(url) -> {
                        if (url.startsWith("https://docs.google.com/viewer?url=")) {
                            true
                        } else {
                            view!!.loadUrl("https://docs.google.com/viewer?url=$url")
                            true
                        }
                    }
                    // Only plain http and https links are left to the WebView, by returning false.
                    // Every other scheme is blocked.
                    url.startsWith("http://") || url.startsWith("https://") ->
                        false
                    else -> true
                }
            }
            else -> {
                // The login screen keeps the default link handling.
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
    }
}
