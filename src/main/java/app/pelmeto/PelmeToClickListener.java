/*
 * Click handler that moves a WebView through its history: direction 0 steps back one page, and any
 * other value steps forward one page. The WebView and the direction are both fixed at
 * construction.
 */
package app.pelmeto;

import android.view.View;
import android.webkit.WebView;

public final class PelmeToClickListener implements View.OnClickListener {
    public final int direction;
    public final WebView webView;

    public PelmeToClickListener(WebView webView, int direction) {
        this.direction = direction;
        this.webView = webView;
    }

    @Override
    public final void onClick(View view) {
        switch (direction) {
            case 0:
                webView.goBack();
                return;
            default:
                webView.goForward();
                return;
        }
    }
}
