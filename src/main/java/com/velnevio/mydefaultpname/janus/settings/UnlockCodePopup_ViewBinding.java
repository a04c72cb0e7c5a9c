/*
 * Butter Knife style binder for the unlock-code popup. The constructor looks up the title,
 * message, cancel, continue and code-entry views in the source view, requiring each one with its
 * type, and unbind nulls those five fields again.
 */
package com.velnevio.mydefaultpname.janus.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;

public class UnlockCodePopup_ViewBinding implements Unbinder {
  public UnlockCodePopup target;

  public UnlockCodePopup_ViewBinding(UnlockCodePopup target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.ViewIds.title_tv, "field 'titleView'", TextView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.ViewIds.message_tv, "field 'messageView'", TextView.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.ViewIds.cancel_tv, "field 'cancel'", TextView.class);
    target.continueTv = Utils.findRequiredViewAsType(source, R.ViewIds.continue_tv, "field 'continueTv'", TextView.class);
    // CancelClickListener reads this code-entry field for the window token it uses to hide the
    // keyboard.
    target.unlockCode = Utils.findRequiredViewAsType(source, R.ViewIds.unlock_code, "field 'unlockCode'", EditText.class);
  }

  @Override
  public final void unbind() {
    UnlockCodePopup target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.messageView = null;
    target.cancel = null;
    target.continueTv = null;
    target.unlockCode = null;
  }
}
