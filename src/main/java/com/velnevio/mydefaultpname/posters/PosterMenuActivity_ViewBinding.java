/*
 * Extends the base recycler binding so it also binds the menu screen's root layout. unbind()
 * clears rootView first and then calls the base unbind(), and it throws if called a second time.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity_ViewBinding;

public class PosterMenuActivity_ViewBinding extends BaseRecyclerActivity_ViewBinding {
  public PosterMenuActivity target;

  public PosterMenuActivity_ViewBinding(PosterMenuActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.default_search_layout, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  public final void unbind() {
    PosterMenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;

    super.unbind();
  }
}
