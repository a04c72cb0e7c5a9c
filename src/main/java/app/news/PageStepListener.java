/*
 * Click handler for the previous and next buttons of NewsTraverseActivity: direction 0 steps back,
 * and any other value steps forward.
 */
package app.news;

import android.view.View;

import com.velnevio.mydefaultpname.news.NewsTraverseActivity;

/**
 * Listener for either Next or Previous buttons on the news item
 *
 */
public final class PageStepListener implements View.OnClickListener {
	
	public final int direction;
	
	public final NewsTraverseActivity activity;
	
	public PageStepListener(NewsTraverseActivity activity, int direction) {
		this.direction = direction;		
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch(direction) {
		case 0:
			// The index moves only within 0 to imageUrls.size()-1 and is updated on the activity
			// before showImage. With 3 images at index 2, for example, a forward click does
			// nothing.
			if (activity.currentIndex > 0) {
				activity.showImage(--activity.currentIndex);
			} 
			break;
		default:
			if (activity.currentIndex < (activity.imageUrls.size() - 1)) {
				activity.showImage(++activity.currentIndex);
			}
			break; 
		}
	}
}
