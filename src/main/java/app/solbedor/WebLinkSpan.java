/*
 * Clickable text span that opens the wrapped URLSpan's address in WebviewActivityWithSearch
 * instead of the default link handling, starting it from the stored context.
 */
package app.solbedor;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.velnevio.mydefaultpname.WebviewActivityWithSearch;

public final class WebLinkSpan extends ClickableSpan {
    public final Context context;
    public final URLSpan span;

    public WebLinkSpan(Context context, URLSpan span) {
        this.context = context;
        this.span = span;
    }

    @Override
    public void onClick(View widget) {
        // Launch WebviewActivityWithSearch with the URL
        Intent intent = new Intent(context, WebviewActivityWithSearch.class);
        // The URL is passed under the key webviewUrl, together with two fixed boolean flags.
        intent.putExtra("webviewUrl", span.getURL());
        intent.putExtra("compasseOnlyExtra", true);
        intent.putExtra("isLogin", false);
        context.startActivity(intent);
    }
}
