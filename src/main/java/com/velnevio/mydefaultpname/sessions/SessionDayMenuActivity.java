/*
 * Lists the distinct session dates of the current conference and opens the sessions for the date
 * the user taps. filterItems queries the date and start time of session rows matching the
 * account's client and event ids, ordered by start time. It builds two parallel lists: shortDates
 * for display and fullDates for lookup. showResults gives the list to a SessionAdapter with this
 * activity as the click listener. onItemClick maps the tapped position into fullDates and opens
 * either the super-session menu or a presentation search on that date, depending on the config.
 */
package com.velnevio.mydefaultpname.sessions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.recycler.SessionAdapter;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import recycler.binding.RecyclerItemFactory;
import recycler.binding.RowConfig;
import app.database2.EventDatabaseHelper;
import app.navigation.ActivityLauncher;

/**
 * Creates a menu of the dates that sessions are offered.
 */
public class SessionDayMenuActivity extends
	BaseRecyclerActivity<String> {

	public SessionAdapter recyclerAdapter = null;

	/**
	 * Both lists are only appended to, always together, so one index names the same date in each.
	 * The contains check in filterItems keeps repeated calls from adding a date twice.
	 */
	public final ArrayList<String> shortDates = new ArrayList<>();
	public volatile ArrayList<String> fullDates = new ArrayList<>();

	@Override
	public void initViews() {
	    optionsMenuHelper = io.getstream.chat.android.ui.utils.ErrorLoggerKt.create_actionBarHandler(16, getConference2());
		configInfo = BelraRoApplication.getConfigInfo();
		optionsMenuHelper.title = configInfo.getLabelSearchByDay();
		bannerLoader = (new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(getAppInfo(), imageCacheHelper, appCacheHelper, getEventDataHelper())).build("Presentations");
	}

	@Override
	public List<String> filterItems(CharSequence constraint) {
		Context context = getApplicationContext();
		Conference conference = getConference2();
		List<SessionData> cursor = null;

		try {
			Dao<SessionData, String> dao = EventDatabaseHelper.getInstance(context).daoFor(SessionData.class);
			QueryBuilder<SessionData, String> queryBuilder = dao.queryBuilder();
			queryBuilder.selectColumns("date");
			queryBuilder.selectColumns("sessionTimeStartUnixTime");
			queryBuilder.where().eq("appClientID", conference.getAccount().getAppClientID()).and().eq("appEventID", conference.getAccount().getAppEventID());
			// distinct applies to the (date, start time) pair, so one date with several start
			// times still returns several rows; the fullDates check below merges them. Ascending
			// start-time order puts the dates in chronological order.
			queryBuilder.orderBy("sessionTimeStartUnixTime", true).distinct();

			PreparedQuery<SessionData> preparedQuery = queryBuilder.prepare();
			cursor = dao.query(preparedQuery);
		}
		catch (SQLException e) {
			// On a query error cursor is left empty so the loop below adds no dates.
			io.getstream.chat.android.ui.utils.ErrorLoggerKt.recordException(e);
			cursor = new ArrayList<>();
		}

		// For example, rows (d1,100), (d1,200), (d2,300) give fullDates [d1, d2] with one short
		// date each. Rows with a null date are skipped.
		for (SessionData data : cursor) {
			if(data.getDate() != null) {
				if (!fullDates.contains(data.getDate())) {
					shortDates.add(data.getDateNoYear());
					fullDates.add(data.getDate());
				}
			}
		}

		// Returns the field itself, so the list shown is the same object that later calls append
		// to.
		return shortDates;
	}

	@Override
	public boolean hasSearchBar() {
		return false;
	}

	@Override
	public boolean usesTextFilter() {
		return false;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {
		// pos is used on fullDates, which lines up index for index with shortDates.
		String date = fullDates.get(pos);
		configInfo = BelraRoApplication.getConfigInfo();

		// With super sessions enabled, the full date goes to SuperSessionMenuActivity as
		// dateExtra. Otherwise a presentation search on the date field is opened.
		if (configInfo.hasSuperSessions()) {
			Intent ssIntent = new Intent(this, SuperSessionMenuActivity.class);
			ssIntent.putExtra("dateExtra", date);
			startActivity(ssIntent);
		} else {
			ActivityLauncher.openPresentationSearchByField(this, 10, "date", date);
		}
	}

	@Override
	public void showResults(List<String> filteredList) {
		RecyclerItemFactory titleBinder = new RecyclerItemFactory();

		RowConfig config = new RowConfig();
		config.items = filteredList;
		config.titleBinder = titleBinder;
		config.layoutId = R.layout.recycler_title_row;
		config.itemClickListener = this;

		recyclerAdapter = new SessionAdapter(this, config);
		getRecyclerView().setAdapter(recyclerAdapter);
	}
}
