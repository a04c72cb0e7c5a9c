/*
 * Click handler that opens a news item's internal URL through ActivityLauncher.openUrl, reading
 * the URL from the NewsData at click time.
 */
package app.news;

import android.view.View;

import com.velnevio.mydefaultpname.news.NewsData;
import com.velnevio.mydefaultpname.news.NewsSearchActivity;

import app.navigation.ActivityLauncher;

/**
 * Listener for the internal link on the news item
 */
public final class IntUrlClickListener implements View.OnClickListener {
	public final NewsSearchActivity activity;
	public final NewsData news;


	public IntUrlClickListener(NewsSearchActivity act, NewsData news) {
		activity = act;
		this.news = news;
	}

	@Override
	public void onClick(View v) {
		final String url = news.getIntURL();
			ActivityLauncher.openUrl(activity, url);
	}
}
