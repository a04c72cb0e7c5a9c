/*
 * Wraps another binding so each bound view also carries its item as its tag and gets a fixed click
 * listener, with all real binding passed on to the delegate.
 */
package feed.ui;

import android.view.View;

import recycler.binding.BindingDelegate;
import recycler.binding.ViewBinder;

public final class FeedClickBinder implements ViewBinder {
    public final BindingDelegate delegate;
    public final View.OnClickListener clickListener;

    public FeedClickBinder(View.OnClickListener clickListener, BindingDelegate delegate) {
        this.clickListener = clickListener;
        this.delegate = delegate;
    }

    @Override
    public final void bindValue(View view, Object item, int position) {
        view.setTag(item);
        view.setOnClickListener(clickListener);
        // The tag and listener are set before the delegate runs, so the delegate can still replace
        // either.
        delegate.bindValue(view, item, position);
    }

    @Override
    public void bound(View view) {
        delegate.bound(view);
    }
}
