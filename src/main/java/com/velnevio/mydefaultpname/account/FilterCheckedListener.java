/*
 * Reacts to a radio-group selection on one of several screens, with mode choosing the handler and
 * the type target is cast to. Mode 0 recolors a TextView. Modes 1, 2, 3 and 5, and any mode above
 * 5, store the checked button's String tag as a day or filter on a search activity, then clear the
 * filter text and re-run filterList with savedFilterText. Mode 4 returns the checked button's
 * position as an activity result and finishes. Mode 5 also queues a feed download for the new
 * date.
 */
package com.velnevio.mydefaultpname.account;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.PresentationSearchActivity;
import com.velnevio.mydefaultpname.base.EventBaseActivity;
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity;
import com.velnevio.mydefaultpname.posters.PosterSearchActivity;
import com.velnevio.mydefaultpname.sessions.SessionBrowseByDateWithFilterActivity;
import com.velnevio.mydefaultpname.sessions.SuperSessionBrowseByDateWithFilterActivity;
import com.velnevio.mydefaultpname.todos.TodoSearchActivity;

import androidx.work.WorkManager;
import app.shared.FeedDownloadWorkFactory;

public final class FilterCheckedListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * Typed as KeyEvent.Callback, which both View and Activity implement, so one field can hold
     * the TextView of mode 0 or an activity for the other modes. It is not final because the
     * no-arg constructor leaves it null.
     */
    public KeyEvent.Callback target;
    public final int mode;

    public FilterCheckedListener(EventBaseActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }
    
    /**
     * Leaves target null with mode 0, so target must be assigned before any check change arrives.
     */
    public FilterCheckedListener() {
        this.mode = 0;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (mode) {
        case 0:
            onCheckedChanged0(group, checkedId);
            return;
        case 1:
            onCheckedChanged1(group, checkedId);
            return;
        case 2:
            onCheckedChanged2(group, checkedId);
            return;
        case 3:
            onCheckedChanged3(group, checkedId);
            return;
        case 4:
            onCheckedChanged4(group, checkedId);
            return;
        case 5:
            onCheckedChanged5(group, checkedId);
            return;
        default:
            onCheckedChanged6(group, checkedId);
            return;

        }
        
    }
    
    private void onCheckedChanged0(RadioGroup group, int checkedId) {
        TextView mTextView = (TextView) this.target;
        // Uses the attendee_profile_text color with a null theme; group and checkedId are ignored.
        mTextView.setTextColor(mTextView.getContext().getResources()
                .getColor(R.color.attendee_profile_text, null));
    }
    
    /**
     * The checked button's tag must be a String, or the cast throws ClassCastException; the same
     * holds in every tag-based mode.
     */
    private void onCheckedChanged1(RadioGroup group, int checkedId) {
        // Set the filter to the checked button's tag
        ((PosterSearchActivity) this.target).selectedDay =
                (String) group.findViewById(checkedId).getTag();
        // Re-filter
        ((PosterSearchActivity) this.target).clearFilterText();
        ((PosterSearchActivity) this.target).filterList(((PosterSearchActivity) this.target).savedFilterText);
    }
    
    /**
     * Same steps as mode 1, but the tag sets selectedDate on a
     * SessionBrowseByDateWithFilterActivity.
     */
    private void onCheckedChanged2(RadioGroup group, int checkedId) {
        // Set the value
        ((SessionBrowseByDateWithFilterActivity) this.target).selectedDate =
                (String) group.findViewById(checkedId).getTag();
        // Re-filter
        ((SessionBrowseByDateWithFilterActivity) this.target).clearFilterText();
        ((SessionBrowseByDateWithFilterActivity) this.target).filterList(((SessionBrowseByDateWithFilterActivity) this.target).savedFilterText);
    }
    
    /**
     * Same steps as mode 2, applied to a SuperSessionBrowseByDateWithFilterActivity.
     */
    private void onCheckedChanged3(RadioGroup group, int checkedId) {
        // Set the value
        ((SuperSessionBrowseByDateWithFilterActivity) this.target).selectedDate =
                (String) group.findViewById(checkedId).getTag();
        // Re-filter
        ((SuperSessionBrowseByDateWithFilterActivity) this.target).clearFilterText();
        ((SuperSessionBrowseByDateWithFilterActivity) this.target).filterList(((SuperSessionBrowseByDateWithFilterActivity) this.target).savedFilterText);
    }
    
    /**
     * Returns the position, not the tag: with the third button checked, indexOfChild gives 2, so
     * DATE is 2. The position comes from the group's current checked id rather than checkedId, and
     * a view that is not a child of the group gives -1.
     */
    private void onCheckedChanged4(RadioGroup group, int checkedId) {
        PresentationSearchActivity activity = (PresentationSearchActivity) this.target;
        // Get the day of the button that was checked
        final int day = group.indexOfChild(activity.findViewById(
                group.getCheckedRadioButtonId()));
        // Create a new intent for passing the day
        Intent i = new Intent();
        i.putExtra("DATE", day);
        // Set the result to the day and finish
        activity.setResult(Activity.RESULT_OK, i);
        // Finishing hands the DATE extra back to the activity that started this one for a result.
        activity.finish();
    }
    
    /**
     * ExistingWorkPolicy.KEEP drops this request while work named FeedDownloadWorker is still
     * pending or running. For example, two quick date changes queue only the first download.
     */
    private void onCheckedChanged5(RadioGroup group, int checkedId) {
        FeedSearchActivity activity = (FeedSearchActivity) this.target;
        // Set the filter to the radio button tag
        activity.selectedDateFilter =
                (String) group.findViewById(checkedId).getTag();
        // Get the new work request
        OneTimeWorkRequest request = FeedDownloadWorkFactory.createWorkRequest(
                activity.getConference2().getEventId(),
                activity.channel,
                activity.selectedDateFilter);
        // Enqueue the worker
        WorkManager.getInstance(
                BelraRoApplication.instance
                        .getApplicationContext())
                .enqueueUniqueWork("FeedDownloadWorker", ExistingWorkPolicy.KEEP, request);
        // Re-filter
        activity.clearFilterText();
        // Re-filtering happens right after queueing and does not wait for the download.
        activity.filterList(activity.savedFilterText);
    }

    private void onCheckedChanged6(RadioGroup group, int checkedId) {
        TodoSearchActivity activity = (TodoSearchActivity) this.target;
        // Set the filter to the radio button tag
        activity.currentFilter =
                (String) group.findViewById(checkedId).getTag();
        // Re-filter
        activity.clearFilterText();
        activity.filterList(activity.savedFilterText);
    }

}
