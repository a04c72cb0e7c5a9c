/*
 * Lists the current event's news items from the local database, newest first. onCreate binds the
 * layout and finds the list. Each onResume queries getConference2's event again, sorts the items
 * by uts, shows the empty view when none match and sets a fresh NewsAdapter over the new list. The
 * adapter fills each row with text, one image per name in icons and the link views, and hands taps
 * to the click listeners in app.news.
 */
package com.velnevio.mydefaultpname.news;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.twitter.sdk.android.tweetui.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.database.EntityDatabaseHelper;
import app.news.ExUrlClickListener;
import app.news.ImageClickListener;
import app.news.IntUrlClickListener;

/**
 * The event's news, newest first: title, date, text, the item's pictures (a tap opens them in
 * NewsTraverseActivity) and its external and internal links.
 */
public class NewsSearchActivity extends EventBaseActivity {

    /** Index of the news item whose picture was opened last. */
    public static int whichIndex = 0;

    public ListView listView;
    /**
     * Replaced wholesale in onResume; each adapter is built over the list current at that moment.
     */
    public List<NewsData> news = new ArrayList<>();

    /**
     * The views are set up in onCreate below, so this hook does nothing.
     */
    @Override
    public final void initViews() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentAndBind(R.layout.news_search);
        listView = findViewById(R.id.news_list);
    }

    @Override
    public void onResume() {
        super.onResume();
        PresentationSearchCriteria criteria = new PresentationSearchCriteria();
        criteria.putParam("appEventID", getConference2().getEventId());
        // Table helper 28 is queried with criteria holding only appEventID, so only this event's
        // items come back; wrapping them in a new ArrayList lets the sort work on a copy rather
        // than on the list query returned.
        news = new ArrayList<>((List<NewsData>) new EntityDatabaseHelper(getApplicationContext(), 28).query(criteria));
        // uts is the posting time in unix seconds; the newest item comes first.
        Collections.sort(news, (a, b) -> Long.compare(parseUts(b), parseUts(a)));
        // Shown only when the query matched nothing.
        findViewById(R.id.empty).setVisibility(news.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setAdapter(new NewsAdapter());
    }

    /**
     * A missing or non-numeric uts sorts as 0, which places it after every item with a positive
     * time.
     */
    private static long parseUts(NewsData data) {
        try {
            return Long.parseLong(data.getUts());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private final class NewsAdapter extends ArrayAdapter<NewsData> {
        NewsAdapter() {
            // The adapter wraps the news list current at construction, which is why onResume
            // builds a new adapter after reassigning news.
            super(NewsSearchActivity.this, R.layout.news_row, news);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row still shows an earlier item, so every view below is set again.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.news_row, parent, false);
            NewsData item = getItem(position);
            ((TextView) row.findViewById(R.id.news_title)).setText(item.getTitle());
            ((TextView) row.findViewById(R.id.news_date)).setText(item.getDateString());
            ((TextView) row.findViewById(R.id.news_text)).setText(item.getText() != null ? Html.fromHtml(item.getText()) : null);

            LinearLayout images = row.findViewById(R.id.news_images);
            // Clears the pictures a recycled row kept from its earlier item before this item's are
            // added.
            images.removeAllViews();
            // icons holds names joined by "@@@", so "a.jpg@@@b.jpg" gives two pictures; an empty
            // or null icons gives none.
            String[] imageNames = StringUtils.isNotEmpty(item.getIcons()) ? item.getIcons().split("@@@") : new String[0];
            for (int i = 0; i < imageNames.length; i++) {
                // Empty pieces, as from a doubled or leading separator, are skipped, but i still
                // counts them, so the listener gets the index within the full array.
                if (imageNames[i].isEmpty()) {
                    continue;
                }
                ImageView image = new ImageView(getContext());
                image.setAdjustViewBounds(true);
                // Width 0 with weight 1 splits the row's width equally among the item's pictures.
                images.addView(image, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                // A picture's address is imageUrl followed directly by its name.
                appCacheHelper.displayImage(image, item.getImageUrl() + imageNames[i]);
                image.setOnClickListener(new ImageClickListener(NewsSearchActivity.this, item, imageNames, i));
            }

            View exUrl = row.findViewById(R.id.news_ex_url);
            // Each link view is visible only when the item has that link, though its listener is
            // set either way.
            exUrl.setVisibility(StringUtils.isNotEmpty(item.getExURL()) ? View.VISIBLE : View.GONE);
            exUrl.setOnClickListener(new ExUrlClickListener(NewsSearchActivity.this, item));
            View intUrl = row.findViewById(R.id.news_int_url);
            intUrl.setVisibility(StringUtils.isNotEmpty(item.getIntURL()) ? View.VISIBLE : View.GONE);
            intUrl.setOnClickListener(new IntUrlClickListener(NewsSearchActivity.this, item));
            return row;
        }
    }
}
