/*
 * Opens the item's Facebook URL through ActivityLauncher when it is non-empty. Otherwise it shows
 * a toast saying Facebook is unavailable for this person.
 */
package app.clicks;

import android.view.View;

import com.velnevio.hmpevents.R;

import app.navigation.ActivityLauncher;
import app.util4.ColorUtils;

/*
 * Opens the Facebook page if one is set.
 */

public final class FacebookClickListener implements View.OnClickListener {
	public final ExhibitorMenuItem item;

	public FacebookClickListener(final ExhibitorMenuItem item) {
		super();
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Only emptiness is checked here, and the stored URL is passed on unchanged.
		if(com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(item.facebookUrl)) {

						String url = item.facebookUrl;
						ActivityLauncher.openUrl(v.getContext(), url);

		} else {
			ColorUtils.showToast(v.getContext(),v.getContext().getString(R.string.facebook_unavailable_for_person));
		}

	}

}
