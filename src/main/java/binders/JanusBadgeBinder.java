package binders;

import android.view.View;

import recycler.binding.ViewBinder;

/** Badge slot of a container event row: container events carry no badge, so it stays hidden. */
public final class JanusBadgeBinder implements ViewBinder {
    @Override
    public void bindValue(View view, Object value, int position) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void bound(View itemView) {
    }
}
