package com.velnevio.mydefaultpname.meeting;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity_ViewBinding;

/**
 * Binds My Schedule's day-filter footer (its @BindView fields) on top of the base recycler bindings.
 */
public class MyScheduleSearchActivity_ViewBinding extends BaseRecyclerActivity_ViewBinding {
    public MyScheduleSearchActivity target2;

    public MyScheduleSearchActivity_ViewBinding(MyScheduleSearchActivity target, View source) {
        super(target, source);
        this.target2 = target;
        target.daysFilter = Utils.findRequiredViewAsType(source, R.id.filter_footer, "field 'daysFilter'", RelativeLayout.class);
        target.daysFilterRadioGroup = Utils.findRequiredViewAsType(source, R.id.footer_filter_group, "field 'daysFilterRadioGroup'", RadioGroup.class);
    }

    @Override
    public final void unbind() {
        MyScheduleSearchActivity target = this.target2;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target2 = null;
        target.daysFilter = null;
        target.daysFilterRadioGroup = null;
        super.unbind();
    }
}
