/*
 * Applies a draw style, labelled with the tag given at construction, when a popup color option is
 * clicked. It then shows the selected-color view and hides the extra colors layout. The style
 * number is 1 when the activity's useThinStroke flag is set and 3 otherwise, and
 * SlideShowToolbarClickListener sets that flag in its pen, pencil and marker modes.
 */
package app.slideshow;

import android.view.View;

import com.velnevio.mydefaultpname.SlideShowActivity;

public final class SlideShowPopupClickListener implements android.view.View.OnClickListener
{
    public final SlideShowActivity activity;
    // 0 also dismisses the popup after applying the style.
    public final int mode;
    public final String tag;

    public SlideShowPopupClickListener(SlideShowActivity slidePopup, String tag, int i)
    {
        mode = i;
        activity = slidePopup;
        this.tag = tag;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
            {
                if(activity.useThinStroke)
                {
                    activity.setDrawStyle(1, tag);
                } else
                {
                    activity.setDrawStyle(3, tag);
                }
                activity.selectedColorView.setVisibility(View.VISIBLE);
                activity.moreColorsLayout.setVisibility(View.GONE);
                // Assumes slidePopup already exists; SlideShowToolbarClickListener mode 2 creates
                // it on first use before showing it.
                activity.slidePopup.dismiss();
                break;
            }
            default:
            {
                if(activity.useThinStroke)
                {
                    activity.setDrawStyle(1, tag);
                } else
                {
                    activity.setDrawStyle(3, tag);
                }
                activity.selectedColorView.setVisibility(View.VISIBLE);
                activity.moreColorsLayout.setVisibility(View.GONE);
                break;
            }
        }
    }
}
