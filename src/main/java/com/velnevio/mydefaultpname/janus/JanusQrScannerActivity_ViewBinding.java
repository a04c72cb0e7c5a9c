/*
 * The constructor finds the scanner view and the status text in the source view by id and assigns
 * them to the activity at once. A missing id or a wrong view type throws at that point.
 */
package com.velnevio.mydefaultpname.janus;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/** ButterKnife's binding of JanusQrScannerActivity's @BindView fields (the scanner view and its status line). */
public class JanusQrScannerActivity_ViewBinding implements Unbinder {
  private JanusQrScannerActivity target;

  public JanusQrScannerActivity_ViewBinding(JanusQrScannerActivity target, View source) {
    this.target = target;
    target.mScannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'mScannerView'", ZXingScannerView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", TextView.class);
  }

  @Override
  public void unbind() {
    // Unbind works once: a second call throws, and the assigned views stay on the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
