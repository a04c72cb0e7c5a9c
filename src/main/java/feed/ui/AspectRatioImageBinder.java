/*
 * Binds a feed item's photo into an AspectRatioImageView, sized from the item's stored photo
 * height and width, and wires a click that opens the image. Items without a photo hide the view.
 */
package feed.ui;

import android.view.View;
import android.widget.ImageView;

import app.images.ImageLoaderHelper;

import com.velnevio.mydefaultpname.feed.FeedData;
import com.velnevio.mydefaultpname.views.AspectRatioImageView;

import recycler.binding.ViewBinder;

import imaging.DisplayOptions;

public final class AspectRatioImageBinder implements ViewBinder {
    public final FeedImageClickListener imageClickListener;
    public final ImageLoaderHelper imageLoader;
    public final DisplayOptions imageOptions;

    public AspectRatioImageBinder(ImageLoaderHelper imageLoader, DisplayOptions imageOptions, FeedImageClickListener imageClickListener) {
        this.imageLoader = imageLoader;
        this.imageOptions = imageOptions;
        this.imageClickListener = imageClickListener;
    }

    @Override
    public final void bindValue(View view, Object item, int position) {
        FeedData data = (FeedData) item;
        ImageView image = (ImageView) view;
        AspectRatioImageView aspectImage = (AspectRatioImageView) image;

        // Reset the size left over from a previously bound item
        if (!(aspectImage.getMeasuredWidth() == 0 && aspectImage.getMeasuredHeight() == 0)) {
            // Exact 0 by 0 specs and an empty layout zero the view's current bounds before the new
            // ratio is set.
            aspectImage.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
            aspectImage.layout(0, 0, 0, 0);
        }

        if (com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(data.getPhoto())) {
            // The ratio is height over width: height "600" and width "800" give 0.75. Width must
            // parse as an integer and height as a number, or a NumberFormatException is thrown.
            aspectImage.aspectRatio = Float.parseFloat(data.getPhotoHeight()) / Integer.parseInt(data.getPhotoWidth());
            imageLoader.displayImageWithOptions(image, data.getPhoto(), imageOptions);
            // The tag carries the item so FeedImageClickListener can read it back in onClick.
            image.setTag(data);
            image.setOnClickListener(imageClickListener);
            image.setVisibility(View.VISIBLE);
        } else {
            // Each thing set in the photo branch is cleared here, so a reused view keeps nothing
            // from its last item.
            image.setImageBitmap(null);
            image.setTag(null);
            image.setOnClickListener(null);
            image.setVisibility(View.GONE);
        }
    }

    @Override
    public void bound(View view) {
        ImageView image = (ImageView) view;
    }
}
