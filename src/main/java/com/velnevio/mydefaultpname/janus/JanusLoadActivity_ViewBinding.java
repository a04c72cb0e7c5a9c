/*
 * Binds JanusLoadActivity's view fields from a source view. The constructor looks up five required
 * views by id and writes them straight into the activity. unbind only drops this object's
 * reference to the activity. A missing id, or a view of another type, fails with an exception
 * during construction.
 */
package com.velnevio.mydefaultpname.janus;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;

public class JanusLoadActivity_ViewBinding implements Unbinder {
  private JanusLoadActivity target;

  public JanusLoadActivity_ViewBinding(JanusLoadActivity target, View source) {
    this.target = target;
    target.rootView = Utils.findRequiredView(source, R.id.root_layout, "field 'rootView'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.secondaryMenuBackground = Utils.findRequiredViewAsType(source, R.id.secondary_menu_background_iv, "field 'secondaryMenuBackground'", ImageView.class);
    target.secondaryMenuLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu, "field 'secondaryMenuLayout'", RelativeLayout.class);
    target.secondaryMenuIconLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu_icons, "field 'secondaryMenuIconLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // A second call throws, and the activity's view fields are not cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
