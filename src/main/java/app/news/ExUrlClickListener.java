/*
 * Click handler that opens a news item's external URL through ActivityLauncher.openLink. The URL
 * is read from the NewsData at click time, so a change made to that object after construction is
 * picked up.
 */
package app.news;

import android.view.View;

import com.velnevio.mydefaultpname.news.NewsData;
import com.velnevio.mydefaultpname.news.NewsSearchActivity;

import app.navigation.ActivityLauncher;

/**
 * Listener for the external link on the news item
 */
public final class ExUrlClickListener implements View.OnClickListener {
	public final NewsSearchActivity activity;
	public final NewsData news;

	public ExUrlClickListener(NewsSearchActivity act, NewsData news) {
		activity = act;
		this.news = news;
	}

	@Override
	public void onClick(View v) {
		final String url = news.getExURL();
		ActivityLauncher.openLink(activity, url);
	}
}
