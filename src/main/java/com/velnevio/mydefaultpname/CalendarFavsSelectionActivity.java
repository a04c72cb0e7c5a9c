/*
 * Asks the user how favorites should reach the device calendar. onCreate binds the views, then
 * uses config info, when present, to show custom instructions and tint the image. The two add
 * buttons request calendar read and write permissions with a CalendarFavsOptionCallback carrying
 * option 1 or 2, while the no-favorites button saves option 0 directly. finishAfterSync then
 * closes the screen, first starting a background calendar sync and the next onboarding screen when
 * both account details and settings exist.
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
import com.velnevio.mydefaultpname.CalendarFavsOptionCallback;
import com.j256.ormlite.dao.Dao;
import com.twitter.sdk.android.tweetui.StringUtils;

import app.database2.EventDatabaseHelper;
import app.support.AccessChecker;
import app.tasks.ContextRunnable;
import injector.ActivityInjector;

import io.getstream.chat.android.ui.utils.ErrorLoggerKt;

import java.sql.SQLException;

/** This Activity shows calendar instructions and prompts the user
 * for his/her calendar desire. */
public class CalendarFavsSelectionActivity extends EventBaseActivity {
	@BindView(R.id.button_holder)
	LinearLayout buttonHolder;
	@BindView(R.id.calendar_desc)
	TextView calendarDescription;
	@BindView(R.id.calendar_iv)
	ImageView calendarImage;

	public static final int DEFAULT_OPTION = 0;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentAndBind(R.layout.calendar_favs_selection);
		// Custom instructions replace the default text only when config exists and the
		// instructions pass the StringUtils.isNotEmpty check.
		if ((configInfo = BelraRoApplication.getConfigInfo()) != null
				&& StringUtils.isNotEmpty((configInfo = BelraRoApplication
						.getConfigInfo()).getCalenderInstructions())) {
			calendarDescription.setText((configInfo = BelraRoApplication
					.getConfigInfo()).getCalenderInstructions());
		}

		// Dividers appear only between the buttons in the holder, drawn with the separator
		// drawable.
		buttonHolder.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		buttonHolder.setDividerDrawable(getResources().getDrawable(
				R.drawable.separator));
		if ((configInfo = BelraRoApplication.getConfigInfo()) != null
				&& (configInfo = BelraRoApplication.getConfigInfo())
						.hasQuestionImageTint()) {
			ActivityInjector.setTint(calendarImage,
					(configInfo = BelraRoApplication
							.getConfigInfo()).getQuestionImageTint());
		}
	}

	@Override
	public final void initViews() {
		y().q();
		y().n();

		TextView actionBarTitle = (TextView) findViewById(com.facebook.stetho.R.id.action_bar_title);
		actionBarTitle.setText(getResources().getString(R.string.calendar));

		// The title color follows the config's navigation foreground color; without config the
		// layout's color stays.
		if ((configInfo = BelraRoApplication.getConfigInfo()) != null) {
			actionBarTitle.setTextColor((configInfo = BelraRoApplication
					.getConfigInfo()).getNavigationForegroundColor());
		}
	}

	public void addFavsCalendarBtnPressed(View view) {
		// The callback receives option 1 along with the permission request; the alarm variant
		// below differs only by passing option 2.
		CalendarFavsOptionCallback calendarFavsDialog = new CalendarFavsOptionCallback(this, 1, 1);
		this.requestPermissions(new String[] {
				"android.permission.WRITE_CALENDAR",
				"android.permission.READ_CALENDAR" }, calendarFavsDialog);
	}

	public void addFavsCalendarAlarmBtnPressed(View view) {
		CalendarFavsOptionCallback calendarFavsDialog = new CalendarFavsOptionCallback(this, 2, 1);
		this.requestPermissions(new String[] {
				"android.permission.WRITE_CALENDAR",
				"android.permission.READ_CALENDAR" }, calendarFavsDialog);
	}

	public final void finishAfterSync() {
		if (BelraRoApplication.getAccountDetails() == null
				|| getSettingsInfo() == null) {
			finish();
		} else {
			// The sync thread gets the application context rather than the activity, since the
			// activity finishes right after starting it; the thread name identifies it in thread
			// dumps.
			new Thread(new ContextRunnable(this.getApplicationContext(), 4), "ESCalendar-syncAllBookmarked")
					.start();
			startActivity(AccessChecker
					.nextOnboardingIntent(this,
							BelraRoApplication
									.getAccountDetails(),
							getSettingsInfo(), true));
			finish();
		}
	}

	public void noFavsBtnPressed(View view) {
		// Expects settings info to be present; both the option and the "option set" flag are
		// written before one DAO update persists them, and finishAfterSync runs even if that
		// update fails.
		getSettingsInfo().setCalendarFavsOption(0);
		Dao<SettingsInfo, String> settingsDao = EventDatabaseHelper
				.getInstance(this).daoFor(SettingsInfo.class);
		getSettingsInfo().setCalendarOptionSet(true);
		SettingsInfo settings = getSettingsInfo();
		try {
			settingsDao.update(settings);
		} catch (SQLException e) {
			ErrorLoggerKt.recordException(e);
		}
		finishAfterSync();
	}
}
