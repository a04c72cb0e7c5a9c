/*
 * Binds a container event's icon URL into a row's image view. The image goes through the shared
 * image loader, with or without display options, and the view is hidden when there is nothing to
 * load.
 */
package binders;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.janus.apps.JanusAppData;

import app.images.ImageLoaderHelper;
import imaging.DisplayOptions;
import recycler.binding.ViewBinder;

/**
 * Row icon of a container event: the event's icon when the event names an image for it; the
 * icon view is hidden otherwise.
 */
public final class JanusDefaultDetailBinder implements ViewBinder {
    public final ImageLoaderHelper imageLoader;
    public final DisplayOptions options;

    public JanusDefaultDetailBinder(ImageLoaderHelper imageLoader, DisplayOptions options) {
        this.imageLoader = imageLoader;
        this.options = options;
    }

    @Override
    public void bindValue(View view, Object value, int position) {
        if (!(view instanceof ImageView) || !(value instanceof JanusAppData)) {
            return;
        }
        String icon = ((JanusAppData) value).getIconText();
        // Only an absolute http or https address is loaded. A null, empty or other icon text, or a
        // missing loader, hides the view instead.
        if (icon != null && (icon.startsWith("http://") || icon.startsWith("https://")) && imageLoader != null) {
            view.setVisibility(View.VISIBLE);
            // Options whose build gives null fall back to the loader's plain display.
            if (options != null && options.build() != null) {
                imageLoader.displayImageWithOptions((ImageView) view, icon, options);
            } else {
                imageLoader.displayImage((ImageView) view, icon);
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void bound(View itemView) {
    }
}
