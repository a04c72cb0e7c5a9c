package images;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Pauses image loading while the list is scrolled and resumes it when scrolling stops.
 */
public final class ScrollListener implements AbsListView.OnScrollListener {

    /** The loader object. */
    public ImageLoader loader;


    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

    }

    /**
     * If idle, resume loading.
     *
     * If touch scrolling or flinging, pause loading.
     *
     * @param view The view that has been scrolled.
     * @param scrollState The resulting state.
     */
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // The loader must be set before the first scroll state change, or a NullPointerException
        // follows.
        final ImageLoader loader = this.loader;

        switch(scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                loader.resume();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                // Touch scrolling and flinging both pause loading; only the idle state resumes it.
                loader.pause();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                loader.pause();
                break;
        }
    }
}
