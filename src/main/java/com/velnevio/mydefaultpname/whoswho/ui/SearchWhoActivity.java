package com.velnevio.mydefaultpname.whoswho.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.velnevio.mydefaultpname.whoswho.WhoData;
import com.velnevio.mydefaultpname.whoswho.WhoDatabase;
import com.twitter.sdk.android.tweetui.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the event's who's-who entries (name, organization) with a search box; a tap opens the
 * entry's WhoDetailsActivity.
 */
public class SearchWhoActivity extends BaseActivity {

	public WhoDatabase repository = null;
	public List whoList = new ArrayList();

	@Override
	public final int getLayoutId() {
		return R.layout.p4_poster_speaker_search;
	}

	@Override
	public final void initialize() {
		// The title is the who's-who label, the one the menu shows for this screen.
		configInfo = BelraRoApplication.getConfigInfo();
		optionsMenuHelper = io.getstream.chat.android.ui.utils.ErrorLoggerKt.create_actionBarHandler(16, getConference2());
		optionsMenuHelper.title = configInfo.getWhosWhoLabel();
		bannerLoader = new io.getstream.chat.android.offline.repository.domain.user.internal.HeaderBannerBuilder(getAppInfo(), imageCacheHelper,
				appCacheHelper, getEventDataHelper()).build("People");
	}

	@Override
	public final void onCreate(Bundle b) {
		super.onCreate(b);
		repository = new WhoDatabase(getApplicationContext(), getConference2());
		// Who's-who rows carry no bookmark of their own here, so the filter is not offered.
		hideBookmarkFilter();
	}

	@Override
	public final boolean isSearchable() {return true;}

	/**
	 * The current event's entries; a search text matches anywhere in the last name, first name or
	 * organization. Ordered by last, then first name.
	 */
	@Override
	public final List search(CharSequence search) {
		PresentationSearchCriteria criteria = new PresentationSearchCriteria();
		criteria.putParam("appEventId", getConference2().getEventId());
		String text = search == null ? "" : search.toString().trim();
		if (StringUtils.isNotEmpty(text)) {
			criteria.addLike("lastName", text);
			criteria.addLike("firstName", text);
			criteria.addLike("whoORG", text);
		}
		criteria.orderBy("lastName COLLATE NOCASE, firstName COLLATE NOCASE");
		return repository.query(criteria);
	}

	@Override
	public final void showResults(List results) {
		whoList = results;
		setResultsAdapter(new WhoRowAdapter(this, results));
	}

	/** Opens the tapped entry; WhoDetailsActivity looks the row up by its id ("whoId"). */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		WhoData who = (WhoData) whoList.get(position);
		Intent intent = new Intent(this, WhoDetailsActivity.class);
		intent.putExtra("whoId", who.getWhoID());
		startActivity(intent);
	}

	/** One row per entry in the app-user row layout: "Last, First" over the organization. */
	public static final class WhoRowAdapter extends ArrayAdapter {
		public final List rows;

		public WhoRowAdapter(Context context, List rows) {
			super(context, R.layout.app_user_search_row, rows);
			this.rows = rows;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.app_user_search_row, parent, false);
			}
			TextView content = (TextView) convertView.findViewById(R.ViewIds.list_content);
			TextView subhead = (TextView) convertView.findViewById(R.ViewIds.list_subhead);
			convertView.findViewById(R.ViewIds.bookmarked).setVisibility(View.GONE);
			convertView.findViewById(R.ViewIds.list_icon).setVisibility(View.GONE);
			WhoData who = (WhoData) rows.get(position);
			String last = who.getWhoLN() == null ? "" : who.getWhoLN();
			String first = who.getWhoFN() == null ? "" : who.getWhoFN();
			// The comma appears only when both names are present, as in the app-user list.
			content.setText(last.isEmpty() || first.isEmpty() ? last + first : last + ", " + first);
			subhead.setText(who.getWhoORG());
			return convertView;
		}
	}
}
