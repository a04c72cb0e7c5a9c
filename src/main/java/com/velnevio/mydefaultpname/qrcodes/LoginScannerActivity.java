package com.velnevio.mydefaultpname.qrcodes;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Base64;
import android.widget.TextView;

import app.async.ActionTask;

import app.support.AccessChecker;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.qrcodes.printBadge.KioskRest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder;

import java.util.Arrays;

import app.location.ClickListener;

import logging.ErrorLogger;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import app.messages2.TaskRunnable;

import app.model.EmptyHolder;
import events.StartActivityEvent;
import app.model.EventInfoReadyEvent;

import app.navigation.IntentHelper;

import app.di2.NetworkModule;


import app.util4.ColorUtils;

/**
 * This class allows the user to log in to the event via a QR code.
 * QR codes with format cadBadgeScanner are treated as dial-a-badge requests:
 * while dial-a-badge mode is on, every scanned code is sent as a badge print request.
 */
public class LoginScannerActivity extends EventBaseActivity implements me.dm7.barcodescanner.zxing.ZXingScannerView.ResultHandler {
	public static final int INITIAL_STATE = 0;
	public final String emptyString = "";
	public ZXingScannerView scannerView;

	@SuppressWarnings("WeakerAccess")
	public int scanMode = INITIAL_STATE; //scanMode determines the state of the scanner: INITIAL_STATE (0) = login mode, 1 = dial-a-badge mode

	/**
	 * Variables for dial-a-badge. 'badgeStationEnabled' is false until a cadBadgeScanner QR code is scanned.
	 * When it becomes true, _every_ QR code is treated as a badge and sent as a print request via an API request.
	 * 'badgeStation' holds the value that follows "badgeStation=" in the cadBadgeScanner QR code.
	 */
	@SuppressWarnings("WeakerAccess")
	public Boolean badgeStationEnabled = Boolean.FALSE;
	public String badgeStation = "-1";

	public boolean npFlag = true;
	public int orientation;
	public ActionTask loginTask = null;

	public String authParam;
	public ProgressDialog progressDialog5 = null;

	/**
	 * On creation, find which view to use, set up the scanner.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrscan);

		scannerView = findViewById(R.id.scanner_view);
		scannerView.setFormats(Arrays.asList(BarcodeFormat.QR_CODE));

		String title = getIntent().getStringExtra("titleExtra");

		if (title != null) {
			((TextView) findViewById(R.id.status_view)).setText(title);
		}

		if (progressDialog5 == null) {
			progressDialog5 = new ProgressDialog(LoginScannerActivity.this);
			progressDialog5.setIndeterminate(true);
			progressDialog5.setCancelable(false);
		}
	}

	@Override
	public void initViews() {
		bannerLoader = new HeaderBannerBuilder(getAppInfo(), imageCacheHelper,
				appCacheHelper, getEventDataHelper()).build("Home");

	}

	@Override
	public void onResume() {
		super.onResume();
		scannerView.setResultHandler(this);
		if (scanMode == 1) {
			scannerView.startCamera(1);
		} else {
			scannerView.startCamera();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		scannerView.stopCamera();
		scannerView.setResultHandler(null);
	}

	@Override
	public void onStop() {
		super.onStop();
		if (loginTask != null) {
			loginTask.cancel(true);
		}
	}

	//Dismiss the progress dialog
	public void dismissProgressDialog() {
		if (progressDialog5 != null && progressDialog5.isShowing()) {
			progressDialog5.dismiss();
		}
	}

	/**
	 * Callback of scannerView, triggered when a QR code is scanned.
	 * The 'text' of the QR code is included via this callback
	 *
	 * @param result contains all the information about the QR code that was read
	 */
	@Override
	public void handleResult(Result result) {
		String text = result.getText();
		ErrorLogger.log();
		ErrorLogger.log();


		if (text.startsWith("cadBadgeScanner") && text.contains("badgeStation=")) {
			//If the scanned QR is an identifier for dial-a-badge, handle this case
			int i = text.contains("badgeStation=") ? (1 + text.lastIndexOf("badgeStation=") + 12) : 0;
			//Take the value after "badgeStation=", or "-1" if there is none
			this.badgeStation = i < text.length() ? text.substring(i) : "-1";
			//badgeStationEnabled determines if ANY code is treated as badge starting on the next scan cycle
			if (this.scanMode == INITIAL_STATE) {
				scannerView.stopCamera();
				scannerView.setResultHandler(this);
				scannerView.startCamera(1);
				this.scanMode = 1;
				this.badgeStationEnabled = Boolean.TRUE;
			} else if (this.scanMode == 1) {
				//Put the camera back in INITIAL_STATE mode when a badgeStation tag is scanned while already in dial-a-badge mode
				scannerView.stopCamera();
				scannerView.setResultHandler(this);
				scannerView.startCamera(INITIAL_STATE);
				this.scanMode = 0;
				this.badgeStationEnabled = Boolean.FALSE;
				this.badgeStation = "-1";
			}
		} else if (this.badgeStationEnabled && !this.badgeStation.equals("-1")) {
			//In dial-a-badge mode logging in is disabled, the code is treated as a badge request
			//The current QR is converted to base64 and sent via API
			String encoded = Base64.encodeToString(text.getBytes(), Base64.DEFAULT).replaceAll("\n", "");
			String badgeStation = String.valueOf(this.badgeStation);
			String clientCode = BelraRoApplication.getAppInfo().getClientID();
			String appEventID = BelraRoApplication.getAppInfo().getEventID();
			final String base_API_url = "https://api.kioskprint.example";
			KioskRest kioskRest = NetworkModule.createRetrofit(base_API_url).create(KioskRest.class);
			((retrofit2.Call) kioskRest.getKioskBadgingPrint(appEventID, clientCode, badgeStation, encoded)).enqueue(new ClickListener(this, 19));
			//API sent, turn back on the QR scanning
			scannerView.stopCamera();
			scannerView.setResultHandler(this);
			scannerView.startCamera(1);

		} else if (text.contains("&np=1")) {
			//If there is no push option, this is set for logging in
			String user = text.lastIndexOf("appuser=") < 0 ? emptyString : AccessChecker.decodeBase64(text.substring(text.lastIndexOf("appuser=") + 8, text.lastIndexOf("&np=1")));
			npFlag = false;
			String[] userInfo = user.split("\\|");
			if (userInfo.length == 6 && userInfo[5].equals("1")) {
				authParam = "aid=" + userInfo[0];
				// Send login request
				loginTask = new ActionTask(this, 7);
				loginTask.execute();
			} else {
				ColorUtils.showToast(this,
						getString(R.string.unrecognized_login_qr));
				finish();
			}
		} else {
			//This is where logging in occurs in normal mode (not dial-a-badge)
			String user = text.lastIndexOf("appuser=") < 0 ? emptyString : AccessChecker.decodeBase64(text.substring(text.lastIndexOf("appuser=") + 8));
			npFlag = true;
			String[] userInfo = user.split("\\|");
			if (userInfo.length == 6 && userInfo[5].equals("1")) {
				authParam = "aid=" + userInfo[0];
				// Send login request
				loginTask = new ActionTask(this, 7);
				loginTask.execute();
			} else {
				ColorUtils.showToast(this,
						getString(R.string.unrecognized_login_qr));
				finish();
			}
		}
	}

	//Finish the LoginScannerActivity on the EventBus post and start the Banner Activity
	@Subscribe
	public void onEvent(StartActivityEvent localSession) {
		EventBus.getDefault().removeStickyEvent(localSession);
		dismissProgressDialog();
		setRequestedOrientation(orientation);
		startActivity(IntentHelper.getInstance().createBannerIntent(LoginScannerActivity.this));
		finish();
	}

	//Finish the LoginScannerActivity on the EventBus post and start the Banner Activity
	@Subscribe
	public void onEvent(final EventInfoReadyEvent networkSession) {
		EventBus.getDefault().removeStickyEvent(networkSession);
		dismissProgressDialog();
		setRequestedOrientation(orientation);
		startActivity(IntentHelper.getInstance().createBannerIntent(LoginScannerActivity.this));
		finish();
	}

	@Subscribe
	public void onEvent(EmptyHolder errorMessage) {
		runOnUiThread(new TaskRunnable(this, 1));
	}

}
