package app.handlers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import app.exhibitor.ExhibitorMapFragment;

/**
 * Main-thread timers of the exhibitor map, by kind: 3 is the fragment's timeout after the booth
 * coordinates were sent (the map is shown when it fires), 4 is a pending task holding the map's
 * web view until it is cancelled or the fragment goes away.
 */
public final class TimeoutHandler extends Handler {
    public final int kind;
    public final ExhibitorMapFragment fragment;
    public WebView webView;

    public TimeoutHandler(ExhibitorMapFragment fragment, int kind) {
        super(Looper.getMainLooper());
        this.kind = kind;
        this.fragment = fragment;
    }

    public TimeoutHandler(int kind) {
        this(null, kind);
    }

    /** Does the timer's work now instead of waiting for its message (the map's scale changed). */
    public void run() {
        handleMessage(null);
    }

    /** Drops every message and callback still waiting. */
    public void cancel() {
        removeCallbacksAndMessages(null);
    }

    @Override
    public void handleMessage(Message msg) {
        if (kind == 3 && fragment != null && fragment.webView != null) {
            fragment.webView.setVisibility(View.VISIBLE);
        } else if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
    }
}
