/*
 * Passes each tap, together with the tapped view, to the exhibitor list fragment's visited-filter
 * toggle.
 */
package app.exhibitor;

import android.view.View;

public final class VisitedFilterClickListener2 implements View.OnClickListener {
	public final ExhibitorListFragment filter;
	
	public VisitedFilterClickListener2(ExhibitorListFragment filter) {
		this.filter = filter;
	}

	@Override
	public void onClick(final View v) {
		filter.toggleVisitedFilter(v);
	}
}
