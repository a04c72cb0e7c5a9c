/*
 * Forwards taps on the visited filter button to its list fragment's toggleVisitedFilter, which
 * flips the filter and searches again.
 */
package app.exhibitor;

import android.view.View;

public final class VisitedFilterClickListener implements View.OnClickListener {
    public final ExhibitorListFragment fragment;
    public VisitedFilterClickListener(ExhibitorListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        fragment.toggleVisitedFilter(view);
    }
}
