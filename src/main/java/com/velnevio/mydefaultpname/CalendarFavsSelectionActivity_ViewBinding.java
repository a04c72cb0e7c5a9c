/*
 * Connects CalendarFavsSelectionActivity's fields to views in its layout: the constructor looks up
 * the button holder, description text and calendar image by id, and unbind clears them.
 */
package com.velnevio.mydefaultpname;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;

public class CalendarFavsSelectionActivity_ViewBinding implements Unbinder {
  public CalendarFavsSelectionActivity target;

  public CalendarFavsSelectionActivity_ViewBinding(CalendarFavsSelectionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is absent or has the wrong type; the quoted field
    // name goes into that error message.
    target.buttonHolder = Utils.findRequiredViewAsType(source, R.id.button_holder, "field 'buttonHolder'", LinearLayout.class);
    target.calendarDescription = Utils.findRequiredViewAsType(source, R.id.calendar_desc, "field 'calendarDescription'", TextView.class);
    target.calendarImage = Utils.findRequiredViewAsType(source, R.id.calendar_iv, "field 'calendarImage'", ImageView.class);
  }

  @Override
  public final void unbind() {
    CalendarFavsSelectionActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonHolder = null;
    target.calendarDescription = null;
    target.calendarImage = null;
  }
}
