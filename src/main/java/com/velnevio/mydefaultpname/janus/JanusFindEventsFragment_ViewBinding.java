/*
 * Butter Knife binding for JanusFindEventsFragment: after the base class binds its views, the
 * constructor finds five views in source by id and stores them in the fragment's fields.
 */
package com.velnevio.mydefaultpname.janus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.base.DagBaseRecyclerFragment_ViewBinding;

public class JanusFindEventsFragment_ViewBinding extends DagBaseRecyclerFragment_ViewBinding {

  public JanusFindEventsFragment_ViewBinding(JanusFindEventsFragment target, View source) {
    super(target, source);
    // The findRequired calls throw when the id is missing, naming the field in the message.
    target.findEvent = Utils.findRequiredViewAsType(source, R.id.find_event, "field 'findEvent'", TextView.class);
    target.findEventHolder = Utils.findRequiredView(source, R.id.find_event_holder, "field 'findEventHolder'");
    // icons becomes a list holding the one ImageView with id search; null entries are dropped.
    target.icons = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.search, "field 'icons'", ImageView.class));
    target.upcomingEventsTitle = Utils.findRequiredViewAsType(source, R.id.upcoming_events_title, "field 'upcomingEventsTitle'", TextView.class);
    target.upcomingEventsHolder = Utils.findRequiredView(source, R.id.upcoming_events_holder, "field 'upcomingEventsHolder'");
  }
}
