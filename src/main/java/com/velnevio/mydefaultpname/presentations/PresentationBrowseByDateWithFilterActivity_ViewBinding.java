/*
 * Butter Knife binder that fills the filter footer and its radio group on the activity from the
 * inflated view, after the base binder has bound the inherited fields, and clears them again on
 * unbind.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity_ViewBinding;

public class PresentationBrowseByDateWithFilterActivity_ViewBinding extends
        BaseRecyclerActivity_ViewBinding {

    public PresentationBrowseByDateWithFilterActivity target5;


    public PresentationBrowseByDateWithFilterActivity_ViewBinding(
            PresentationBrowseByDateWithFilterActivity target,
            View source5) {
        super(target, source5);
        this.target5 = target;

        target.filterFooter = Utils.findRequiredViewAsType(source5,
                R.id.filter_footer, "field 'filterFooter'", RelativeLayout.class);
        target.filterRadioGroup = Utils.findRequiredViewAsType(source5,
                R.id.footer_filter_group, "field 'filterRadioGroup'", RadioGroup.class);
    }

    /**
     * Clears the footer views before the superclass unbinds. A second call throws, because target5
     * is already null.
     */
    @Override
    public final void unbind() {
        PresentationBrowseByDateWithFilterActivity target = this.target5;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target5=null;

        target.filterFooter = null;
        target.filterRadioGroup = null;

        super.unbind();
    }
}
