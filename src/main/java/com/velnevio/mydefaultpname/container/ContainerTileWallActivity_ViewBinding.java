/*
 * Wires the tile wall activity's three bound views from a layout root and clears them again on
 * unbind, so the activity's view fields are only set between the two calls.
 */
package com.velnevio.mydefaultpname.container;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TableLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;

public class ContainerTileWallActivity_ViewBinding implements Unbinder {
  public ContainerTileWallActivity target;

  public ContainerTileWallActivity_ViewBinding(ContainerTileWallActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the source layout, so the activity never
    // gets a null view here.
    target.brickwall = Utils.findRequiredViewAsType(source, R.id.brickwall, "field 'brickwall'", TableLayout.class);
    target.fullView = Utils.findRequiredView(source, R.id.full_view, "field 'fullView'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.brickwall_scroller, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public final void unbind() {
    ContainerTileWallActivity target = this.target;
    // A second unbind fails loudly instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brickwall = null;
    target.fullView = null;
    target.scrollView = null;
  }
}
