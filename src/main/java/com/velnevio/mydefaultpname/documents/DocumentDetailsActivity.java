package com.velnevio.mydefaultpname.documents;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.shared.FeedDownloadWorkFactory;
import assets.DocumentAssetDao;
import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.twitter.sdk.android.tweetui.StringUtils;

import java.io.File;
import java.util.List;

/**
 * Activity to view and bookmark a document (extra "documentId") and open its assets: a downloaded
 * PDF (after the storage permissions), a downloaded MP3, or a link.
 */
public class DocumentDetailsActivity
extends EventBaseActivity {

	/** Request code of the storage permission request made before a PDF asset is opened. */
	public static final int requestCode = 3;

	public DocumentData document = null;
	public DocumentDataManager documentManager = null;
	public ImageView bookmarkView = null;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.document_details);

		documentManager = new DocumentDataManager(getApplicationContext());
		PresentationSearchCriteria criteria = new PresentationSearchCriteria();
		criteria.putParam("id", getIntent().getStringExtra("documentId"));
		document = (DocumentData) documentManager.q(criteria);
		// A document removed by a sync since the list was shown leaves nothing to display.
		if (document == null) {
			finish();
			return;
		}

		final TextView titleTxt = (TextView) findViewById(R.id.document_title_txt);
		titleTxt.setText(document.getShortTitle());
		final TextView groupTxt = (TextView) findViewById(R.id.document_group_txt);
		final String group = document.getGroup();
		io.getstream.chat.android.ui.utils.ErrorLoggerKt.setTextOrVisibility(groupTxt, group, group, View.GONE);

		bookmarkView = (ImageView) findViewById(R.id.bookmark_iv);
		showBookmark();
		showAssets();
	}

	@Override
	public final void initViews() {
		optionsMenuHelper = io.getstream.chat.android.ui.utils.ErrorLoggerKt.create_actionBarHandler(16, getConference2());
		bannerLoader = new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(getAppInfo(), imageCacheHelper, appCacheHelper, getEventDataHelper()).build("Default");
	}

	/**
	 * One button per asset of the document. PDF and MP3 assets open the file ImagePreloader saved in
	 * the files directory; while it is not downloaded yet, their URL is opened as given.
	 */
	public void showAssets() {
		final LinearLayout assetsLayout = (LinearLayout) findViewById(R.id.document_assets_layout);
		PresentationSearchCriteria criteria = new PresentationSearchCriteria();
		criteria.putParam("documentId", document.getId());
		List<DocumentAssetData> assets = (List<DocumentAssetData>) new DocumentAssetDao(getApplicationContext()).query(criteria);
		for (DocumentAssetData asset : assets) {
			Button button = new Button(this);
			File file = new File(getFilesDir(), FeedDownloadWorkFactory.fileNameFromUrl(asset.getUrl()));
			if (asset.isPdf()) {
				button.setText(R.string.document_asset_pdf);
				button.setOnClickListener(file.exists()
						? new PermissionRequestClickListener(this, file, asset)
						: new AssetUrlClickListener(this, asset));
			} else if (asset.isMp3()) {
				button.setText(R.string.document_asset_audio);
				button.setOnClickListener(file.exists()
						? new AudioClickListener(this, file, asset)
						: new AssetUrlClickListener(this, asset));
			} else {
				button.setText(R.string.document_asset_link);
				button.setOnClickListener(new AssetLinkClickListener(this, asset));
			}
			assetsLayout.addView(button);
		}
	}

	public void showBookmark() {
		if (StringUtils.isTrue(document.getBookmarked())) {
			appCacheHelper.displayImage(bookmarkView, "drawable://" + R.drawable.bookmark_on);
		} else {
			appCacheHelper.displayImage(bookmarkView, "drawable://" + R.drawable.bookmark_off);
		}
	}

	/**
	 * Flips the bookmark flag, swaps the icon to match, then persists the document so the list
	 * screen sees the change.
	 */
	public void toggleBookmark(View v) {
		document.toggleBookmark();
		showBookmark();
		documentManager.L(document);
	}
}
