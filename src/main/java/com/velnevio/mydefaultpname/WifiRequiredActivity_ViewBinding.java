/*
 * Looks up WifiRequiredActivity's four view fields by id in a root view and sets them to null on
 * unbind. findRequiredViewAsType throws if an id is absent or is of another type, and a second
 * unbind throws IllegalStateException.
 */
package com.velnevio.mydefaultpname;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;

public class WifiRequiredActivity_ViewBinding implements Unbinder {
  public WifiRequiredActivity target;

  public WifiRequiredActivity_ViewBinding(WifiRequiredActivity target, View source) {
    this.target = target;

    // Each lookup is independent of the others, so the order of these lines does not matter.
    target.option1 = Utils.findRequiredViewAsType(source, R.id.normal_btn, "field 'option1'", TextView.class);
    target.option2 = Utils.findRequiredViewAsType(source, R.id.high_btn, "field 'option2'", TextView.class);
    target.buttonHolder = Utils.findRequiredViewAsType(source, R.id.button_holder, "field 'buttonHolder'", LinearLayout.class);
    target.wifiRequestImage = Utils.findRequiredViewAsType(source, R.id.wifi_request_iv, "field 'wifiRequestImage'", ImageView.class);
  }

  @Override
  public final void unbind() {
    WifiRequiredActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind fails the check above.
    this.target = null;

    target.option1 = null;
    target.option2 = null;
    target.buttonHolder = null;
    target.wifiRequestImage = null;
  }
}
