/*
 * Binds PopupActivity's title, message and OK text views by id under a source view and nulls them
 * again on unbind. Each binding allows only one unbind call.
 */
package com.velnevio.mydefaultpname.popups;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;

public class PopupActivity_ViewBinding implements Unbinder {
  public PopupActivity target;

  public PopupActivity_ViewBinding(PopupActivity target, View source) {
    this.target = target;

    // Each lookup fails if its id is missing or the view is not a TextView, and the error names
    // the field.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleView'", TextView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'messageView'", TextView.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok_tv, "field 'ok'", TextView.class);
  }

  @Override
  public final void unbind() {
    PopupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeat call hits the check above.
    this.target = null;

    target.titleView = null;
    target.messageView = null;
    target.ok = null;
  }
}
