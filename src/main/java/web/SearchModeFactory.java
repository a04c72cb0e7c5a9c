package web;

import android.graphics.Color;
import android.webkit.WebView;

/**
 * Shows HTML text in a web view at a given font size (px), on a transparent background.
 */
public final class SearchModeFactory {

    private SearchModeFactory() {
    }

    public static int defaultTextSize() {
        return 12;
    }

    public static void loadHtml(WebView view, String html, int textSize) {
        view.setBackgroundColor(Color.TRANSPARENT);
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>body{font-size:" + textSize + "px;margin:0;word-wrap:break-word;}</style></head><body>"
                + (html == null ? "" : html) + "</body></html>";
        view.loadDataWithBaseURL(null, page, "text/html", "UTF-8", null);
    }

    /**
     * The same page on the given background and text colours, each an ARGB int as hex text
     * (Integer.toHexString, e.g. "ff000000" for opaque black).
     */
    public static void loadHtml(WebView view, String html, int textSize, String backgroundHex, String foregroundHex) {
        int background = (int) Long.parseLong(backgroundHex, 16);
        int foreground = (int) Long.parseLong(foregroundHex, 16);
        view.setBackgroundColor(background);
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>body{font-size:" + textSize + "px;margin:0;word-wrap:break-word;color:" + cssColor(foreground)
                + ";background-color:" + cssColor(background) + ";}</style></head><body>"
                + (html == null ? "" : html) + "</body></html>";
        view.loadDataWithBaseURL(null, page, "text/html", "UTF-8", null);
    }

    private static String cssColor(int argb) {
        return "rgba(" + Color.red(argb) + "," + Color.green(argb) + "," + Color.blue(argb) + ","
                + (Color.alpha(argb) / 255f) + ")";
    }
}
