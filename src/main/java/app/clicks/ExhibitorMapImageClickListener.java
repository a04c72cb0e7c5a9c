/*
 * A click refreshes the item's exhibitor map handler when the conference config names a map image.
 * With no image it shows a long toast instead.
 */
package app.clicks;

import android.view.View;
import android.widget.Toast;

public final class ExhibitorMapImageClickListener implements View.OnClickListener {
	public final ExhibitorMenuItem item;

	public ExhibitorMapImageClickListener(final ExhibitorMenuItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {

		if (!com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(item.conference.getConfig()
				.getExMapImage())) {
			Toast.makeText(
					v.getContext(),
					"This feature unavailable for this conference.",
					Toast.LENGTH_LONG).show();
		} else {
			// The handler must be non-null whenever a map image is configured, since it is called
			// without a check.
			item.exhibitorMapHandler.onRefresh();
		}
	}

}
