package app.measurement;

import android.content.Context;
import android.webkit.WebView;

import app.exhibitor.BoothInfoEvent;
import app.exhibitor.ExhibitorMapFragment;
import app.provider.ResultConsumer;
import app.share.ShareIntentHelper;

import com.velnevio.mydefaultpname.conference.Conference;

import org.json.JSONObject;

/**
 * Deferred action whose behaviour depends on kind (a merged class, like DelayedRunnable2):
 * 14 pushes the conference's unsynced changes (context, conference), 17 runs a download only on
 * wifi (context, runnable), 24 shows a booth on the exhibitor map (fragment, BoothInfoEvent) and
 * 29 hands a background result to its consumer (consumer, result).
 */
public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object value;
    public final boolean flag;

    public DelayedRunnable(Object owner, int kind, Object value, boolean flag) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
        this.flag = flag;
    }

    public DelayedRunnable(int kind, Object owner, Object value) {
        this(owner, kind, value, false);
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 14: {
                // The same pass as ActivityLauncher.retrieveConferenceInfo: wait for a connection,
                // then send every stored change of the conference not yet on the server. Runs on
                // the caller's executor, so the wait never blocks the caller.
                Conference conference = (Conference) this.value;
                if (conference == null) {
                    return;
                }
                new app.navigation.BackgroundTask((Context) this.owner, 0, conference.getEventId()).run();
                return;
            }
            case 17: {
                // Under the wifi-only setting a download starts only while wifi is connected; a
                // skipped file is still missing, so the next preload pass tries it again.
                if (ShareIntentHelper.isWifiConnected((Context) this.owner)) {
                    ((Runnable) this.value).run();
                }
                return;
            }
            case 24: {
                // Posted after the map was zoomed all the way out, so the booth is selected on the
                // whole map.
                ExhibitorMapFragment fragment = (ExhibitorMapFragment) this.owner;
                WebView webView = fragment.webView;
                BoothInfoEvent event = (BoothInfoEvent) this.value;
                if (webView == null || event.booth == null) {
                    return;
                }
                webView.loadUrl("javascript:selectBooth(" + JSONObject.quote(String.valueOf(event.booth.getBoothID())) + ");");
                return;
            }
            case 29: {
                ResultConsumer consumer = (ResultConsumer) this.owner;
                // No consumer means nobody waits for the result.
                if (consumer != null) {
                    consumer.accept(this.value);
                }
                return;
            }
            default:
                throw new IllegalArgumentException("No DelayedRunnable of kind " + this.kind);
        }
    }
}
