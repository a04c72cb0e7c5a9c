/*
 * Shows a form for the user's first name, last name and email, prefilled from the application's
 * AccountDetails, and colors its header from the config. Tapping update goes through
 * SendInfoClickListener to sendInfo. sendInfo validates the input, writes it into AccountDetails,
 * saves that row and starts AccountBackgroundTask in mode 0. That task uses progressDialog4 and
 * reads the same AccountDetails, so sendInfo stores the values before starting it.
 */
package com.velnevio.mydefaultpname.account;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import app.database2.EventDatabaseHelper;

public class BasicProfileActivity extends EventBaseActivity {

	public EditText firstNameField;

	public EditText lastNameField;

	public EditText emailField;

	/**
	 * Set by AccountBackgroundTask.onPreExecute in mode 0 and dismissed in its onPostExecute0;
	 * null until then.
	 */
	public ProgressDialog progressDialog4 = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basic_profile);

		// enter firstname
		firstNameField = (EditText) findViewById(R.id.first_name_et);
		firstNameField.setText(BelraRoApplication.getAccountDetails().getAccountFirstName());

		lastNameField = (EditText) findViewById(R.id.last_name_et);
		lastNameField.setText(BelraRoApplication.getAccountDetails().getAccountLastName());

		emailField = (EditText) findViewById(R.id.email_et);
		emailField.setText(BelraRoApplication.getAccountDetails().getAccountEmail());

		// The email field is hidden only when config exists and hideUserEmailReq() is true; with
		// no config it stays visible.
		if ((configInfo = BelraRoApplication.getConfigInfo()) != null) {
			if ((configInfo = BelraRoApplication.getConfigInfo()).hideUserEmailReq()) {
				emailField.setVisibility(View.GONE);
			}
		}

		((TextView) findViewById(butterknife.R.id.title))
				.setText(getString(R.string.update_basic_user_details));

		findViewById(R.id.update).setOnClickListener(
				new SendInfoClickListener(this));

		// Without config the header keeps its layout colors. The update listener is already
		// attached above, so the form still works.
		if ((configInfo = BelraRoApplication.getConfigInfo()) == null) {
			return;
		}

		RelativeLayout header = (RelativeLayout) findViewById(R.id.header);
		// Only direct children of the header are recolored: a TextView gets the nav foreground
		// color as its text color and an ImageView gets it as a tint on its drawable, while other
		// views are left alone. Color.parseColor throws IllegalArgumentException for a color
		// string it cannot parse.
		for (int i = 0; i < header.getChildCount(); i++) {
			View child = header.getChildAt(i);
			if (child instanceof TextView) {
				TextView t = (TextView) child;
				t.setTextColor(Color.parseColor((configInfo = BelraRoApplication.getConfigInfo()).getNavFgColor()));
			} else if (child instanceof ImageView) {
				ImageView i_v = (ImageView) child;
				Drawable img = i_v.getDrawable();
				img.setTint(Color.parseColor((configInfo = BelraRoApplication.getConfigInfo()).getNavFgColor()));
			}
		}
		header.setBackground(new ColorDrawable(Color.parseColor((configInfo = BelraRoApplication.getConfigInfo()).getNavBgColor())));
	}

	/**
	 * Left empty; the views are set up in onCreate.
	 */
	@Override
	public void initViews() {
	}

	/**
	 * Checks run in order and stop at the first failure, each showing a popup: first name, then
	 * last name, then email. Only when all pass are the values stored and uploaded.
	 */
	public void sendInfo(View v) {
		final String fName = firstNameField.getText().toString();
		final String lName = lastNameField.getText().toString();
		final String email = emailField.getText().toString();

		if (!com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(fName)) {
			io.getstream.chat.android.ui.utils.ErrorLoggerKt.startPopupActivity(this, "First Name Required",
					getString(R.string.valid_first_name));
		} else if (!com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(lName)) {
			io.getstream.chat.android.ui.utils.ErrorLoggerKt.startPopupActivity(this, "Last Name Required",
					getString(R.string.valid_last_name));
		} else if ((configInfo = BelraRoApplication.getConfigInfo()) != null
				&& !(configInfo = BelraRoApplication.getConfigInfo()).hideAppUserEmail()
				&& com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(email)
				&& (!email.contains("@") || !email.contains("."))) {
			// Reached only when config exists, hideAppUserEmail() is false, the email passes
			// isNotEmpty and it lacks '@' or '.'. For example, a@b fails for lacking '.', while an
			// empty email skips this check.
			io.getstream.chat.android.ui.utils.ErrorLoggerKt.startPopupActivity(this, "Valid Email Required",
					getString(R.string.valid_email));
		} else {
			// The names always go into AccountDetails; the email is stored only when config exists
			// and hideUserEmailReq() is false.
			BelraRoApplication.getAccountDetails().setAccountFirstName(fName);
			BelraRoApplication.getAccountDetails().setAccountLastName(lName);
			if ((configInfo = BelraRoApplication.getConfigInfo()) != null
					&& !(configInfo = BelraRoApplication.getConfigInfo()).hideUserEmailReq()) {
				BelraRoApplication.getAccountDetails().setAccountEmail(email);
			}
			Dao accountDetailsDao = EventDatabaseHelper.getInstance(getApplicationContext())
					.daoFor(AccountDetails.class);
			AccountDetails tempAccountDetailsHolder = BelraRoApplication.getAccountDetails();
			// A failed local update is passed to recordException and the upload still starts.
			try {
				accountDetailsDao.update(tempAccountDetailsHolder);
			} catch (SQLException e) {
				io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
			}
			// The empty Integer array satisfies the cast in doInBackground0, and the upload starts
			// after the local save above.
			new AccountBackgroundTask(this, 0).execute(new Integer[0]);
		}
	}
}
