/*
 * Hands each debounced click to the attendee profile activity's submit method with the clicked
 * view, so a quick double tap submits once.
 */
package app.sync;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity;

public final class AttendeeProfileClickListener extends DebouncingOnClickListener {
  public final AttendeeProfileActivity activity;

  public AttendeeProfileClickListener(AttendeeProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(final View view) {
    activity.submit(view);
  }
}
