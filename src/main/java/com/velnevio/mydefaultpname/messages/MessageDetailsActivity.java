/*
 * Shows one stored message, picked by the "messageId" extra of the intent, and lets the user
 * bookmark it or reply to it. onCreate binds the views, picks the date format and opens the
 * message store. onResume and onNewIntent both pass their intent to showMessage, which loads the
 * message into m, fills the views, marks the message viewed and sets up the reply button.
 * toggleBookmark and reply both read m and sentLabel, so they only work after showMessage has run.
 */
package com.velnevio.mydefaultpname.messages;

import app.database.EntityDatabaseHelper;

import app.gesture.ActionClickListener;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import messaging.ReplyClickListener;

import app.dialog.DialogButtonListener;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.twitter.sdk.android.tweetui.StringUtils;

import io.getstream.chat.android.ui.utils.ErrorLoggerKt;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageDetailsActivity extends EventBaseActivity {
	/** Read by MessageClickListener before it opens the screen; nothing else uses it. */
	public static final int DEFAULT_VALUE = 0;
	/**
	 * Holds the message that showMessage loaded. It stays null until then, and toggleBookmark and
	 * reply read it without a null check.
	 */
	public MessageData m = null;
	public ImageView bookmarkIcon = null;
	public EntityDatabaseHelper messageStore = null;
	public SimpleDateFormat df = null;

	public TextView titleView = null;
	public TextView dateView = null;
	public TextView messageView = null;
	public TextView replyButton = null; 

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_view);

		bookmarkIcon = (ImageView) findViewById(R.id.bookmark_iv);
		titleView = (TextView) findViewById(R.id.title_txt);
		dateView = (TextView) findViewById(R.id.date_txt);
		messageView = (TextView) findViewById(com.facebook.stetho.R.id.message);
		
		// Large screens spell out the whole month name (MMMM), while other screens use the short
		// form (MMM). Both patterns end in hour, minutes and an AM/PM marker with no space before
		// it.
		if (!getResources().getBoolean(R.bool.islarge)) {
			df = new SimpleDateFormat("EEEE, MMM dd - h:mma");
		} else {
			df = new SimpleDateFormat("EEEE, MMMM dd - h:mma");
		}
		
		messageStore = new EntityDatabaseHelper(this, 19);
		replyButton = (TextView)findViewById(R.id.reply);
	}

	@Override
	public final void initViews() {
		optionsMenuHelper = ErrorLoggerKt.create_actionBarHandler(16, getConference2());
		bannerLoader = new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(getAppInfo(),
				imageCacheHelper, appCacheHelper, getEventDataHelper())
				.build("Default");
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		showMessage(getIntent());		
	}
	
	/**
	 * Set by showMessage from the current message's send time, and quoted again by reply above the
	 * original text.
	 */
	public String sentLabel;
	
	/**
	 * Called from onResume and onNewIntent, so a new intent reloads the view in place. If the
	 * lookup fails the screen closes; if it finds no row, m is null and the field reads below throw.
	 */
	public final void showMessage(Intent i) {
		Object found = null;
		try {
			found = messageStore.getDao().queryForId(i.getStringExtra("messageId"));
		} catch (SQLException e) {
			// a failed lookup leaves no message to show, so the error is recorded and the screen closes
			ErrorLoggerKt.recordException(e);
			finish();
			return;
		}
		m = (MessageData) found;

		SpannableStringBuilder ssb = com.bumptech.glide.UiHelpers.nameWithPronouns(m.getTitle(), m.getPronouns(), titleView.getTextSize());
		titleView.setText(ssb);
		// The stored timestamp is in seconds, so appending "000" turns it into milliseconds for
		// Date. For example, "12" becomes 12000 ms. Long.valueOf throws if the stored value is not
		// all digits.
		sentLabel = getString(R.string.message_sent, df.format(new Date(Long.valueOf(m.getSentUnixTimeStamp()+"000"))));
		dateView.setText(sentLabel);
		messageView.setText(m.getMsg());

		// The bookmark flag picks one of two drawable images. toggleBookmark swaps between the
		// same pair.
		if (StringUtils.isTrue(m.getBookmarked())) {
			appCacheHelper.displayImage(bookmarkIcon, "drawable://2131231050");
		} else {
			appCacheHelper.displayImage(bookmarkIcon, "drawable://2131231049");
		}
		
		// The store is only written the first time a message is opened. Later resumes skip the
		// update.
		if (!StringUtils.isTrue(m.getViewed())) {
			m.setViewed("1");
			messageStore.update(m);
		}
		
		// Reply shows only when the message has a sender and the account's share flag is true.
		// INVISIBLE keeps the button's space in the layout. Clearing the listener stops a listener
		// left over from an earlier intent from firing.
		if (StringUtils.isNotEmpty(m.getFrom()) && StringUtils.isTrue(BelraRoApplication.getAccountDetails().getAccountShareFlag())) {
			replyButton.setVisibility(View.VISIBLE);
			replyButton.setOnClickListener(new ReplyClickListener(this));
		} else {
			replyButton.setVisibility(View.INVISIBLE);
			replyButton.setOnClickListener(null);
		}
	}
	
	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		showMessage(intent);
	}

	/**
	 * Flips the flag between "1" and "0", swaps the icon to match and saves the change. m must
	 * already be loaded.
	 */
	public void toggleBookmark(View v) {
		if (StringUtils.isTrue(m.getBookmarked())) {
			m.setBookmarked("0");
			appCacheHelper.displayImage(bookmarkIcon, "drawable://2131231049");
		} else {
			m.setBookmarked("1");
			appCacheHelper.displayImage(bookmarkIcon, "drawable://2131231050");
		}
		messageStore.update(m);
	}
	
	/**
	 * Opens a dialog with a multi-line field for the reply text. Send hands that field to the
	 * ActionClickListener.
	 */
	public void reply(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Send Message");

		final EditText input = new EditText(this);
		input.setSingleLine(false);
		input.setMinLines(3);
		input.setGravity(Gravity.TOP);
		// The three leading newlines leave empty lines above the quote, so the cursor starts where
		// the new text goes.
		input.setText("\n\n\n"+sentLabel+":\n"+m.getMsg());
		
		builder.setView(input);
		builder.setPositiveButton("Send", new ActionClickListener(3, this, input));
		builder.setNegativeButton("Cancel", new DialogButtonListener(12));
		builder.show();
	}
}
