/*
 * Finds LeadScannerActivity's ZXing camera view and progress bar, the logo and four text views of
 * the scanned lead's card, and the secondary menu's layout, background, icon row and separator
 * under source. Each of them is assigned to the activity's matching field. No clicks are bound, so
 * the only state kept is target, which unbind clears.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/** Binds LeadScannerActivity's views (activity_lead_scanner): the camera view, the scanned lead's card and the secondary menu. */
public class LeadScannerActivity_ViewBinding implements Unbinder {
    public LeadScannerActivity target;

    /**
     * Every lookup here is required. A layout without any one of these ids makes construction
     * throw IllegalStateException naming the field.
     */
    public LeadScannerActivity_ViewBinding(LeadScannerActivity target, View source) {
        this.target = target;
        // The scanner view is cast to ZXingScannerView, so the layout must hold that class or a
        // subclass at R.id.scanner_view.
        target.mScannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'mScannerView'", ZXingScannerView.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressbar'", ProgressBar.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvOrganization = Utils.findRequiredViewAsType(source, R.id.tv_organization, "field 'tvOrganization'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
        target.secondaryMenuLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu, "field 'secondaryMenuLayout'", RelativeLayout.class);
        target.secondaryMenuBackground = Utils.findRequiredViewAsType(source, R.id.secondary_menu_background_iv, "field 'secondaryMenuBackground'", ImageView.class);
        target.secondaryMenuIconLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu_icons, "field 'secondaryMenuIconLayout'", LinearLayout.class);
        // separatorView is kept as a plain View, so no cast is made and any view type fits.
        target.separatorView = Utils.findRequiredView(source, R.id.separator_view, "field 'separatorView'");
    }

    @Override
    public final void unbind() {
        // A repeated unbind throws. The activity's fields keep their views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
