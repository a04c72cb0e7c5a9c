/*
 * Exposes sendData to page JavaScript. Each string it receives is handed, with kind 22 and this
 * bridge, to a runnable posted to the activity's UI thread.
 */
package app.slideshow;

import android.webkit.JavascriptInterface;

import androidx.media3.exoplayer.MultiActionRunnable;

import com.velnevio.mydefaultpname.WebviewActivity;

public final class WebJsBridge {
    public final WebviewActivity activity;

    public WebJsBridge(WebviewActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void sendData(String data) {
        MultiActionRunnable t = new MultiActionRunnable(
                22, this, data);
        activity.runOnUiThread(t);
    }
}
