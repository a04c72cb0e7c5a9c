/*
 * ButterKnife binder for DagBaseRecyclerFragment: the constructor fills the fragment's view fields
 * from the given root view and unbind nulls them again. recycler_list and loading must exist,
 * search_box and bookmark_filter are optional but type-checked, and default_search_layout is a
 * plain lookup that may be null.
 */
package com.velnevio.mydefaultpname.base;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;

public class DagBaseRecyclerFragment_ViewBinding implements Unbinder {
  public DagBaseRecyclerFragment target;

  @UiThread
  public DagBaseRecyclerFragment_ViewBinding(DagBaseRecyclerFragment target, View source) {
    this.target = target;

    // A missing required id throws here, naming the quoted field, so a layout without them fails
    // at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.filterText = Utils.findOptionalViewAsType(source, R.id.search_box, "field 'filterText'", EditText.class);
    target.bookmark = Utils.findOptionalViewAsType(source, R.id.bookmark_filter, "field 'bookmark'", ImageView.class);
    target.defaultSearchLayout = source.findViewById(R.id.default_search_layout);
  }

  @Override
  @CallSuper
  public void unbind() {
    DagBaseRecyclerFragment target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loading = null;
    target.filterText = null;
    target.bookmark = null;
    target.defaultSearchLayout = null;
  }
}
