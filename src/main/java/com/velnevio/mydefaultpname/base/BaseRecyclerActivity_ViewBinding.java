/*
 * ButterKnife binder for BaseRecyclerActivity: the constructor looks up each view in the given
 * root and writes it into the activity's fields, and unbind clears those fields again.
 * recycler_list and loading are required, so a layout lacking them fails at bind time; the other
 * views are optional and stay null when absent. A binder can be unbound once; a second call
 * throws.
 */
package com.velnevio.mydefaultpname.base;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;

public class BaseRecyclerActivity_ViewBinding implements Unbinder {
  public BaseRecyclerActivity target;

  @UiThread
  public BaseRecyclerActivity_ViewBinding(BaseRecyclerActivity target, View source) {
    this.target = target;

    // Required lookups throw, naming the quoted field, when the id is missing or the view has
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerView'", RecyclerView.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.filterText = Utils.findOptionalViewAsType(source, R.id.search_box, "field 'filterText'", EditText.class);
    target.bookmark = Utils.findOptionalViewAsType(source, R.id.bookmark_filter, "field 'bookmark'", ImageView.class);
    // Plain findViewById lookups leave the field null when the id is absent and do no type check.
    target.sideIndexHolder = source.findViewById(R.id.sideIndexHolder);
    target.sideIndex = Utils.findOptionalViewAsType(source, R.id.sideIndex, "field 'sideIndex'", LinearLayout.class);
    target.tvSizer = source.findViewById(R.id.tvSizerHeight);
    target.tvSizerWidth = source.findViewById(R.id.tvSizerWidth);
    target.searchBar = source.findViewById(R.id.search_holder);
    target.defaultSearchLayout = source.findViewById(R.id.default_search_layout);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRecyclerActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loading = null;
    target.filterText = null;
    target.bookmark = null;
    target.sideIndexHolder = null;
    target.sideIndex = null;
    target.tvSizer = null;
    target.tvSizerWidth = null;
    target.searchBar = null;
    target.defaultSearchLayout = null;
  }
}
