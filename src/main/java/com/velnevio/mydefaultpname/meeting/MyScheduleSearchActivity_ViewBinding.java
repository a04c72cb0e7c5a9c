/*
 * Extends the base recycler-screen bindings: it looks up the filter footer layout and its radio
 * group in the source view, assigns them to MyScheduleSearchActivity fields, and clears them on
 * unbind.
 */
package com.velnevio.mydefaultpname.meeting;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity_ViewBinding;

public class MyScheduleSearchActivity_ViewBinding extends BaseRecyclerActivity_ViewBinding {
  public MyScheduleSearchActivity target3;

  public MyScheduleSearchActivity_ViewBinding(MyScheduleSearchActivity target, View source) {
    super(target, source);

    this.target3 = target;

    // findRequiredViewAsType fails at binding time if the id is missing or the view has another
    // type.
    target.daysFilter = Utils.findRequiredViewAsType(source, R.id.filter_footer, "field 'daysFilter'", RelativeLayout.class);
    target.daysFilterRadioGroup = Utils.findRequiredViewAsType(source, R.id.footer_filter_group, "field 'daysFilterRadioGroup'", RadioGroup.class);
  }

  @Override
  public final void unbind() {
    MyScheduleSearchActivity target = this.target3;
    // target3 is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target3 = null;

    target.daysFilter = null;
    target.daysFilterRadioGroup = null;

    // This class's fields are cleared before the base class clears its own.
    super.unbind();
  }
}
