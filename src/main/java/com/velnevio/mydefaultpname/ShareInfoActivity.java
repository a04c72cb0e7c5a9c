/*
 * Onboarding screen that asks whether the user's information may be shared. The two button
 * handlers differ only in the flag they write, "0" or "1". Each sets the flag on the in-memory
 * account details and, if the user's AppUser row can be loaded, on that row too. Each then marks
 * the sharing choice as made, saves the account details, starts the intent from
 * AccessChecker.nextOnboardingIntent and closes this screen. The two bound views are filled in by
 * ShareInfoActivity_ViewBinding.
 */
package com.velnevio.mydefaultpname;

import app.support.AccessChecker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.j256.ormlite.dao.Dao;

import app.database2.EventDatabaseHelper;

import io.getstream.chat.android.ui.utils.ErrorLoggerKt;

import java.sql.SQLException;

import injector.ActivityInjector;

public class ShareInfoActivity extends EventBaseActivity {

	/**
	 * Left package-private so the binding class in the same package can assign the views.
	 */
	@BindView(R.id.button_holder) LinearLayout buttonHolder;
	
	@BindView(R.id.share_info_iv) ImageView shareInfoImage;
	
	@Override
	public final void initViews() {
		y().q();
		y().n();
		((TextView) findViewById(com.facebook.stetho.R.id.action_bar_title)).setText(R.string.sharing);
		((TextView)findViewById(com.facebook.stetho.R.id.action_bar_title)).setTextColor((configInfo = BelraRoApplication.getConfigInfo()).getNavigationForegroundColor());
    }
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentAndBind(R.layout.share_info);
		
		// Dividers are drawn only between the buttons, not before the first or after the last.
		buttonHolder.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		buttonHolder.setDividerDrawable(getResources().getDrawable(R.drawable.separator));
		
		// The image is tinted only when the config defines a question image tint.
		if ((configInfo = BelraRoApplication.getConfigInfo()).hasQuestionImageTint())
		{
			ActivityInjector.setTint(shareInfoImage, (configInfo = BelraRoApplication.getConfigInfo()).getQuestionImageTint());
		}
	} 
	
	public void noShareBtnPressed(View view) {
		BelraRoApplication.getAccountDetails().setAccountShareFlag("0");
		
		Dao<AppUser, String> appUserDao = EventDatabaseHelper.getInstance(getApplicationContext()).daoFor(AppUser.class);
	    AppUser appUser = null;
	    try {
			appUser = appUserDao.queryForId(BelraRoApplication.getAccountDetails().getAccountID());
	    } catch (SQLException e) {
	    	// a failed lookup leaves appUser null
	    }
		// When the lookup failed or no row exists for the account id, only the account details are
		// saved.
		if (appUser != null) {
			appUser.setShareStatus("0");
			try {
				appUserDao.update(appUser);
			} catch (SQLException e) {
				ErrorLoggerKt.recordException(e);
			}
		}
	    
	    Context context = this;
		Dao<AccountDetails, String> accountDao = EventDatabaseHelper.getInstance(context).daoFor(AccountDetails.class);
        // Set in both handlers, so the choice counts as made whichever button was pressed.
        BelraRoApplication.getAccountDetails().setAccountShareOptionSet(true);
		try {
			accountDao.update(BelraRoApplication.getAccountDetails());
		} catch (SQLException e) {
			ErrorLoggerKt.recordException(e);
		}
        
        Intent i = AccessChecker.nextOnboardingIntent(this, 
        		BelraRoApplication.getAccountDetails(), getSettingsInfo(), false);
        startActivity(i);
		// Finishing removes this screen, so going back does not return to the question.
		finish();
	}
	
	/**
	 * Same steps as noShareBtnPressed, with the flag and share status set to "1".
	 */
	public void shareBtnPressed(View view) {
		BelraRoApplication.getAccountDetails().setAccountShareFlag("1");
		
		Dao<AppUser, String> appUserDao = EventDatabaseHelper.getInstance(getApplicationContext()).daoFor(AppUser.class);
        AppUser appUser = null;
        try {
			appUser = appUserDao.queryForId(BelraRoApplication.getAccountDetails().getAccountID());
        } catch (SQLException e) {
        	// a failed lookup leaves appUser null
        }
		if (appUser != null) {
			appUser.setShareStatus("1");
			try {
				appUserDao.update(appUser);
			} catch (SQLException e) {
				ErrorLoggerKt.recordException(e);
			}
		}
		
		Dao<AccountDetails, String> accountDao = EventDatabaseHelper.getInstance(this).daoFor(AccountDetails.class);
        BelraRoApplication.getAccountDetails().setAccountShareOptionSet(true);
		try {
			accountDao.update(BelraRoApplication.getAccountDetails());
		} catch (SQLException e) {
			ErrorLoggerKt.recordException(e);
		}

        
		Intent i = AccessChecker.nextOnboardingIntent(this, BelraRoApplication.getAccountDetails(), getSettingsInfo(), false);
        startActivity(i);
		finish();
	}
}
