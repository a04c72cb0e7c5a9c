/*
 * Binds IosToastActivity's message text view and card background to views found under a source
 * view, and clears both fields again on unbind.
 */
package com.velnevio.mydefaultpname.popups;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;

public class IosToastActivity_ViewBinding implements Unbinder {
  public IosToastActivity target;

  public IosToastActivity_ViewBinding(IosToastActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and it
    // names the field in its message.
    target.messageView = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'messageView'", TextView.class);
    target.toastBg = Utils.findRequiredViewAsType(source, R.id.toastBackground, "field 'toastBg'", CardView.class);
  }

  @Override
  public final void unbind() {
    IosToastActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageView = null;
    target.toastBg = null;
  }
}
