/*
 * Gives card views the stored int through setCardBackgroundColor in bound; bindValue changes
 * nothing per item.
 */
package feed.ui;

import android.view.View;

import androidx.cardview.widget.CardView;

import com.velnevio.mydefaultpname.feed.FeedData;

import recycler.binding.ViewBinder;

public final class CardRadiusBinder implements ViewBinder {
    public final int cornerRadius;

    public CardRadiusBinder(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    public final void bindValue(View view, Object item, int position) {
        FeedData data = (FeedData) item;
    }

    /**
     * CardView reads the stored int as a color value, and it is the same for every card.
     */
    @Override
    public void bound(View view) {
        ((CardView) view).setCardBackgroundColor(cornerRadius);
    }
}
