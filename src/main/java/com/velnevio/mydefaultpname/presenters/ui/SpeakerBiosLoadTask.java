/*
 * Loads, off the main thread, the presentations given by the presenter shown in a
 * SpeakerBioFragment, and fills the fragment's list with them. A loading indicator replaces the
 * list while the task runs and is swapped back after it finishes. Results are sorted by start
 * time, then by title ignoring case, and filtered for the current account before an adapter is
 * built with configured number formats and image display options.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import android.os.AsyncTask;
import android.view.View;

import androidx.room.SessionNumberFormatter;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.PresentationList;
import com.velnevio.mydefaultpname.presentations.PresentationNumberFormatter;

import app.adapters.PresentationListAdapter;

import java.sql.SQLException;
import java.util.HashMap;

import imaging.DisplayOptions;
import app.imageloader.ImageLoaderFactory;
import sharing.ShareIntentHelper;

public final class SpeakerBiosLoadTask extends AsyncTask<Void,Void,PresentationList>  {
	public final PresentationSpeakerBiosActivity.SpeakerBioFragment fragment;

	public SpeakerBiosLoadTask(PresentationSpeakerBiosActivity.SpeakerBioFragment fragment) {
		this.fragment = fragment;
	}
	
	protected void onPreExecute() {
		// Requires the fragment's view to exist already, because both widgets are looked up from
		// it.
		fragment.getView().findViewById(R.id.loading).setVisibility(View.VISIBLE);
		fragment.getView().findViewById(android.R.id.list).setVisibility(View.GONE);
	}

	protected PresentationList doInBackground(Void... arg0) {
		if(!isCancelled()) {
			try {
				// Uses the activity's static presentation loader; the sort string orders by start
				// time, then by title case-insensitively.
				PresentationList presentationList = PresentationSpeakerBiosActivity.presentationLoader.getPresentationsByPresenter(fragment.presenter.getId(), null, new HashMap<>(), "presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE", false);
				// Drops presentations the current account should not see and rewraps the rest with
				// the application's conference.
				return new PresentationList(ShareIntentHelper.filterForAccount(presentationList.presentationData, BelraRoApplication.getConfigInfo(), BelraRoApplication.getAccountDetails()), BelraRoApplication.getConference());
			} catch (SQLException e) {
				e.printStackTrace();
				// A database failure yields null, which onPostExecute treats as no result.
				return null;
			}
		}
		return null;
	}

	protected void onPostExecute(PresentationList presentationList) {
		if(!isCancelled() && presentationList != null) {
			ConfigInfo configInfo = BelraRoApplication.getConfigInfo();
			com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
			builder.cacheOnDisk(true);
			builder.cacheInMemory(true);
			builder.resetViewBeforeLoading(true);
			DisplayOptions displayOptions = new DisplayOptions();
			displayOptions.options = builder.build();
			// The fragment's activity is cast to PresentationSpeakerBiosActivity to obtain its
			// conference.
			fragment.setListAdapter(new PresentationListAdapter(fragment.getActivity(), R.layout.speakers_presentation_list, presentationList, PresentationSpeakerBiosActivity.presentationLoader, ImageLoaderFactory.create(0), true, true, true, true, new PresentationNumberFormatter(configInfo.getPresNumberFormat(), configInfo.hasPresentationNumbers()), ((PresentationSpeakerBiosActivity)fragment.getActivity()).getConference2(), displayOptions, new SessionNumberFormatter(configInfo.getSessionNumberFormat())));
		}
		// Runs even when the result is null, so the loading indicator is always replaced by the
		// list.
		fragment.getView().findViewById(R.id.loading).setVisibility(View.GONE);
		fragment.getView().findViewById(android.R.id.list).setVisibility(View.VISIBLE);
	}
}
