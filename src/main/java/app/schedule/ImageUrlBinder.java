/*
 * Shows a ScheduleItem's image in an ImageView through the shared image loader, using the display
 * options given at construction, or hides the view when the item has no valid URL.
 */
package app.schedule;

import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import imaging.DisplayOptions;
import app.images.ImageLoaderHelper;

import recycler.binding.ViewBinder;

public final class ImageUrlBinder implements ViewBinder {

    public final DisplayOptions displayOptions;
    public final ImageLoaderHelper imageLoader;

    public ImageUrlBinder(ImageLoaderHelper imageLoader, DisplayOptions displayOptions) {
        this.imageLoader = imageLoader;
        this.displayOptions = displayOptions;
    }

    @Override
    public void bound(View view) {

    }

    @Override
    public final void bindValue(View view, Object item, int viewIndex) {
        ScheduleItem scheduleItem = (ScheduleItem) item;
        ImageView imageView = (ImageView) view;

        // URLUtil.isValidUrl returns false for null or empty text, so items without an image
        // collapse to GONE and nothing is loaded.
        if (URLUtil.isValidUrl(scheduleItem.imageUrl)) {
            imageView.setVisibility(View.VISIBLE);
            imageLoader.displayImageWithOptions(imageView, scheduleItem.imageUrl, displayOptions);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
}
