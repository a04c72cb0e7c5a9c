/*
 * Shows the companies sharing one booth, and closes at once when the launching intent carries no
 * booth. The booth's name is drawn as HTML text. The website row is filled and made clickable only
 * when the text is not blank. The co-exhibitor list from the booth is handed to a list adapter
 * together with this screen's image loader.
 */
package com.velnevio.mydefaultpname.booths;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.base.EventBaseActivity;

import app.booth.CoExhibitorAdapter;
import app.booth.WebsiteClickListener;
import app.images.ImageLoaderHelper;

/**
 * The companies sharing a booth (extra "boothDataExtra"): the booth's name, its website link,
 * and the list of co-exhibitors with their logos.
 */
public class CoExhibitorActivity extends EventBaseActivity {

    public static int stability = 0;

    public BoothData boothData;
    /**
     * One loader for the whole screen, passed into the adapter so every row's logo goes through
     * the same instance.
     */
    public final ImageLoaderHelper imageLoader = new ImageLoaderHelper();

    @Override
    public final void initViews() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.co_exhibitor_list);
        boothData = (BoothData) getIntent().getSerializableExtra("boothDataExtra");
        // Without a booth nothing can be drawn, so the screen ends; the return keeps the view
        // setup below from touching a null booth.
        if (boothData == null) {
            finish();
            return;
        }

        TextView nameView = findViewById(R.id.co_exhibitor_booth_name_tv);
        // The name may hold HTML markup, so fromHtml turns it into styled text; for example "A
        // &amp; B" shows as "A & B".
        nameView.setText(Html.fromHtml(boothData.getCompanyDisplayName()));

        TextView websiteView = findViewById(R.id.co_exhibitor_website_tv);
        String website = boothData.getCompanyWebsite();
        // A null or blank website hides the row, and GONE also frees its space; a value of "   "
        // counts as no website.
        if (website != null && website.trim().length() > 0) {
            websiteView.setText(website);
            websiteView.setOnClickListener(new WebsiteClickListener(this));
        } else {
            websiteView.setVisibility(View.GONE);
        }

        ListView listView = findViewById(R.id.co_exhibitor_lv);
        listView.setAdapter(new CoExhibitorAdapter(this, boothData.getCoExhibitorList().getList(), imageLoader));
    }
}
