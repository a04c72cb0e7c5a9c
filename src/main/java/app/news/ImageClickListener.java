/*
 * Click handler for one image of a news item. It opens NewsTraverseActivity and passes the chosen
 * image name and the whole NewsData as intent extras.
 */
package app.news;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.news.NewsData;
import com.velnevio.mydefaultpname.news.NewsSearchActivity;
import com.velnevio.mydefaultpname.news.NewsTraverseActivity;

/**
 * Listener that opens one of the images of the news item
 *
 */
public final class ImageClickListener implements View.OnClickListener {
	public final int position;
	public final NewsSearchActivity activity;
	public final NewsData news;
	public final String[] imageNames;


	public ImageClickListener(NewsSearchActivity activity, NewsData news, String[] imageNames, int position) {
		this.activity = activity;
		this.news = news;
		this.imageNames = imageNames;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// position must index into imageNames; an out-of-range index throws on the click, not at
		// construction.
		final String imageName = imageNames[position];
		int whichIndex = NewsSearchActivity.whichIndex;
		Intent intent = new Intent(this.activity, NewsTraverseActivity.class);
		intent.putExtra("imageName", imageName);
		intent.putExtra("newsData", this.news);
		this.activity.startActivity(intent);
	}
}
