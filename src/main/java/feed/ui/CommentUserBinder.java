/*
 * Shows the first comment of a feed item with its author's photo or initials, name with pronouns,
 * and organization, or hides the whole block when the item has no comment ids. bound wires the
 * profile click on both the outer view and its inner user block.
 */
package feed.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.images.ImageLoaderHelper;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.feed.FeedData;

import android.graphics.Color;
import com.amulyakhare.textdrawable.TextDrawable;

import strings.StringJoinHelper;

import recycler.binding.ViewBinder;

import imaging.DisplayOptions;

public final class CommentUserBinder implements ViewBinder {
    public final DisplayOptions imageOptions;
    public final UserProfileClickListener clickListener;
    public final ImageLoaderHelper imageLoader;
    public final int nameColor;
    public final int organizationColor;

    public CommentUserBinder(ImageLoaderHelper ImageLoaderHelper, DisplayOptions options, UserProfileClickListener clickOnUser, int nameColor, int organizationColor) {
        this.imageLoader = ImageLoaderHelper;
        this.imageOptions = options;
        this.clickListener = clickOnUser;
        this.nameColor = nameColor;
        this.organizationColor = organizationColor;
    }

    @Override
    public final void bindValue(View view, Object item, int position) {
        FeedData data = (FeedData) item;
        ImageView image = (ImageView) view.findViewById(R.ViewIds.feed_user_iv);
        TextView userName = (TextView) view.findViewById(R.ViewIds.feed_user_name);
        TextView orgName = (TextView) view.findViewById(R.ViewIds.feed_user_org);
        orgName.setTextColor(organizationColor);
        TextView comment = (TextView) view.findViewById(R.ViewIds.feed_user_comment);

        // Only the id list is checked, so getComments must hold at least one entry whenever the id
        // list does, or index 0 below throws.
        if (data.getCommentIds().size() > 0) {
            view.setVisibility(View.VISIBLE);
            // The author of comment 0 is looked up in the item's user map. A missing entry yields
            // null and clears the text fields instead.
            AppUser tempAppUser = (AppUser) data.getAppUsersMap().get(data.getCommentIds().get(0));
            // The tag is what UserProfileClickListener reads when the outer view is clicked.
            view.setTag(tempAppUser);

            if (tempAppUser != null) {
                if (com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(tempAppUser.getPhoto())) {
                    imageLoader.displayImageWithOptions(image, tempAppUser.getPhoto(), imageOptions);
                } else {
                    TextDrawable.IConfigBuilder builder = TextDrawable.builder().beginConfig();
                    builder.width(300);
                    builder.height(300);
                    image.setImageDrawable(builder.endConfig().buildRect(tempAppUser.getInitials(), Color.GRAY));
                }

                // First and last names are joined with a space, then passed with the pronouns and
                // the current text size to build the displayed name.
                userName.setText(com.bumptech.glide.UiHelpers.nameWithPronouns(StringJoinHelper.concat(tempAppUser.getFirstName(), " ", tempAppUser.getLastName()), tempAppUser.getPronouns(), userName.getTextSize()));
                orgName.setText(tempAppUser.getOrganization());
            } else {
                // Clearing these fields stops a reused view from keeping a previous item's author.
                image.setImageBitmap(null);
                userName.setText("");
                orgName.setText("");
            }

            // The comment is shown even when its author is unknown.
            comment.setText(data.getComments()[0]);
            comment.setTextColor(nameColor);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void bound(View view) {
        // The same listener is attached both here and on the user block, and it reads the tag of
        // whichever view was clicked.
        view.setOnClickListener(clickListener);
        ((TextView) view.findViewById(R.ViewIds.feed_user_name)).setTextColor(nameColor);
        view.findViewById(R.ViewIds.feed_user_block).setOnClickListener(clickListener);
        ((TextView) view.findViewById(R.ViewIds.feed_user_org)).setTextColor(organizationColor);
    }
}
