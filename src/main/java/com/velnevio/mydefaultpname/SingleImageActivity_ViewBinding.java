/*
 * Connects SingleImageActivity's progress bar and image fields to its layout. The constructor
 * finds each view by id in the source view and assigns it to the target, failing when a view is
 * missing or has the wrong type. unbind clears both fields and the target reference.
 */
package com.velnevio.mydefaultpname;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;

public class SingleImageActivity_ViewBinding implements Unbinder {
  public SingleImageActivity target;

  public SingleImageActivity_ViewBinding(SingleImageActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the exception message if the view is missing or has the
    // wrong type.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'image'", ImageView.class);
  }

  @Override
  public final void unbind() {
    SingleImageActivity target = this.target;
    // Guards against unbinding twice; once cleared, the binding cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.image = null;
  }
}
