package binders;

import android.view.View;
import android.widget.ImageView;

import com.twitter.sdk.android.tweetui.StringUtils;
import com.velnevio.mydefaultpname.team_members.TeamMember;

import app.images.ImageLoaderHelper;
import bookmark.BookmarkClickListener;
import recycler.binding.ViewBinder;

/**
 * Team member search row bookmark icon: draws the bookmarked or unbookmarked icon and tags the view
 * with its team member for the shared [controller], as BookmarkIconBinder does for posters.
 */
public final class RowActionBinder implements ViewBinder {

    public ImageLoaderHelper imageHelper;
    public BookmarkClickListener controller;

    @Override
    public void bound(View view) {
    }

    @Override
    public void bindValue(View view, Object value, int position) {
        TeamMember teamMember = (TeamMember) value;
        ImageView imageView = (ImageView) view;
        if (StringUtils.isTrue(teamMember.getBookmarked())) {
            imageHelper.displayImage(imageView, "drawable://2131231050");
        } else {
            imageHelper.displayImage(imageView, "drawable://2131231049");
        }
        imageView.setTag(teamMember);
        imageView.setOnClickListener(controller);
    }
}
