/*
 * Builds one icon for each non-empty account string, in a fixed order, and packs the icons left to
 * right into TableRows of a given width. The fields are held as Object and cast on use, so c must
 * be a Context and each account a String or null before populateRows runs; otherwise a
 * ClassCastException is thrown. Each icon's click is handled by a MultiActionClickListener built
 * with action 0, this builder and that account string.
 */
package com.velnevio.mydefaultpname.badges;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.velnevio.hmpevents.R;
import com.twitter.sdk.android.tweetui.StringUtils;

import java.util.ArrayList;

// Lays out clickable social network icons in rows of a table.
public final class SocialBadgeBuilder {

    public Object c;
    public Object twitter, facebook, linkedIn, blog, googlePlus, website,
            alternateWebsite, pinterest, youtube, instagram;


    public ImageView createIconView(int drawableResID,
            final String socialAccount, String buttonDescription) {

        // getDrawable with a theme argument, here null, needs API level 21 or higher.
        Context context = (Context) c;
        ImageView iconView = new ImageView(context);
        // Adjusting view bounds keeps the drawable's aspect ratio when the 140 px cell width set
        // later constrains it.
        iconView.setAdjustViewBounds(true);
        iconView.setImageDrawable(context.getResources().getDrawable(drawableResID, null));
        iconView.setOnClickListener(
                new MultiActionClickListener(0, this, socialAccount)
        );
        // The description is what accessibility services read for the icon.
        iconView.setContentDescription(buttonDescription);
        return iconView;
    }

    /**
     * columns must be positive. With 0, no row is ever flushed and the modulo in the padding loop
     * throws ArithmeticException.
     */
    public void populateRows(TableLayout tableLayout, int columns) {
        final String googlePlus = (String) this.googlePlus;
        final String youtube = (String) this.youtube;
        final String pinterest = (String) this.pinterest;
        final String instagram = (String) this.instagram;
        final String facebook = (String) this.facebook;
        final String twitter = (String) this.twitter;
        final String blog = (String) this.blog;
        final String alternateWebsite = (String) this.alternateWebsite;
        final String website = (String) this.website;
        final Context c = (Context) this.c;
        // A capacity of 10 matches the ten account fields, the most icons possible.
        ArrayList<ImageView> viewList = new ArrayList<ImageView>(10);
        final String linkedIn = (String) this.linkedIn;
        // Icon order is LinkedIn, website, alternate website, blog, Twitter, Facebook, Instagram,
        // Pinterest, YouTube, Google+. Accounts failing isNotEmpty get no icon.
        if (StringUtils.isNotEmpty(linkedIn)) {
            viewList.add(createIconView(R.drawable.social_badge_linkedin,
                    linkedIn, c.getString(R.string.linked_in_link)));
        }
        if (StringUtils.isNotEmpty(website)) {
            viewList.add(createIconView(R.drawable.social_badge_website,
                    website, c.getString(R.string.website_link)));
        }
        // The alternate website reuses the website drawable and label, so the two icons look and
        // read the same.
        if (StringUtils.isNotEmpty(alternateWebsite)) {
            viewList.add(createIconView(R.drawable.social_badge_website,
                    alternateWebsite, c.getString(R.string.website_link)));
        }
        if (StringUtils.isNotEmpty(blog)) {
            viewList.add(createIconView(R.drawable.social_badge_blog, blog,
                    c.getString(R.string.blog_link)));
        }
        if (StringUtils.isNotEmpty(twitter)) {
            viewList.add(createIconView(R.drawable.social_badge_twitter,
                    twitter, c.getString(R.string.twitter_link)));
        }
        if (StringUtils.isNotEmpty(facebook)) {
            viewList.add(createIconView(R.drawable.social_badge_facebook,
                    facebook, c.getString(R.string.facebook_link)));
        }
        if (StringUtils.isNotEmpty(instagram)) {
            viewList.add(createIconView(R.drawable.social_badge_instagram,
                    instagram, c.getString(R.string.instagram_link)));
        }
        if (StringUtils.isNotEmpty(pinterest)) {
            viewList.add(createIconView(R.drawable.social_badge_pinterest,
                    pinterest, c.getString(R.string.pinterest_link)));
        }
        if (StringUtils.isNotEmpty(youtube)) {
            viewList.add(createIconView(R.drawable.social_badge_youtube,
                    youtube, c.getString(R.string.youtube_link)));
        }
        if (StringUtils.isNotEmpty(googlePlus)) {
            viewList.add(createIconView(R.drawable.social_badge_google,
                    googlePlus, c.getString(R.string.google_plus_link)));
        }

        TableRow tableRow = new TableRow(c);
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.WRAP_CONTENT);
        tableRow.setLayoutParams(params);

        // Each cell is 140 raw pixels wide, not dp, with weight 0 and 12 px margins. This one
        // params object is shared by every icon and spacer.
        TableRow.LayoutParams cellParams = new TableRow.LayoutParams(
                140,
                TableRow.LayoutParams.WRAP_CONTENT, 0);
        cellParams.setMargins(12, 12, 12, 12);
        ImageView iconView;

        for (int i = 0; i < viewList.size(); i++) {
            iconView = viewList.get(i);
            iconView.setLayoutParams(cellParams);
            tableRow.addView(iconView);
            // A row is added to the table once it holds columns views. For example, 7 icons with
            // columns 3 add two full rows and leave 1 icon in the pending row.
            if (tableRow.getChildCount() == columns) {
                tableLayout.addView(
                        tableRow,
                        new TableLayout.LayoutParams(
                                TableLayout.LayoutParams.MATCH_PARENT,
                                TableLayout.LayoutParams.WRAP_CONTENT)
                );
                tableRow = new TableRow(c);
                tableRow.setLayoutParams(params);
            }
        }

        // Spacers share cellParams, so they take the same width and margins as icons. A pending
        // row with no children gets no spacers.
        for (int i = 0; i < (tableRow.getChildCount() % columns); i++) {
            View emptyCell = new View(c);
            emptyCell.setLayoutParams(cellParams);
            tableRow.addView(emptyCell);
        }

        // The pending row is always added, so when the icon count is an exact multiple of columns,
        // or zero, the table ends with an empty row.
        tableLayout.addView(
                tableRow,
                new TableLayout.LayoutParams(
                        TableLayout.LayoutParams.MATCH_PARENT,
                        TableLayout.LayoutParams.WRAP_CONTENT)
        );

    }

}
