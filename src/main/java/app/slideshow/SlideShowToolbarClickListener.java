/*
 * Handles clicks on the slide show activity's drawing toolbar by changing the activity's shared
 * fields and views directly. Tool buttons set useThinStroke, switch the activity into draw, erase
 * or highlight mode, and mark the tool as selected. Other modes open the colors panel, the color
 * popup or a navigation fragment. The useThinStroke value left here decides which style
 * SlideShowPopupClickListener applies.
 */
package app.slideshow;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import app.navigation.NavigationFragment;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.SlideShowActivity;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.base.EventBaseActivity;

public final class SlideShowToolbarClickListener implements android.view.View.OnClickListener
{
    // Selects which toolbar control this listener handles.
    public final int mode;
    public final SlideShowActivity activity;

    public SlideShowToolbarClickListener(SlideShowActivity slidePopup, int i)
    {
        mode = i;
        activity = slidePopup;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
            {
                // The reverse of what SlideShowPopupClickListener does after a pick: hide the
                // selected color and reveal the more-colors layout.
                activity.selectedColorView.setVisibility(View.GONE);
                activity.moreColorsLayout.setVisibility(View.VISIBLE);
                break;
            }
            case 1:
            {
                int i = SlideShowActivity.REQUEST_NONE;
                activity.enableEraseMode();
                activity.selectTool(activity.eraserTool, R.drawable.ic_eraser);
                break;
            }
            case 2:
            {
                // The popup is built once, on first use, and kept on the activity, so later clicks
                // reuse it and SlideShowPopupClickListener can dismiss it.
                if(activity.slidePopup == null)
                {
                    activity.slidePopup = new PopupWindow(activity.colorSelectPopupView);
                    activity.slidePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    activity.slidePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // The dismiss layout is shown and raised to the front first. The popup then opens
                // at the bottom, offset by the color picker's height.
                activity.dismissLayout.setVisibility(View.VISIBLE);
                activity.dismissLayout.bringToFront();
                activity.slidePopup.showAtLocation(activity.colorPickerView, Gravity.BOTTOM, 0, activity.colorPickerView.getHeight());
                break;
            }
            case 3:
            {
                int i = SlideShowActivity.REQUEST_NONE;
                // Requires the clicked view's context to be an EventBaseActivity; any other
                // context throws ClassCastException here.
                FragmentManager fragmentManger = ((EventBaseActivity) view.getContext()).getSupportFragmentManager();
                FragmentTransaction ft = fragmentManger.beginTransaction();
                String eventId = activity.getConference2().getEventId();
                Fragment navigationFragment = new NavigationFragment();
                Bundle bundleNavigation = new Bundle();
                bundleNavigation.putString("eventIdExtra", eventId);
                navigationFragment.setArguments(bundleNavigation);
                ft.add(R.id.navContainerId, navigationFragment, FragmentType.NAVIGATION_FRAG.getName());
                // The fragment is added into navContainerId, not swapped in, and pushed on the
                // back stack under the same name, so a back press removes it.
                ft.addToBackStack(FragmentType.NAVIGATION_FRAG.getName());
                ft.commit();
                break;
            }
            case 4:
            {
                activity.useThinStroke = false;
                activity.enableDrawMode();
                activity.selectTool(activity.penTool, R.drawable.ic_pen);
                break;
            }
            case 5:
            {
                // Pencil is the only mode here that sets useThinStroke to true, so only it leads
                // to style 1 in the popup listener.
                activity.useThinStroke = true;
                activity.enableDrawMode();
                activity.selectTool(activity.pencilTool, R.drawable.ic_pencil);
                break;
            }
            default:
            {
                activity.useThinStroke = false;
                activity.enableHighlightMode();
                activity.selectTool(activity.markerTool, R.drawable.ic_highlighter);
                break;
            }
        }
    }
}
