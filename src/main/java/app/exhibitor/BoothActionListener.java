/*
 * Handles a click on a booth contact control by starting one of two email flows through
 * ExhibitorMenuItem, chosen by the action code fixed at construction. Both flows pass the same
 * three things: the badge info, the clicked view's context and the activity's getConference2()
 * result.
 */
package app.exhibitor;

import android.view.View;

import com.velnevio.mydefaultpname.booths.ui.ExhibitorStaffDisplayActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import app.badges.BadgeInfo;
import app.clicks.ExhibitorMenuItem;
import app.imageloader.ImageLoaderFactory;

public final class BoothActionListener implements View.OnClickListener {
    public final ExhibitorStaffDisplayActivity activity;
    public final BadgeInfo loader;
    /**
     * 0 selects the question email; every other value, negatives included, falls to the
     * info-request email.
     */
    public final int action;

    public BoothActionListener(BadgeInfo loader, ExhibitorStaffDisplayActivity activity, int action) {
        this.action = action;
        this.loader = loader;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // For example, a listener built with action 3 takes the default branch and sends an info
        // request, not a question.
        switch (action) {
            case 0:
                int i = ExhibitorStaffDisplayActivity.DEFAULT_FLAG;
                ImageLoaderFactory.create(0);
                DisplayImageOptions.Builder b = new DisplayImageOptions.Builder();
                b.imageScaleType(ImageScaleType.EXACTLY);
                b.cacheInMemory(true);
                ExhibitorMenuItem.sendQuestionEmail(this.loader, v.getContext(), this.activity.getConference2());
                break;
            default:
                i = ExhibitorStaffDisplayActivity.DEFAULT_FLAG;
                ImageLoaderFactory.create(0);
                b = new DisplayImageOptions.Builder();
                b.imageScaleType(ImageScaleType.EXACTLY);
                b.cacheInMemory(true);
                ExhibitorMenuItem.sendInfoRequestEmail(this.loader, v.getContext(), this.activity.getConference2());
                break;
        }
    }
}
