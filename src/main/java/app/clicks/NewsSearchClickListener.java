/*
 * Starts the news search activity from the clicked view's context on every click, passing no
 * extras.
 */
package app.clicks;

import android.view.View;

import com.velnevio.mydefaultpname.news.NewsSearchActivity;

import app.util.HashAndStringUtils;

/**
 * Opens the News Search screen.
 *
 */
public final class NewsSearchClickListener implements View.OnClickListener{
	
	@Override
	public void onClick(View v){
		HashAndStringUtils.startActivityOfClass(v.getContext(), NewsSearchActivity.class);
	}
}
