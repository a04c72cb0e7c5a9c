package com.velnevio.mydefaultpname.messages;

import app.database.EntityDatabaseHelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.twitter.sdk.android.tweetui.StringUtils;

import app.model.IndexedItem;

import app.model.DownloadSuccessEvent;

import app.messages2.TaskRunnable;
import com.velnevio.mydefaultpname.messages.MessageListAdapter;

import io.getstream.chat.android.ui.utils.ErrorLoggerKt;

import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;


/**
 * Lists stored messages filtered by search text, the bookmark flag and the notification/message
 * type. It searches again when a message download (index 14) ends.
 */
public class MessageSearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RadioGroup.OnCheckedChangeListener {

	public List results = null;
	public EntityDatabaseHelper messageStore = null;
	public int filterType = 0;
	public SwipeRefreshLayout swipeRefresh = null;
	
	@Override
	public final int getLayoutId() {
		return R.layout.message_search;
	}
	
	@Override
	public final void initialize() {
		// The split labels are not used here; the call also caches configInfo as a side effect.
		String[] labels = (configInfo = BelraRoApplication.getConfigInfo()).getLabels().split("@@@");
		optionsMenuHelper = ErrorLoggerKt.create_actionBarHandler(8, getConference2());
		bannerLoader = new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(getAppInfo(), imageCacheHelper,
				appCacheHelper, getEventDataHelper()).build("Default");
	}
	

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		messageStore = new EntityDatabaseHelper(this, 19);
		
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		// Registers this activity as the refresh callback on the swipe layout.
		swipeRefresh.setOnRefreshListener(this);
		((RadioGroup) findViewById(R.id.message_filter)).setOnCheckedChangeListener(this);
	}
	
	@Subscribe(priority=1)
	public void onEvent(DownloadSuccessEvent ev) {
		if (ev.index == 14) {
			EventBus.getDefault().cancelEventDelivery(ev);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The download stored the new messages: show them.
					runSearch(searchQuery);
				}
			});
		}
	}
	
	@Subscribe(priority=1)
	public void onEvent(IndexedItem ev) {
		if (ev.index == 14) {
			EventBus.getDefault().cancelEventDelivery(ev);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Repeats the current search so the list picks up changed rows without a
					// network refresh.
					runSearch(searchQuery);
				}
			});
		}
	}
	
	/**
	 * Builds a PresentationSearchCriteria object from the search text, the
	 * bookmarked filter and the selected message type and performs the search
	 * on the stored messages.
	 * 
	 * @param cs
	 *            The phrase to search for.
	 * @return A List of MessageData objects matching the search criteria.
	 */
	@Override
	public final List search(CharSequence cs) {
		PresentationSearchCriteria search = new PresentationSearchCriteria();
		// The timestamp is stored as text, so DESC ordering is correct only while all values have
		// the same number of digits.
		search.orderBy = "sentUnixTimeStamp DESC";

		if (bookmarkState) {
			search.putParam("bookmarked", "1");
		}
		
		// Search text is matched against both title and body. Empty text adds no field filter, so
		// every message passes.
		if (StringUtils.isNotEmpty(cs)) { search.putFieldParam("title", cs.toString());
							 search.putFieldParam("msg", cs.toString()); }
		
		// A filterType other than 0 or 1 adds no type filter, so both types appear.
		if (filterType == 0) { 
			search.putParam("type", "n");
		} else if (filterType == 1) { 
			search.putParam("type", "m");
		}
		
		// Results are always limited to the current client and event.
		search.putParam("appClientID", BelraRoApplication.getAccountDetails().getAppClientID());
		search.putParam("appEventID", BelraRoApplication.getAccountDetails().getAppEventID());
		
		results = messageStore.query(search);
		return results;

	}
	
	/**
	 * Initializes the MessageListAdapter class and displays the stored search
	 * results in a list view.
	 * 
	 * @param list
	 *            The search results; the adapter shows the stored results list.
	 */
	@Override
	public final void showResults(List list) {
		MessageListAdapter adapter = new MessageListAdapter(this, R.layout.message_list_row);
		// The list parameter is ignored; the adapter reads the results field set by search.
		adapter.messages = null;
		adapter.dateFormat = null;
		adapter.layoutId = R.layout.message_list_row;
		adapter.inflater = (LayoutInflater) getSystemService("layout_inflater");
		adapter.messages = results;
		adapter.dateFormat = new SimpleDateFormat("EEEE, MMMM dd - h:mm a");
		setResultsAdapter(adapter);
	}

	/**
	 * Handles the action performed when a message view is selected.
	 * 
	 * @param l
	 *            The ListView that the view is located in.
	 * @param v
	 *            The View associated with the message.
	 * @param position
	 *            The position of the view in the list.
	 * @param id
	 *            The row ID of the item that is selected.
	 */
	@Override
	public final void onItemClick(AdapterView l, View v, int position, long id) {
		// position indexes results, so it matches only while results is the list the adapter is
		// showing.
		MessageData msg = (MessageData) results.get(position);

		Intent i = new Intent(this, MessageDetailsActivity.class);
		i.putExtra("messageId", msg.getGuid());
		startActivity(i);
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int id) {
		// Each radio button's tag holds its localized label, which is compared with the string
		// resources. A tag that matches neither keeps the previous filterType.
		String type = (String) group.findViewById(id).getTag();
		if (type.equals(getString(R.string.notifications))) { 
			filterType = 0;
		} else if (type.equals(getString(R.string.messages))) { 
			filterType = 1;
		}
		
		runSearch(searchQuery);
	}

	@Override
	public final boolean isSearchEnabled() {
		return true;
	}

	@Override
	public final boolean isHeaderVisible() {
		return false;
	}

	@Override
	public final String getSearchHint() {
		return "";
	}

	@Override
	public final boolean isRefreshEnabled() {
		return false;
	}

	@Override
	public final void refresh() {
		// Runs the refresh task on a background thread, off the UI thread.
		new Thread(new TaskRunnable(this, 0)).start();
	}

	/** The swipe layout's callback (set in onCreate): a pull runs the same refresh. */
	@Override
	public final void onRefresh() {
		refresh();
	}
}
