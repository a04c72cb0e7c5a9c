/*
 * Onboarding screen that asks whether to use higher-quality (retina) slides when they are
 * available. onCreate loads labels from the app config, binds the views and applies texts,
 * dividers and tint; initViews sets up the toolbar title. The normal button saves false and the
 * other button saves true into SettingsInfo. The choice is then marked as set and written through
 * the settings DAO, and the next onboarding screen from AccessChecker replaces this one.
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

public class SlideQualityActivity extends EventBaseActivity {

	@BindView(R.id.quality_txt) TextView slideQualityInstructions;
	@BindView(R.id.button_holder) LinearLayout buttonHolder;
	@BindView(R.id.normal_btn) TextView option1;
	@BindView(R.id.high_btn) TextView option2;
	@BindView(R.id.slide_quality_iv) ImageView slideQualityImage;
	/**
	 * Null when no config is available; the layout's own texts and the action bar title are then
	 * kept.
	 */
	public LabelProvider labels = null;


	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if ((configInfo = BelraRoApplication.getConfigInfo()) != null) {
			labels = new LabelProvider((configInfo = BelraRoApplication.getConfigInfo()).getLabels());
		}

		// The bound fields used below are only set once this has bound the layout.
		setContentAndBind(R.layout.slide_quality);

		if (labels != null) {
			slideQualityInstructions.setText(labels.getLabel(30));
			option1.setText(labels.getLabel(31));
			option2.setText(labels.getLabel(32));
		}

		buttonHolder.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		buttonHolder.setDividerDrawable(getResources().getDrawable(R.drawable.separator));

		// The tint is applied only when a config exists and declares a question-image tint.
		if ((configInfo = BelraRoApplication.getConfigInfo()) != null 
				&& (configInfo = BelraRoApplication.getConfigInfo()).hasQuestionImageTint()) {
			ActivityInjector.setTint(slideQualityImage, (configInfo = BelraRoApplication.getConfigInfo()).getQuestionImageTint());
		}
	}


	@Override
	public final void initViews() {

		getToolbarHelper().setupToolbar();
		getToolbarHelper().enableHomeButton();
		TextView abTitle = (TextView) findViewById(com.facebook.stetho.R.id.action_bar_title);

		if (labels != null) {
			abTitle.setText(labels.getLabel(29));
		}

		if ((configInfo = BelraRoApplication.getConfigInfo()) != null) {
			abTitle.setTextColor((configInfo = BelraRoApplication.getConfigInfo()).getNavigationForegroundColor());
		}

	}

	public void normalBtnPressed(View v) {
		saveRetinaSetting(false);
		// finish() takes this screen off the back stack, so Back skips it once the next screen is
		// open.
		startActivity(AccessChecker.nextOnboardingIntent(this, BelraRoApplication.getAccountDetails(), getSettingsInfo(), false));
		finish();
	}

	public void highBtnPressed(View v) {
		saveRetinaSetting(true);
		startActivity(AccessChecker.nextOnboardingIntent(this, BelraRoApplication.getAccountDetails(), getSettingsInfo(), false));
		finish();
	}

	/**
	 * Both setters change getSettingsInfo() before the update, so one row write stores the choice
	 * and the answered flag together.
	 */
	public final void saveRetinaSetting(boolean saveFlag) {
		getSettingsInfo().setRetinaSlidesWhenAvailable(saveFlag);

		Dao settingsDao = EventDatabaseHelper.getInstance(this).daoFor(SettingsInfo.class);
		getSettingsInfo().setRetinaSlidesOptionSet(true);
		
		try
		{ 
		    settingsDao.update(getSettingsInfo()); 
		}
		catch (SQLException e)
		{
			// A failed update is only logged, so the next screen still opens with the choice
			// unsaved in the database.
			ErrorLoggerKt.recordException(e);
		}
	}
	
}
