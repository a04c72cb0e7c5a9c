/*
 * Shows a team member's photo in a search row's image view, through the image loader with the
 * given display options.
 */
package binders;

import android.view.View;
import android.widget.ImageView;

import com.twitter.sdk.android.tweetui.StringUtils;
import com.velnevio.mydefaultpname.team_members.TeamMember;

import app.images.ImageLoaderHelper;
import imaging.DisplayOptions;
import recycler.binding.ViewBinder;

/**
 * Team member search row photo; the view is hidden when the member has no photo URL.
 */
public final class RowImageBinder implements ViewBinder {

    public final ImageLoaderHelper imageLoader;
    public final DisplayOptions displayOptions;

    public RowImageBinder(ImageLoaderHelper imageLoader, DisplayOptions displayOptions) {
        this.imageLoader = imageLoader;
        this.displayOptions = displayOptions;
    }

    @Override
    public void bound(View view) {
    }

    @Override
    public void bindValue(View view, Object value, int position) {
        TeamMember teamMember = (TeamMember) value;
        ImageView imageView = (ImageView) view;
        // The photo URL field is preferred; when it is null or empty, the plain photo field is
        // tried instead.
        String url = StringUtils.isNotEmpty(teamMember.getPhotoUrl()) ? teamMember.getPhotoUrl() : teamMember.getPhoto();
        if (StringUtils.isNotEmpty(url)) {
            // Visibility is set on both branches because the same view can be bound again for
            // another member and may have been hidden before.
            imageView.setVisibility(View.VISIBLE);
            imageLoader.displayImageWithOptions(imageView, url, displayOptions);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
}
