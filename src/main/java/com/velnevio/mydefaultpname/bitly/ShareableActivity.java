package com.velnevio.mydefaultpname.bitly;

import android.os.Bundle;
import android.view.View;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.twitter.sdk.android.tweetui.StringUtils;

import app.share.actions.EmailShareClickListener;
import app.share.actions.ImageShareClickListener;
import app.share.actions.LinkedInShareClickListener;
import app.share.actions.PdfViewClickListener;

/**
 * The ways to share one item (ActivityLauncher.openShareable, extra "shareable"): by email, on
 * LinkedIn, saving its image, or opening its PDF. Options the item has no content for are hidden.
 */
public class ShareableActivity extends EventBaseActivity {

    public Shareable shareable;

    @Override
    public final void initViews() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentAndBind(R.layout.shareable);
        shareable = (Shareable) getIntent().getSerializableExtra("shareable");

        findViewById(R.id.share_email).setOnClickListener(new EmailShareClickListener(this));
        View linkedin = findViewById(R.id.share_linkedin);
        linkedin.setOnClickListener(new LinkedInShareClickListener(this));
        View saveImage = findViewById(R.id.share_save_image);
        saveImage.setOnClickListener(new ImageShareClickListener(this));
        View viewPdf = findViewById(R.id.share_view_pdf);
        viewPdf.setOnClickListener(new PdfViewClickListener(this));
        if (shareable != null) {
            linkedin.setVisibility(StringUtils.isNotEmpty(shareable.getLinkedinExtra()) ? View.VISIBLE : View.GONE);
            saveImage.setVisibility(shareable.hasPhotoRoll() ? View.VISIBLE : View.GONE);
            viewPdf.setVisibility(StringUtils.isNotEmpty(shareable.getPdf()) ? View.VISIBLE : View.GONE);
        }
    }
}
