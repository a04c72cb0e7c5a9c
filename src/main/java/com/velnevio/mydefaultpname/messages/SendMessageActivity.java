/*
 * Writes a message to the app user passed in the "appUser" extra. It saves the message locally and
 * queues it for syncing. onCreate reads the recipient and binds the input field. sendMessage needs
 * both, and it runs from the options menu. It first stores a MessageData row, then a SyncData row
 * that points at it by id and carries the message fields joined by "@@@". Back presses go through
 * a confirmation dialog. callSuperOnBackPressed lets code outside the class run the default back
 * behaviour that onBackPressed overrides.
 */
package com.velnevio.mydefaultpname.messages;

import toolbar.ToolbarConfig;

import gesture.ActivityClickListener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.dialog.DialogButtonListener;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.j256.ormlite.dao.Dao;

import app.database2.EventDatabaseHelper;

import app.navigation.ActivityLauncher;

import io.getstream.chat.android.ui.utils.ErrorLoggerKt;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.UUID;

public class SendMessageActivity extends EventBaseActivity {

	public EditText messageInput = null;
	public TextView toNameView = null;
	
	public AppUser recipient = null;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_message);
		toNameView = (TextView) findViewById(R.id.to_name_txt);
		messageInput = (EditText) findViewById(com.facebook.stetho.R.id.message);
		
		// The launching intent must carry an AppUser under "appUser". The next line and
		// sendMessage both read its fields.
		recipient = (AppUser) getIntent().getSerializableExtra("appUser");
		
		toNameView.setText(recipient.getFirstName() +" "+recipient.getLastName());
		
	}
	
	@Override
	public final void initViews() {
		optionsMenuHelper = new ToolbarConfig(10, getConference2());

	}
	
	/**
	 * v is never read, so onOptionsItemSelected can pass null.
	 */
	public void sendMessage(View v) {
		String nameFrom = BelraRoApplication.getAccountDetails().getAccountShareFirstName() + " " + BelraRoApplication.getAccountDetails().getAccountShareLastName();
		String from = BelraRoApplication.getAccountDetails().getAccountID();
		String message = messageInput.getText().toString();
		String title = "Message To " + recipient.getFirstName() + " " + recipient.getLastName();
		String messageType = "m";
		String image = "";
		String link = "";
		String to = recipient.getAccountID();
		String guid = UUID.randomUUID().toString();
		// Whole seconds as a string, matching what MessageDetailsActivity expects when it appends
		// "000". For example, 1234567 ms becomes "1234".
		String unixTimestamp = "" + System.currentTimeMillis()/1000;
		
		// Insert message into local database as viewed
		MessageData msgData = new MessageData();
		msgData.setTitle(title);
		msgData.setFrom(from);
		msgData.setGuid(guid);
		msgData.setMsg(message);
		msgData.setSentUnixTimeStamp(unixTimestamp);
		msgData.setTo(to);
		msgData.setType(messageType);
		// Stored as viewed, so opening it later in MessageDetailsActivity does not write it again.
		msgData.setViewed("1");
		msgData.setImage(image);
		msgData.setLink(link);
		try {
			EventDatabaseHelper.getInstance(this).daoFor(MessageData.class).create(msgData);
		} catch (SQLException e) {
			ErrorLoggerKt.recordException(e);
		}
			
		// queue the message for syncing
		String dataType = "MessageData";
		// The fields are joined by position, so their order forms the payload. The order is:
		// sender account, event, client, recipient, "From" plus the sender's name, message text,
		// link, and a new UUID separate from the message guid.
		ArrayList<String> postData = new ArrayList<String>();
		postData.add(from);
		postData.add(BelraRoApplication.getAccountDetails().getAccountEventID());
		postData.add(BelraRoApplication.getAccountDetails().getAccountClientID());
		postData.add(to);
		postData.add("From " + nameFrom);
		postData.add(message);
		postData.add(link);
		postData.add(UUID.randomUUID().toString());
		
		String dataString = TextUtils.join("@@@", postData);
		Context applicationContext = getApplicationContext();
		Conference conference = getConference2();
		Dao syncDao = EventDatabaseHelper.getInstance(applicationContext).daoFor(SyncData.class);
		SyncData syncData = new SyncData();
		syncData.setDataId(msgData.getId());
		syncData.setDataType(dataType);
		syncData.setPostData(dataString);
		try {
			syncData.setAppClientID(conference.getClientId());
			syncData.setAppEventID(conference.getEventId());
			// "0" marks the row as not yet sent.
			syncData.setSynced("0");
			syncDao.create(syncData);
		} catch (SQLException e) {
			ErrorLoggerKt.recordException(e);
		}
		// Runs after both inserts, even if either of them failed.
		ActivityLauncher.retrieveConferenceInfo(getApplicationContext(), getConference2());
		
	}

	// don't lose message
	@Override
	public final void onBackPressed() {
		AlertDialog alertDialog;
		alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Confirm Cancellation");
		alertDialog.setMessage("Do you wish to cancel sending a message?  All entered information will be lost.");
		// The dialog cannot be dismissed without a choice, so the user must pick Yes or No.
		alertDialog.setCancelable(false);
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes",
				new ActivityClickListener(this, 4));
		alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No",
				new DialogButtonListener(13));
		alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
		alertDialog.show();
	}
	
	public static void callSuperOnBackPressed(SendMessageActivity activity) {
		activity.superOnBackPressed();
	}

	private void superOnBackPressed() {
		super.onBackPressed();
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		
		// Sending from the menu passes a null View. Returning true marks the item as handled, and
		// every other item goes to the superclass.
		if (R.id.sendMessage==item.getItemId()) {
			sendMessage(null); 
			return true;
		} else return super.onOptionsItemSelected(item);
		
	}
}
