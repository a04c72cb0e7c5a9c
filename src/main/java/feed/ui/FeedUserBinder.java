/*
 * Binds one AppUser per row with their photo or initials, name, organization and the comment at
 * the matching position. The row is tagged with the user so the profile listener attached in bound
 * can open it.
 */
package feed.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.images.ImageLoaderHelper;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.appusers.AppUser;

import android.graphics.Color;
import com.amulyakhare.textdrawable.TextDrawable;

import recycler.binding.ViewBinder;

import imaging.DisplayOptions;

public final class FeedUserBinder implements ViewBinder {
    public final DisplayOptions imageOptions;
    public final UserProfileClickListener clickListener;
    public final ImageLoaderHelper imageLoader;
    public final int nameColor;
    /**
     * Parallel to the list positions, shifted by one as read in bindValue.
     */
    public final String[] comments;
    public final int commentColor;
    public final int organizationColor;

    public FeedUserBinder(ImageLoaderHelper imageLoader, DisplayOptions imageOptions, int nameColor, UserProfileClickListener clickListener, int commentColor, int organizationColor, String[] comments) {
        this.imageLoader = imageLoader;
        this.imageOptions = imageOptions;
        this.nameColor = nameColor;
        this.clickListener = clickListener;
        this.commentColor = commentColor;
        this.organizationColor = organizationColor;
        this.comments = comments;
    }

    @Override
    public final void bindValue(View view, Object item, int position) {
        AppUser user = (AppUser) item;
        ImageView image = (ImageView) view.findViewById(R.ViewIds.feed_user_iv);
        TextView userName = (TextView) view.findViewById(R.ViewIds.feed_user_name);
        TextView orgName = (TextView) view.findViewById(R.ViewIds.feed_user_org);
        orgName.setTextColor(nameColor);
        TextView comment = (TextView) view.findViewById(R.ViewIds.feed_user_comment);
        // The tag is set before any field is filled, so it matches the user even if a later step
        // throws.
        view.setTag(user);

        // Without a photo, a 300 by 300 gray rectangle with the user's initials is drawn instead.
        if (com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(user.getPhoto())) {
            imageLoader.displayImageWithOptions(image, user.getPhoto(), imageOptions);
        } else {
            TextDrawable.IConfigBuilder builder = TextDrawable.builder().beginConfig();
            builder.width(300);
            builder.height(300);
            image.setImageDrawable(builder.endConfig().buildRect(user.getInitials(), Color.GRAY));
        }

        userName.setText(user.getFirstName() + " " + user.getLastName());
        orgName.setText(user.getOrganization());
        comment.setTextColor(commentColor);
        // Position 1 reads comments[0]. position must be at least 1 and at most comments.length,
        // or the array access throws.
        comment.setText(comments[position - 1]);
    }

    @Override
    public void bound(View view) {
        // Every row gets the same listener, which reads the AppUser tag set in bindValue.
        view.setOnClickListener(clickListener);
        ((TextView) view.findViewById(R.ViewIds.feed_user_name)).setTextColor(commentColor);
        ((TextView) view.findViewById(R.ViewIds.feed_user_org)).setTextColor(organizationColor);
    }
}
