/*
 * Settings screen that, once its activity exists, creates one spinner dialog that cannot be
 * cancelled, loads the JSON configuration from the repository, and wires four buttons to listener
 * objects that each receive this fragment. It colours the background and the update button from
 * that configuration and the other buttons from app colours. While started it is registered on the
 * event bus. It consumes JanusEvent and EventMessage posts and hands each one to a
 * UiThreadRunnable on the UI thread, passing a different second argument for each event type.
 */
package com.velnevio.mydefaultpname.janus.settings;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.base.BaseFragment;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.janus.JanusEvent;
import com.velnevio.mydefaultpname.janus.JanusJson;
import com.velnevio.mydefaultpname.janus.JanusRepository;
import com.velnevio.mydefaultpname.presentations.PresentationDao;

import app.database.EntityDatabaseHelper;
import app.model.EventMessage;

import views.ViewUtils;

import cache.ImageCache;

import org.greenrobot.eventbus.Subscribe;

import actions.RefreshClickListener;
import actions.UiThreadRunnable;
import actions.UpdateNowClickListener;

public class JanusSettingsFragment extends BaseFragment {

	public JanusRepository jsonProvider;

	public ImageCache imageCache;

	public ProgressDialog progressDialog = null;

	public PresentationDao pDao = null;
	
	public EntityDatabaseHelper api;
	
	public EntityDatabaseHelper sessionApi = null;

	public Conference conference = null;
	
	@BindView(R.ViewIds.update_now)
	Button updateNow;
	@BindView(R.ViewIds.unlock_event)
	Button unlockEvent;
	@BindView(R.ViewIds.buildNumberTextView)
	TextView buildNumberView;
	
	@BindView(R.ViewIds.refresh)
	Button refresh;

	@BindView(R.ViewIds.remove)
	Button remove;

	@Override
	public final int getLayoutId() {
		return R.layout.janus_settings;
	}

	public JanusJson janusJson;
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The dialog is created only on the first call, so later calls keep the instance that
		// listeners reach through this public field.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getContext());
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
		}
		
		// This must run before the colour calls below, which read from it, so jsonProvider has to
		// be set before this method runs.
		janusJson = jsonProvider.loadJson();
		updateNow.setOnClickListener(new UpdateNowClickListener(this));
		unlockEvent.setOnClickListener(new UnlockClickListener(this));
		refresh.setOnClickListener(new RefreshClickListener(this));
		remove.setOnClickListener(new io.getstream.chat.android.ui.feature.gallery.overview.internal.MultiTargetClickListener(this, 26));
		rootView.setBackgroundColor(janusJson.getBackgroundColor());
		ViewUtils.applyButtonColor(janusJson.getNavigationBackgroundColor(), updateNow);
		ViewUtils.applyButtonColor(getResources().getColor(R.color.janus_green), unlockEvent);
		ViewUtils.applyButtonColor(getResources().getColor(R.color.grey), refresh);
		ViewUtils.applyButtonColor(getResources().getColor(R.color.grey), remove);
		
		buildNumberView.setText("26.03.24");
	}

	@Override
	public void onStart() {
		super.onStart();
		// The guard keeps registration single, because EventBus throws when a subscriber that is
		// already registered is registered again.
		if (!eventBus.isRegistered(this)) {
			eventBus.register(this);
		}
	}

	@Override
	public void onStop() {
		if (eventBus.isRegistered(this)) {
			eventBus.unregister(this);
		}
		super.onStop();
	}


    /**
     * Priority 1 delivers JanusEvent here before default-priority subscribers, and the cancel
     * below then stops it from reaching them.
     */
    @Subscribe(priority = 1)
    public void onEvent(JanusEvent janusEvent) {

        eventBus.cancelEventDelivery(janusEvent);
        getActivity().runOnUiThread(
                new UiThreadRunnable(this, 0));
    }


	@Subscribe
	public void onEvent(EventMessage msg) {
		// Cancelling stops this message from reaching subscribers that would otherwise receive it
		// after this one.
		eventBus.cancelEventDelivery(msg);
		getActivity().runOnUiThread(new UiThreadRunnable(this, 1));
	}
}
