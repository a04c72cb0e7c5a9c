/*
 * Butter Knife style binder that fills the fragment's five button and text view fields from an
 * inflated view and clears them again. The constructor looks up each id in the source view and
 * requires it to be present with the stated type. unbind nulls the same fields and can run only
 * once.
 */
package com.velnevio.mydefaultpname.janus.settings;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;

public class JanusSettingsFragment_ViewBinding implements Unbinder {
  public JanusSettingsFragment target;

  public JanusSettingsFragment_ViewBinding(JanusSettingsFragment target, View source) {
    this.target = target;

    target.updateNow = Utils.findRequiredViewAsType(source, R.ViewIds.update_now, "field 'updateNow'", Button.class);
    target.unlockEvent = Utils.findRequiredViewAsType(source, R.ViewIds.unlock_event, "field 'unlockEvent'", Button.class);
    target.buildNumberView = Utils.findRequiredViewAsType(source, R.ViewIds.buildNumberTextView, "field 'buildNumberView'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.ViewIds.refresh, "field 'refresh'", Button.class);
    target.remove = Utils.findRequiredViewAsType(source, R.ViewIds.remove, "field 'remove'", Button.class);
  }

  @Override
  public final void unbind() {
    JanusSettingsFragment target = this.target;
    // Because target is cleared on the first call, a second unbind finds it null and throws, so
    // callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.updateNow = null;
    target.unlockEvent = null;
    target.buildNumberView = null;
    target.refresh = null;
    target.remove = null;
  }
}
