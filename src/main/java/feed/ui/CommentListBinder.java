/*
 * Fills a vertical container with one inflated row per comment after the first, showing each
 * commenter's photo or initials, name and comment text. Each row is tagged with its AppUser so the
 * shared profile listener can open it.
 */
package feed.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.images.ImageLoaderHelper;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.feed.FeedData;

import android.graphics.Color;
import com.amulyakhare.textdrawable.TextDrawable;

import recycler.binding.ViewBinder;

import imaging.DisplayOptions;

import java.util.List;

public final class CommentListBinder implements ViewBinder {
    public final DisplayOptions imageOptions;
    public final UserProfileClickListener clickListener;
    public final ImageLoaderHelper imageLoader;
    public final int commentColor;

    public CommentListBinder(ImageLoaderHelper imageLoader, DisplayOptions imageOptions, UserProfileClickListener clickListener, int commentColor) {
        this.imageLoader = imageLoader;
        this.imageOptions = imageOptions;
        this.clickListener = clickListener;
        this.commentColor = commentColor;
    }

    @Override
    public final void bindValue(View view, Object item, int position) {
        FeedData feedData = (FeedData) item;
        String[] strComments = feedData.getComments();
        List<String> strIDs = feedData.getCommentIds();
        LinearLayout mainContainer = (LinearLayout) view;
        // Without this, each rebind would append another full set of rows to those already
        // present.
        mainContainer.removeAllViews();

        // The first comment is shown separately, so the list starts at the second one
        if (strComments.length > 1) {
            // With 3 comments, rows are built for indices 1 and 2. getCommentIds must hold at
            // least as many entries as getComments, since the same index is read from both.
            for (int i = 1; i < strComments.length; i++) {
                // Inflating with a null parent means the layout root's own layout params are not
                // applied when the row is added.
                View convertView = ((LayoutInflater) view.getContext().getSystemService("layout_inflater")).inflate(R.layout.feed_comment_body, null);
                convertView.setOnClickListener(clickListener);
                ImageView image = (ImageView) convertView.findViewById(R.ViewIds.feed_user_iv);
                TextView userName = (TextView) convertView.findViewById(R.ViewIds.feed_user_name);
                TextView comment = (TextView) convertView.findViewById(R.ViewIds.feed_user_comment);
                int color = this.commentColor;
                userName.setTextColor(color);
                comment.setTextColor(color);
                convertView.setVisibility(View.VISIBLE);
                // The id at the same index as the comment picks its author from the item's user
                // map. An unknown id yields null, and that row shows a blank name and image.
                AppUser tempAppUser = (AppUser) feedData.getAppUsersMap().get(strIDs.get(i));
                // A null tag is set for unknown authors; UserProfileClickListener ignores clicks
                // whose tag is null.
                convertView.setTag(tempAppUser);

                if (tempAppUser != null) {
                    if (com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(tempAppUser.getPhoto())) {
                        imageLoader.displayImageWithOptions(image, tempAppUser.getPhoto(), imageOptions);
                    } else {
                        // With no photo, a 300 by 300 gray rectangle drawing the user's initials
                        // stands in for the picture.
                        TextDrawable.IConfigBuilder builder = TextDrawable.builder().beginConfig();
                        builder.width(300);
                        builder.height(300);
                        image.setImageDrawable(builder.endConfig().buildRect(tempAppUser.getInitials(), Color.GRAY));
                    }
                    userName.setText(tempAppUser.getFirstName() + " " + tempAppUser.getLastName());
                } else {
                    // Clearing the image and name keeps the row's layout but shows only the
                    // comment text.
                    image.setImageBitmap(null);
                    userName.setText("");
                }

                comment.setText(strComments[i]);
                mainContainer.addView(convertView);
            }
        }
    }

    @Override
    public void bound(View view) {
        View convertView = ((LayoutInflater) view.getContext().getSystemService("layout_inflater")).inflate(R.layout.feed_comment_body, null);
        ((TextView) convertView.findViewById(R.ViewIds.feed_user_name)).setTextColor(commentColor);
        convertView.setBackgroundColor(-1);
    }
}
