/*
 * Rows are drawn from items by position: the element title on the bucket colours, plus a WebView
 * holding the element's HTML when the row is expanded. items is public, so whoever owns the list
 * fills it or flips a row's expanded flag and then redraws the list. getView sets every
 * visibility, colour and rotation on each call.
 */
package moreinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.hmpevents.R;

import java.util.ArrayList;

/**
 * The rows of a "more info" page (MoreInfoActivity) in the page's bucket colours: each element's
 * title, and for an expanded HTML element its text below it.
 */
public final class MoreInfoAdapter extends BaseAdapter {
    public final Context context;
    public final int layoutRes;
    /**
     * Each entry must be a MoreInfoRow, because getView casts it without a check.
     */
    public ArrayList items = new ArrayList();
    public int backgroundColor;
    public int foregroundColor;
    public int bucketBackgroundColor;
    public int bucketForegroundColor;

    public MoreInfoAdapter(Context context, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still holds the previous item's state, so everything below is set both
        // ways rather than only when needed.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutRes, parent, false);
        MoreInfoRow item = (MoreInfoRow) items.get(position);
        row.setBackgroundColor(bucketBackgroundColor);
        TextView title = row.findViewById(R.id.lblListItem);
        title.setText(item.element.getTitle());
        title.setTextColor(bucketForegroundColor);

        String html = item.element.getHtml();
        // A row shows its text only when it is expanded and also has HTML. An expanded element
        // without HTML stays closed.
        boolean open = item.expanded && html != null;
        View webViewContainer = row.findViewById(R.id.webViewContainer);
        WebView webView = row.findViewById(R.id.webView);
        webViewContainer.setVisibility(open ? View.VISIBLE : View.GONE);
        webView.setVisibility(open ? View.VISIBLE : View.GONE);
        if (open) {
            // The HTML is loaded only into an open row, and closed rows just hide the WebView.
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
        ImageView arrow = row.findViewById(R.id.open_arrow);
        // The arrow shows only on rows that can open, and it turns 90 degrees while the row is
        // expanded.
        arrow.setVisibility(html != null ? View.VISIBLE : View.GONE);
        arrow.setRotation(item.expanded ? 90f : 0f);
        arrow.setColorFilter(bucketForegroundColor);
        return row;
    }
}
