/*
 * Binds the activity's footer container and radio group from the inflated view tree after the base
 * binding runs, and clears both on unbind. findRequiredViewAsType throws when a view is missing or
 * is not of the expected type.
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity_ViewBinding;

public class SuperSessionBrowseByDateWithFilterActivity_ViewBinding extends BaseRecyclerActivity_ViewBinding {
    public SuperSessionBrowseByDateWithFilterActivity target;

    public SuperSessionBrowseByDateWithFilterActivity_ViewBinding(SuperSessionBrowseByDateWithFilterActivity target, View source) {
        super(target, source);

        this.target = target;

        target.filterFooter = Utils.findRequiredViewAsType(source, R.id.filter_footer, "field 'filterFooter'", RelativeLayout.class);
        target.filterRadioGroup = Utils.findRequiredViewAsType(source, R.id.footer_filter_group, "field 'filterRadioGroup'", RadioGroup.class);
    }

    @Override
    public final void unbind() {
        SuperSessionBrowseByDateWithFilterActivity target = this.target;
        // target is set to null on the first unbind, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This class's fields are cleared before the base binding clears its own.
        target.filterFooter = null;
        target.filterRadioGroup = null;

        super.unbind();
    }
}
