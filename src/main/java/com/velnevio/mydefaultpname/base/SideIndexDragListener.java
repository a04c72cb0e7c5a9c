package com.velnevio.mydefaultpname.base;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import recycler.binding.LabeledItem;

/**
 * Touch listener of the side index letters of a BaseRecyclerActivity: touching a letter scrolls
 * the list to the first item of that section (the LabeledItem's value is its position).
 */
public final class SideIndexDragListener implements View.OnTouchListener {
    public final BaseRecyclerActivity activity;
    public final List sectionItems;

    public SideIndexDragListener(BaseRecyclerActivity activity, List sectionItems) {
        this.activity = activity;
        this.sectionItems = sectionItems;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        String letter = ((TextView) v).getText().toString();
        for (Object item : sectionItems) {
            LabeledItem section = (LabeledItem) item;
            if (section.label.equals(letter)) {
                if (activity.layoutManager != null) {
                    activity.layoutManager.scrollToPositionWithOffset(section.value, 0);
                }
                break;
            }
        }
        return true;
    }
}
