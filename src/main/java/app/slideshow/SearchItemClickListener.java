/*
 * Opens the tapped thumbnail search result. In mode 0 the target is cast to
 * ThumbnailSearchActivity, and its showPosters flag decides whether the item at the tapped
 * position is a poster or a presentation. Any other mode does nothing.
 */
package app.slideshow;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import app.navigation.ActivityLauncher;
import com.velnevio.mydefaultpname.ThumbnailSearchActivity;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.PresentationData;

/**
 * Mode 0 expects a ThumbnailSearchActivity target.
 */
public final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;
    public final KeyEvent.Callback target;

    public SearchItemClickListener(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long n) {
        switch (mode) {
            case 0:
                ThumbnailSearchActivity obj = (ThumbnailSearchActivity) target;
                // The cast must agree with showPosters, the same choice ContentAdapter makes when
                // it draws the thumbnails; an item of the other type throws ClassCastException.
                if (obj.showPosters) {
                    ActivityLauncher.openPoster(obj, (PosterData) obj.items.get(position));
                } else {
                    ActivityLauncher.openPresentation(obj, ((PresentationData) obj.items.get(position)).getId());
                }
                break;
            default:
        }
    }
}
