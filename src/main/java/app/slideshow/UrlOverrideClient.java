/*
 * WebView client whose mode decides how links are loaded. Mode 0 lets the WebView load links given
 * as a URL string. Mode 1 loads request-based links itself through loadUrl. All other cases use
 * WebViewClient's default.
 */
package app.slideshow;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class UrlOverrideClient extends WebViewClient {
    public final int mode;
    public UrlOverrideClient(int mode) {
        this.mode = mode;
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (mode == 0) return false;
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (mode == 1) {
            view.loadUrl(request.getUrl().toString());
            return false;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }
}
