/*
 * The dialog's view is built in code: a vertical layout with a padded title above a WebView that
 * renders the HTML argument. Missing or unreadable colours fall back to a white title bar with
 * black text.
 */
package pelmeto

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/**
 * Shows an HTML text (an event's info page) in a dialog, under a title bar in the event's
 * navigation colors. Arguments: TITLE, HTML, BG_COLOR and FG_COLOR (hex colors, optional).
 */
class WebViewDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // With no arguments, the bundle is empty, which gives a blank title, an empty page and the
        // fallback colours.
        val args = arguments ?: Bundle()
        val context = inflater.context
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL

        // This converts 16 dp to pixels: at density 2.0 the padding is 32 px.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val title = TextView(context)
        title.text = args.getString("TITLE").orEmpty()
        title.setPadding(padding, padding, padding, padding)
        title.setBackgroundColor(parseColor(args.getString("BG_COLOR"), Color.WHITE))
        title.setTextColor(parseColor(args.getString("FG_COLOR"), Color.BLACK))
        root.addView(title, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val webView = WebView(context)
        webView.loadDataWithBaseURL(null, args.getString("HTML").orEmpty(), "text/html", "UTF-8", null)
        root.addView(webView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return root
    }

    private fun parseColor(hex: String?, fallback: Int): Int =
        try {
            // Trimming lets " #FF0000 " parse. A blank value uses the fallback, and so does a
            // string Color.parseColor rejects, such as "reddish".
            if (hex.isNullOrBlank()) fallback else Color.parseColor(hex.trim())
        } catch (e: IllegalArgumentException) {
            fallback
        }
}
