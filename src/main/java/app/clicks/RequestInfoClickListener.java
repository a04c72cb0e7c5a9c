package app.clicks;

import android.view.View;

/**
 * The request-information button (ExhibitorMenuItem 23): an information request email to the
 * item's contact.
 */
public final class RequestInfoClickListener implements View.OnClickListener {
	public final ExhibitorMenuItem item;

	public RequestInfoClickListener(ExhibitorMenuItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		ExhibitorMenuItem.sendInfoRequestEmail(item.badgeInfo, v.getContext(), item.conference);
	}
}
