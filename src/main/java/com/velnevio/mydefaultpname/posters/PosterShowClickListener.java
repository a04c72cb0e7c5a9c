/*
 * Click handler for PosterShowActivity whose behaviour is fixed by an action code given at
 * construction. Code 0 flips the poster's bookmark for the current account, shows or hides the
 * bookmark icon to match, marks the notes as changed and writes the poster back through the
 * activity's DAO. Any other code toggles the activity's caption flag and swaps the caption button
 * image, hiding the subtitle card when captions turn off.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;

import java.sql.SQLException;

import logging.ErrorLogger;

/**
 * Used to simplify applications of various lambdas to the PosterShowActivity.
 */
public final class PosterShowClickListener implements View.OnClickListener {

    public final int action;
    public final PosterShowActivity activity;

    public PosterShowClickListener(PosterShowActivity activity,
                                   int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch(action) {
            case 0: {
                // Set on every bookmark click, even when the database write below fails.
                activity.notesChanged = true;

                // The current bookmark state picks the direction: a bookmarked poster is
                // unbookmarked and its icon hidden, otherwise bookmarked and shown.
                if (com.twitter.sdk.android.tweetui.StringUtils.isTrue(activity.posterData.getBookmarked())) {
                    activity.posterData
                            .toggleBookmark(BelraRoApplication.getAccountDetails(), false);
                    activity.bookmarkIcon.setVisibility(View.GONE);
                } else {
                    activity.posterData
                            .toggleBookmark(BelraRoApplication.getAccountDetails(), true);
                    activity.bookmarkIcon.setVisibility(View.VISIBLE);
                }

                // A failed write is only logged, so the poster in memory and the icon keep the new
                // bookmark state while the stored row keeps the old one.
                try {
                    activity.posterDao.update(activity.posterData);
                } catch (SQLException e) {
                    ErrorLogger.logError();
                }
                return;
            }
            default: {
                activity.isActive = !activity.isActive;

                // Turning captions on only changes the button image; PosterShowLoadTask shows the
                // subtitle card later, because it checks isActive before and after it runs.
                if (activity.isActive) {

                    activity.ccToggle.setImageDrawable(activity.getResources().
                            getDrawable(R.drawable.image_cc_on, null));

                } else {
                    activity.subTitleCard.setVisibility(View.GONE);
                    activity.ccToggle.setImageDrawable(activity.getResources().
                            getDrawable(R.drawable.image_cc_off, null));

                }

                return;
            }

        }
    }
}
