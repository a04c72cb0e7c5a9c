package com.velnevio.mydefaultpname.presentations;

import android.widget.RadioGroup;

/**
 * Day buttons of the presentations-by-date footer: the checked button's tag (the day's full
 * US-format date) becomes the selected date, and the list is filtered again with the search text
 * cleared, as the session screen's day buttons do (FilterCheckedListener mode 2).
 */
public final class DayButtonListener implements RadioGroup.OnCheckedChangeListener {

    public final PresentationBrowseByDateWithFilterActivity activity;

    public DayButtonListener(PresentationBrowseByDateWithFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.selectedDate = (String) group.findViewById(checkedId).getTag();
        activity.clearFilterText();
        activity.filterList(activity.savedFilterText);
    }
}
