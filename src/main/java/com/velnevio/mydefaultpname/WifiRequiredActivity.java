/*
 * Onboarding screen for the Wi-Fi download choice. onCreate loads labels from the config, binds
 * the views and applies texts, dividers and tint; initViews sets up the toolbar title. The normal
 * button stores setWifiOnly(false) and the other button stores true. The choice is then marked as
 * set, SettingsInfo is written through its DAO, and the next onboarding screen replaces this one.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.j256.ormlite.dao.Dao;

import app.support.AccessChecker;

import app.database2.EventDatabaseHelper;

import labels.LabelProvider;

import io.getstream.chat.android.ui.utils.ErrorLoggerKt;

import java.sql.SQLException;

import injector.ActivityInjector;

public class WifiRequiredActivity extends EventBaseActivity {

	@BindView(R.id.button_holder) LinearLayout buttonHolder;
	@BindView(R.id.normal_btn) TextView option1;
	@BindView(R.id.high_btn) TextView option2;
	@BindView(R.id.wifi_request_iv) ImageView wifiRequestImage;
	/**
	 * Null without a config; the layout's own texts and title are then kept.
	 */
	public LabelProvider labels = null;


	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if ((configInfo = BelraRoApplication.getConfigInfo()) != null) {
			labels = new LabelProvider((configInfo = BelraRoApplication.getConfigInfo()).getLabels());
		}

		setContentAndBind(R.layout.wifi_required);

		if (labels != null) {
			// This screen sets only the two button texts here and the title in initViews; it has
			// no instruction label.
			option1.setText(labels.getLabel(27));
			option2.setText(labels.getLabel(28));
		}

		buttonHolder.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		buttonHolder.setDividerDrawable(getResources().getDrawable(R.drawable.separator));

		// The tint needs both a config and a declared question-image tint.
		if ((configInfo = BelraRoApplication.getConfigInfo()) != null 
				&& (configInfo = BelraRoApplication.getConfigInfo()).hasQuestionImageTint()) {
			ActivityInjector.setTint(wifiRequestImage, (configInfo = BelraRoApplication.getConfigInfo()).getQuestionImageTint());
		}
	}


	@Override
	public final void initViews() {

		getToolbarHelper().setupToolbar();
		getToolbarHelper().enableHomeButton();
		TextView abTitle = (TextView) findViewById(com.facebook.stetho.R.id.action_bar_title);

		if (labels != null) {
			abTitle.setText(labels.getLabel(25));
		}

		if ((configInfo = BelraRoApplication.getConfigInfo()) != null) {
			abTitle.setTextColor((configInfo = BelraRoApplication.getConfigInfo()).getNavigationForegroundColor());
		}

	}

	public void normalBtnPressed(View v) {
		saveWifiSetting(false);
		// finish() takes this screen off the back stack once the next one starts.
		startActivity(AccessChecker.nextOnboardingIntent(this, BelraRoApplication.getAccountDetails(), getSettingsInfo(), false));
		finish();
	}

	public void highBtnPressed(View v) {
		saveWifiSetting(true);
		startActivity(AccessChecker.nextOnboardingIntent(this, BelraRoApplication.getAccountDetails(), getSettingsInfo(), false));
		finish();
	}

	public final void saveWifiSetting(boolean saveFlag) {
		getSettingsInfo().setWifiOnly(saveFlag);
		// The answered flag is set beside the choice, so the single update below stores both.
		getSettingsInfo().setWifiDownloadSet(true);

		Dao settingsDao = EventDatabaseHelper.getInstance(this).daoFor(SettingsInfo.class);
		try
		{ 
		    settingsDao.update(getSettingsInfo()); 
		}
		catch (SQLException e)
		{
			// A failed update is only logged; the buttons still move on to the next screen.
			ErrorLoggerKt.recordException(e);
		}
	}
	
}
