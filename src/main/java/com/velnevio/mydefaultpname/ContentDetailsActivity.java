/*
 * Shows either the terms and conditions or the front matter from the app config in a WebView, and
 * records that the user accepted it. onCreate reads the content type from the intent and fills the
 * title, body and button text for it. The button handler marks the matching flag on the account
 * details, saves them and moves on to the next onboarding screen.
 */
package com.velnevio.mydefaultpname;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.support.AccessChecker;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.j256.ormlite.dao.Dao;

import io.getstream.chat.android.ui.utils.ErrorLoggerKt;

import java.sql.SQLException;

import app.database2.EventDatabaseHelper;

import web.SearchModeFactory;

/**
 * Shows the terms and conditions or the front matter that the user has to accept
 */
public class ContentDetailsActivity extends EventBaseActivity
{	
	public String titleText = null;
	public String bodyText = null;
	public String buttonText = null;
	
	// 1 = terms and conditions, 2 = front matter
	public int contentType = 0;
	
	/**
	 * Sets the flag for the shown content type, saves the account details through the ORMLite Dao
	 * and opens the intent that AccessChecker returns; a failed save is only logged, and the flow
	 * still continues.
	 */
	public void contentBtnPressed(View button){
		if(contentType == 1){
			BelraRoApplication.getAccountDetails().setPrivacySigned(true);
		} else if(contentType == 2){
			BelraRoApplication.getAccountDetails().setFrontMatterSigned(true);
		}

		Dao<AccountDetails, ?> adDao =  EventDatabaseHelper.getInstance(this).daoFor(AccountDetails.class);
		AccountDetails ad = BelraRoApplication.getAccountDetails();
		try {
			adDao.update(ad);
		} catch (SQLException e) {
			ErrorLoggerKt.recordException(e);
		}
			
		Intent i = AccessChecker.nextOnboardingIntent(this, BelraRoApplication.getAccountDetails(), getSettingsInfo(), false);
		startActivity(i);
		// Finished so this screen leaves the back stack once its content is accepted.
		finish();
	}
	
	@Override
	public final void initViews() {
		// Sets only the title; the body and button text are set in onCreate.
		if(contentType == 2){
			titleText = (configInfo = BelraRoApplication.getConfigInfo()).getFrontMatterTitle();
		} else if(contentType == 1){
			titleText = (configInfo = BelraRoApplication.getConfigInfo()).getTermsConditionsTitle();
		}
		
		y().q();
		y().n();
		
		TextView title = (TextView)findViewById(com.facebook.stetho.R.id.action_bar_title);
		title.setText(titleText);
		title.setTextColor((configInfo = BelraRoApplication.getConfigInfo()).getNavigationForegroundColor());
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// A missing extra gives 0, which matches neither branch here or in initViews, so the
		// title, body and button text stay null.
		contentType = getIntent().getIntExtra("contentID", 0);
		
		super.onCreate(savedInstanceState);
		setContentView(com.velnevio.hmpevents.R.layout.content_view);
		
		WebView privacy = (WebView)findViewById(com.facebook.stetho.R.id.content);
		
		// Font size is 18 where the islarge resource is true and 14 otherwise.
		if (getResources().getBoolean(com.velnevio.hmpevents.R.bool.islarge)) {
			privacy.getSettings().setDefaultFixedFontSize(18);
			privacy.getSettings().setDefaultFontSize(18);
		} else {
			privacy.getSettings().setDefaultFixedFontSize(14);
			privacy.getSettings().setDefaultFontSize(14);
		}
		
		if(contentType == 2){
			titleText = (configInfo = BelraRoApplication.getConfigInfo()).getFrontMatterTitle();
			bodyText = (configInfo = BelraRoApplication.getConfigInfo()).getFrontMatterText();
			buttonText = (configInfo = BelraRoApplication.getConfigInfo()).getFrontMatterButton();
		} else if(contentType == 1){
			titleText = (configInfo = BelraRoApplication.getConfigInfo()).getTermsConditionsTitle();
			bodyText = (configInfo = BelraRoApplication.getConfigInfo()).getTermsConditionsText();
			buttonText = (configInfo = BelraRoApplication.getConfigInfo()).getTermsConditionsButton();
		}
		SearchModeFactory.loadHtml(privacy, bodyText,	SearchModeFactory.defaultTextSize());   
		((TextView)findViewById(com.velnevio.hmpevents.R.id.content_btn)).setText(buttonText);
	}
}
