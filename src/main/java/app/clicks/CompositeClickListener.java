package app.clicks;

import android.view.View;

/**
 * One tap, two listeners: the first (the widget's own click handling) runs, then the second (the
 * ad tap report of a rotating ad tile). Either may be null.
 */
public final class CompositeClickListener implements View.OnClickListener {
    public final View.OnClickListener first;
    public final View.OnClickListener second;

    public CompositeClickListener(View.OnClickListener first, View.OnClickListener second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View v) {
        if (first != null) {
            first.onClick(v);
        }
        if (second != null) {
            second.onClick(v);
        }
    }
}
