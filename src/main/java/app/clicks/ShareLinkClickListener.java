/*
 * A click sends an info request email through ExhibitorMenuItem, using the item's badge info, the
 * view's context and the conference.
 */
package app.clicks;

import android.view.View;

public final class ShareLinkClickListener implements View.OnClickListener {

	public final ExhibitorMenuItem item;

	public ShareLinkClickListener(ExhibitorMenuItem item) {
		super();
		this.item = item;
	}


	@Override
	public void onClick(View v) {
		ExhibitorMenuItem.sendInfoRequestEmail(item.badgeInfo, v.getContext(), item.conference);
	}




}
