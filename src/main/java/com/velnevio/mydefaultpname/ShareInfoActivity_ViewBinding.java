/*
 * Connects ShareInfoActivity's view fields to its layout. The constructor finds the button holder
 * and the image by id in the source view and assigns them to the target. Each lookup fails with an
 * exception when the view is missing or has the wrong type. unbind clears those fields and the
 * target reference.
 */
package com.velnevio.mydefaultpname;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;

public class ShareInfoActivity_ViewBinding implements Unbinder {
  public ShareInfoActivity target;

  public ShareInfoActivity_ViewBinding(ShareInfoActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the exception message if the view is missing or has the
    // wrong type.
    target.buttonHolder = Utils.findRequiredViewAsType(source, R.id.button_holder, "field 'buttonHolder'", LinearLayout.class);
    target.shareInfoImage = Utils.findRequiredViewAsType(source, R.id.share_info_iv, "field 'shareInfoImage'", ImageView.class);
  }

  @Override
  public final void unbind() {
    ShareInfoActivity target = this.target;
    // A second unbind call fails loudly instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonHolder = null;
    target.shareInfoImage = null;
  }
}
