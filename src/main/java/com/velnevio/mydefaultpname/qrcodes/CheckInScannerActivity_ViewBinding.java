/*
 * Binds the fourteen views of the check-in scanner screen to fields of a CheckInScannerActivity
 * and later releases them. The constructor looks up each view by id under the given source view,
 * checks its type and stores it in the matching field of the target. unbind then sets every one of
 * those fields to null and forgets the target, so the constructor and unbind each run once, in
 * that order.
 */
package com.velnevio.mydefaultpname.qrcodes;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public final class CheckInScannerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and null afterwards, which marks the bindings as
   * cleared.
   */
  public CheckInScannerActivity target;

  /**
   * Each lookup throws if the id is missing under source or the view has another type. The quoted
   * string names the field in that error, so a layout change fails here at construction rather
   * than as a later null field.
   */
  public CheckInScannerActivity_ViewBinding(CheckInScannerActivity target, View source) {
    this.target = target;

    target.secondaryMenuLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu, "field 'secondaryMenuLayout'", RelativeLayout.class);
    target.secondaryMenuBackground = Utils.findRequiredViewAsType(source, R.id.secondary_menu_background_iv, "field 'secondaryMenuBackground'", ImageView.class);
    target.secondaryMenuIconLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu_icons, "field 'secondaryMenuIconLayout'", LinearLayout.class);
    target.scannerBottomLayout = Utils.findRequiredViewAsType(source, R.id.scannerBottomLayout, "field 'scannerBottomLayout'", LinearLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", TextView.class);
    target.presentationHeaderContainer = Utils.findRequiredViewAsType(source, R.id.presentationHeaderContainer, "field 'presentationHeaderContainer'", RelativeLayout.class);
    target.tvPresentationTitle = Utils.findRequiredViewAsType(source, R.id.tvPresentationTitle, "field 'tvPresentationTitle'", TextView.class);
    target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.ivThumbnail, "field 'ivThumbnail'", ImageView.class);
    target.tvSlideCount = Utils.findRequiredViewAsType(source, R.id.tvSlideCount, "field 'tvSlideCount'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvRoom = Utils.findRequiredViewAsType(source, R.id.tvRoom, "field 'tvRoom'", TextView.class);
    target.scannerBottomText = Utils.findRequiredViewAsType(source, R.id.scannerBottomText, "field 'scannerBottomText'", TextView.class);
    target.scannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'scannerView'", ZXingScannerView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local first because the field is cleared before the activity's
    // fields are nulled. A second unbind sees null and throws.
    CheckInScannerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.secondaryMenuLayout = null;
    target.secondaryMenuBackground = null;
    target.secondaryMenuIconLayout = null;
    target.scannerBottomLayout = null;
    target.statusView = null;
    target.presentationHeaderContainer = null;
    target.tvPresentationTitle = null;
    target.ivThumbnail = null;
    target.tvSlideCount = null;
    target.tvDate = null;
    target.tvTime = null;
    target.tvRoom = null;
    target.scannerBottomText = null;
    target.scannerView = null;
  }
}
