/*
 * Runs one of two background jobs chosen by mode, casting target to the activity that job needs.
 * Mode 0 works with BasicProfileActivity: it shows a progress dialog and sends the user's name to
 * the account register URL, plus the email unless the config hides it. Back on the UI thread it
 * records the outcome in AccountDetails, saves that row and moves on. Any other mode works with
 * PosterDisplayActivity: it runs a ConferenceSyncTask for the poster, then looks up its PosterData
 * and may start the audio service. The same mode value drives doInBackground, onPreExecute and
 * onPostExecute, so all three stay in step.
 */
package com.velnevio.mydefaultpname.account;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.base.BaseAsyncTask;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConferenceSyncTask;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterDisplayActivity;
import com.velnevio.mydefaultpname.posters.PosterExoPlayerService;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import app.network.ConferenceTask;
import app.support.AccessChecker;
import app.database2.EventDatabaseHelper;
import app.navigation.ActivityLauncher;
import network.NetworkRequest;
import app.network.NetworkUtils;
import services.ServiceStarter;

public final class AccountBackgroundTask extends BaseAsyncTask {

    /**
     * 0 selects the profile upload; every other value selects the poster job.
     */
    public final int mode;
    public final EventBaseActivity target;

    public AccountBackgroundTask(EventBaseActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * In mode 0, inParams is cast to Integer[], so callers must pass an Integer array, as sendInfo
     * does with new Integer[0]; its contents are never read.
     */
    @Override
    public Object doInBackground(Object[] inParams) {
    	switch (mode) {
    	case 0:
    		return doInBackground0((Integer[]) inParams);
    	default:
    		return doInBackground1(inParams);
    	}
    }

    private Boolean doInBackground0(Integer[] params) {
		// The cast throws ClassCastException unless target is a BasicProfileActivity.
		EventBaseActivity activity = (BasicProfileActivity) target;
		// A null config goes to the else branch, which does include Email.
		if ((activity.configInfo = BelraRoApplication.getConfigInfo()) != null
				&& (activity.configInfo = BelraRoApplication.getConfigInfo()).hideUserEmailReq()) {
			// The email parameter is left out when the email requirement is hidden, matching what
			// sendInfo stores. Name and email values are URL encoded.
			String url = activity.getAppInfo().getServerUrl()
					+ "/app/accounts/AccountRegister2013-01.asp?EventID="
					+ BelraRoApplication.getAccountDetails().getAccountEventID()
					+ "&ClientID=" + BelraRoApplication.getAccountDetails().getAccountClientID()
					+ "&AccountID=" + BelraRoApplication.getAccountDetails().getAccountID()
					+ "&LastName=" + ConferenceTask.formatParam(BelraRoApplication.getAccountDetails().getAccountLastName())
					+ "&FirstName=" + ConferenceTask.formatParam(BelraRoApplication.getAccountDetails().getAccountFirstName());
			// The Boolean that fetchBodyContains returns for this URL and marker string is what
			// onPostExecute0 treats as success or failure.
			Boolean result = NetworkUtils.fetchBodyContains(url,
					"Quillmore");
			return result;
		} else {
			String url = activity.getAppInfo().getServerUrl()
					+ "/app/accounts/AccountRegister2013-01.asp?EventID="
					+ BelraRoApplication.getAccountDetails().getAccountEventID()
					+ "&ClientID=" + BelraRoApplication.getAccountDetails().getAccountClientID()
					+ "&AccountID=" + BelraRoApplication.getAccountDetails().getAccountID()
					+ "&LastName=" + ConferenceTask.formatParam(BelraRoApplication.getAccountDetails().getAccountLastName())
					+ "&FirstName=" + ConferenceTask.formatParam(BelraRoApplication.getAccountDetails().getAccountFirstName())
					+ "&Email=" + ConferenceTask.formatParam(BelraRoApplication.getAccountDetails().getAccountEmail());
			Boolean result = NetworkUtils.fetchBodyContains(url,
					"Quillmore");
			return result;
		}
	}

	private Object doInBackground1(Object[] inParams) {
		PosterDisplayActivity activity = (PosterDisplayActivity) target;
        Conference conference = activity.getConference2();
        String posterPresentationId = activity.poster.getPosterHarvesterPID();

		// posterPresentationId is a static field, so it is set on the class after construction and
		// before run(), and the last value written is shared by every ConferenceSyncTask instance.
		NetworkRequest request = new ConferenceSyncTask(false, 22, conference);
		ConferenceSyncTask.posterPresentationId = posterPresentationId;
		return request.run();
	}

    @Override
	public void onPreExecute() {
		switch (mode) {
    	// Only mode 0 shows a dialog; it is stored on the activity so that onPostExecute0 can
    	// dismiss it later.
    	case 0:
    		((BasicProfileActivity) target).progressDialog4 = ProgressDialog.show(((BasicProfileActivity) target), "", "Contacting Server...");
    		return;
    	default:
    		return;
    	}
	}

	@Override
	public void onPostExecute(Object inResult) {
	    switch (mode) {
        case 0:
            // inResult is cast to Boolean in both modes.
            onPostExecute0((Boolean) inResult);
            return;
        default:
            onPostExecute1((Boolean) inResult);
            return;
        }
    }

    private void onPostExecute0(Boolean result) {
		BasicProfileActivity activity = (BasicProfileActivity) target;
		// Dismissed first, whatever the result; the dialog was opened in onPreExecute.
		activity.progressDialog4.dismiss();
		if (result) {
			// On success, task 3 is queued with the conference's event id before the toast is
			// shown.
			ActivityLauncher.enqueueTaskById(3,
					activity.getConference2().getEventId());
			Toast.makeText(activity, "Information Submitted",
					Toast.LENGTH_LONG).show();
			// The flag is set to true only on success.
			BelraRoApplication.getAccountDetails().setBasicProfilePosted(true);

		} else {
			Toast.makeText(
					activity,
					"There was an issue posting your contact information.  It will automatically be tried later.",
					Toast.LENGTH_LONG).show();
			BelraRoApplication.getAccountDetails().setBasicProfilePosted(false);
		}
		// Both outcomes are written to the database, so the basicProfilePosted flag set above is
		// persisted. A SQLException is only recorded, and navigation still happens.
		Dao accountDetailsDao = EventDatabaseHelper.getInstance(activity.getApplicationContext())
				.daoFor(AccountDetails.class);
		AccountDetails tempAccountDetailsHolder = BelraRoApplication.getAccountDetails();
		try {
			accountDetailsDao.update(tempAccountDetailsHolder);
		} catch (SQLException e) {
			io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
		}

		// With the justFinish extra true the activity just closes. Otherwise the next onboarding
		// intent from AccessChecker is started first, and then the activity closes.
		if (activity.getIntent().getBooleanExtra(
				"justFinish", false)) {
			activity.finish();
		} else {
			activity.startActivity(AccessChecker.nextOnboardingIntent(activity,
					BelraRoApplication.getAccountDetails(), activity.getSettingsInfo(), false));
			activity.finish();
		}
    }

	protected void onPostExecute1(Boolean result) {
		PosterDisplayActivity activity = (PosterDisplayActivity) target;
		// Finds the poster by the account's event id and the intent's posterId extra.
		PresentationSearchCriteria c = new PresentationSearchCriteria();

		c.putParam("appEventID", BelraRoApplication.getAccountDetails()
				.getAccountEventID());
		c.putParam("posterID", activity.getIntent().getStringExtra("posterId"));
		PosterData data = (PosterData) activity.posterDataManager.findFirst(c);

		// PODCAST - see if it's null and prepare to launch pop up audio
		// viewer portable control
		if (!data.getAudioUri(activity.configInfo = BelraRoApplication.getConfigInfo()).contains(
				"null")) {

			// The service receives the audio URI as localMp3UriExtra and the captions file as
			// networkVTTUriExtra.
			Intent popController = new Intent(activity,
					PosterExoPlayerService.class);

			// pass the uri to the service (network or local, doesnt matter)
			popController.putExtra("localMp3UriExtra",
					data.getAudioUri(activity.configInfo = BelraRoApplication.getConfigInfo()));
			popController.putExtra("networkVTTUriExtra",
					data.getCaptionsFile());

			// start the service
			ServiceStarter.startService(activity, popController);
		}
	}

}
