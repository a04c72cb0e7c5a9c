/*
 * Connects GrabBagActivity's three @BindView fields to views found by id under the source view.
 * unbind nulls those fields and forgets the target, so a second unbind call throws
 * IllegalStateException.
 */
package com.velnevio.mydefaultpname.grabbag;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TableLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;

public class GrabBagActivity_ViewBinding implements Unbinder {
  public GrabBagActivity target;

  public GrabBagActivity_ViewBinding(GrabBagActivity target, View source) {
    this.target = target;

    // The "field '…'" text is only used in the exception thrown when a required view is missing or
    // has the wrong type.
    target.tiledWall = Utils.findRequiredViewAsType(source, R.id.tiled_wall, "field 'tiledWall'", TableLayout.class);
    target.fullView = Utils.findRequiredView(source, R.id.full_view, "field 'fullView'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.tiled_wall_scroller, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public final void unbind() {
    GrabBagActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tiledWall = null;
    target.fullView = null;
    target.scrollView = null;
  }
}
