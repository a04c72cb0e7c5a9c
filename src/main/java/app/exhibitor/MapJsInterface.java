/*
 * Receives calls from the map page's JavaScript: booth selection, showing the map and invalidation
 * become EventBus posts for subscribers, and the logging methods print page text.
 */
package app.exhibitor;

import org.greenrobot.eventbus.EventBus;

public final class MapJsInterface {
    @android.webkit.JavascriptInterface
    public void boothSelected(String boothId) {
        BoothIdEvent event = new BoothIdEvent(boothId);
        EventBus.getDefault().post(event);
    }
    @android.webkit.JavascriptInterface
    public void showMap() {
        EventBus.getDefault().post(new EmptyHolder());
    }
    @android.webkit.JavascriptInterface
    public void invalidate() {
        EventBus.getDefault().post(new InvalidateMapEvent());
    }

    @android.webkit.JavascriptInterface
    public void processHTML(String html) {
        int chunkSize = 1000;
        // The bound adds one slice for any remainder, so 2500 characters print as 0-1000,
        // 1000-2000 and 2000-2500, while exactly 2000 ends with an empty slice.
        for (int i = 0; i <= html.length() / chunkSize; i++) {
            int start = i * chunkSize;
            int end = (i + 1) * chunkSize;
            if (end > html.length()) {
                end = html.length();
            }
            System.out.println(html.substring(start, end));
        }
    }

    @android.webkit.JavascriptInterface
    public void logMessage(String msg) {
        System.out.println(msg);
    }
}
