package coil.request;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TableLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The load listener of the Brickwall's sticky banner: the banner sits over the bottom of the wall,
 * so once its image is shown the wall gets a bottom padding of the banner's height and its last
 * tiles can still be scrolled into view; a banner that fails to load takes no room.
 */
public final class StickyBannerPaddingListener extends SimpleImageLoadingListener {
    public final TableLayout wall;

    public StickyBannerPaddingListener(TableLayout wall) {
        this.wall = wall;
    }

    @Override
    public void onLoadingComplete(String imageUri, final View view, Bitmap loadedImage) {
        view.post(new Runnable() {
            @Override
            public void run() {
                wall.setPadding(wall.getPaddingLeft(), wall.getPaddingTop(), wall.getPaddingRight(), view.getHeight());
            }
        });
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        view.setVisibility(View.GONE);
        wall.setPadding(wall.getPaddingLeft(), wall.getPaddingTop(), wall.getPaddingRight(), 0);
    }
}
