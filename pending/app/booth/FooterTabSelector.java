/*
 * Runnable that highlights one footer button of a BoothSearchActivity. The index is fixed at
 * construction. run first clears the footer selection through the activity's static helper. It
 * then gives the chosen button the selected background drawable and uses the action bar background
 * color as its text color.
 */
package app.booth;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.booths.BoothSearchActivity;

public final class FooterTabSelector implements Runnable {
    public final int index;
    public final BoothSearchActivity activity;

    public FooterTabSelector(BoothSearchActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Case labels match regardless of their order. Index 0 styles the first button and 1
        // styles the third. Any other value, such as 2 or -1, falls to default and styles the
        // second button.
        switch(index) {
            default:
                BoothSearchActivity.clearFooterSelection(activity);
                activity.secondFooterButton.setBackgroundResource(R.drawable.action_bar_footer_selected);
                activity.secondFooterButton.setTextColor(activity.getResources().getColor(R.color.actionbar_background));
            break;
            case 1:
                BoothSearchActivity.clearFooterSelection(activity);
                activity.thirdFooterButton.setBackgroundResource(R.drawable.action_bar_footer_selected);
                activity.thirdFooterButton.setTextColor(activity.getResources().getColor(R.color.actionbar_background));
                break;
            case 0:
                BoothSearchActivity.clearFooterSelection(activity);
                activity.firstFooterButton.setBackgroundResource(R.drawable.action_bar_footer_selected);
                activity.firstFooterButton.setTextColor(activity.getResources().getColor(R.color.actionbar_background));
            break;
        }
    }
}
