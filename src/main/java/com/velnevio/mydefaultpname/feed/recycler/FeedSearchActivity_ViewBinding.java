/*
 * Butter Knife binding for FeedSearchActivity. The constructor finds the date filter bar, its
 * radio group, the sticky banner image and the recycler list in the inflated view and stores them
 * in the activity's fields; it fails if any view is missing or of another type. unbind sets those
 * same fields to null, then lets the base binding clear its own. A second call throws, because
 * target is already null.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity_ViewBinding;

public class FeedSearchActivity_ViewBinding extends BaseRecyclerActivity_ViewBinding {
  public FeedSearchActivity target;

  public FeedSearchActivity_ViewBinding(FeedSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    target.dateFilter = Utils.findRequiredViewAsType(source, R.id.date_filter, "field 'dateFilter'", RelativeLayout.class);
    target.dateFilterRadioGroup = Utils.findRequiredViewAsType(source, R.id.date_filter_group, "field 'dateFilterRadioGroup'", RadioGroup.class);
    target.stickyBanner = Utils.findRequiredViewAsType(source, R.id.sticky_banner_iv, "field 'stickyBanner'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    FeedSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateFilter = null;
    target.dateFilterRadioGroup = null;
    target.stickyBanner = null;
    target.recyclerView = null;

    super.unbind();
  }
}
