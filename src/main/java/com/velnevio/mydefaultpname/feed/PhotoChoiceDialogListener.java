/*
 * Dialog item handler for the comment photo choices. It either removes the attached photo or
 * starts photo capture on the feed composer.
 */
package com.velnevio.mydefaultpname.feed;

import android.content.DialogInterface;

public final class PhotoChoiceDialogListener implements DialogInterface.OnClickListener {
    public final FeedNewFeedActivity activity;
    public final boolean reversed;

    public PhotoChoiceDialogListener(FeedNewFeedActivity activity, boolean reversed) {
        this.activity = activity;
        this.reversed = reversed;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        resolveChoice(which);
    }

    private void resolveChoice(int which) {
        // Without reversed, each index is shifted up by one: item 0 becomes 1 and takes a photo,
        // and item 1 becomes 2 and does nothing. With reversed, item 0 removes the photo and item
        // 1 takes one.
        if (!reversed) {
            which = which + 1;
        }
        FeedNewFeedActivity host = activity;
        if (which == 0) {
            host.photoRemoved = true;
            host.imageLoader.showImage(host.commentPicture, "drawable://2131230864");
            host.commentPicture.setOnClickListener(new HidePanelClickListener(host));
        } else if (which == 1) {
            host.takePhoto();
        }
    }
}
