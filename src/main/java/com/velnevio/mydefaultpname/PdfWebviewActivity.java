/*
 * Displays a PDF by loading a viewer page bundled in the app assets and passing the "pdfName"
 * extra as its pdf query parameter. The toolbar title comes from the "title" extra. The WebView
 * cache is cleared on each pause, and the page is reloaded on each resume.
 */
package com.velnevio.mydefaultpname;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.base.EventBaseActivity;

import io.getstream.chat.android.ui.utils.ErrorLoggerKt;

public class PdfWebviewActivity extends EventBaseActivity {

    public WebView webView = null;

    @Override
    public final void initViews() {
        optionsMenuHelper = ErrorLoggerKt.create_actionBarHandler(16, getConference2());
        optionsMenuHelper.setTitle(getIntent().getStringExtra("title"));
        bannerLoader = new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(getAppInfo(), imageCacheHelper, appCacheHelper, getEventDataHelper()).build("Default");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.pdf_webview);

        String pdfUrl = getIntent().getStringExtra("pdfName");

        webView = (WebView) findViewById(R.id.pdf_webview);
        WebSettings settings = webView.getSettings();
        // Script runs in the page, and file URLs may read other file URLs, but universal access
        // from file URLs is switched off.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setBuiltInZoomControls(true);
        webView.setWebChromeClient(new WebChromeClient());
        // Uri.encode escapes reserved characters so the name stays one query value; for example "a
        // b&c.pdf" becomes "a%20b%26c.pdf".
        String format = "file:///android_asset/pdfviewer/index.html?pdf=" + Uri.encode(pdfUrl);
        webView.loadUrl(format);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Passing true also deletes the WebView's disk cache files, not only the memory cache.
        webView.clearCache(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The javascript: URL runs a reload inside the current page; onResume also follows the
        // first onCreate, so the page is reloaded right after its first load.
        webView.loadUrl("javascript:window.location.reload( true )");
    }
}
