/*
 * Binds the filter footer and its radio group on a SessionBrowseByDateWithFilterActivity after the
 * base bindings, and clears them on unbind. findRequiredViewAsType throws if either view is
 * missing or of another type. A second unbind throws IllegalStateException because target is
 * nulled on the first.
 */
package com.velnevio.mydefaultpname.sessions;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity_ViewBinding;

public class SessionBrowseByDateWithFilterActivity_ViewBinding extends BaseRecyclerActivity_ViewBinding {
  public SessionBrowseByDateWithFilterActivity target;

  public SessionBrowseByDateWithFilterActivity_ViewBinding(SessionBrowseByDateWithFilterActivity target,
      View source) {
    super(target, source);
    this.target = target;

    target.filterFooter = Utils.findRequiredViewAsType(source, R.id.filter_footer, "field 'filterFooter'", RelativeLayout.class);
    target.filterRadioGroup = Utils.findRequiredViewAsType(source, R.id.footer_filter_group, "field 'filterRadioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    SessionBrowseByDateWithFilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterFooter = null;
    target.filterRadioGroup = null;

    super.unbind();
  }
}
