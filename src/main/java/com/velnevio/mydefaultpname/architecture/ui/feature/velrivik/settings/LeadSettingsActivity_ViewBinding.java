/*
 * Finds LeadSettingsActivity's licence text layout, progress bar, two switch background frames and
 * four radio buttons under source and assigns them to the activity. Only views are bound here; no
 * click or checked-change listener is attached. unbind therefore only has to clear target.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.settings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;

/** Binds LeadSettingsActivity's views (activity_lead_retrieval_settings). */
public class LeadSettingsActivity_ViewBinding implements Unbinder {
    public LeadSettingsActivity target;

    public LeadSettingsActivity_ViewBinding(final LeadSettingsActivity target, View source) {
        this.target = target;
        // The id here spells licence, while the frame and radio ids below spell license. Each
        // spelling must match the layout exactly.
        target.leadGetLicenceTextLayout = Utils.findRequiredViewAsType(source, R.id.lead_get_licence_text_layout, "field 'leadGetLicenceTextLayout'", LinearLayout.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressbar'", ProgressBar.class);
        // The frames and radios fall into two groups by id prefix: lead_scan_mode_ for the scan
        // mode pair and lead_get_license_ for the license pair.
        target.leadScanModeFrameLayout = Utils.findRequiredViewAsType(source, R.id.lead_scan_mode_radio_switch_background, "field 'leadScanModeFrameLayout'", FrameLayout.class);
        target.leadGetLicenseFrameLayout = Utils.findRequiredViewAsType(source, R.id.lead_get_license_radio_switch_background, "field 'leadGetLicenseFrameLayout'", FrameLayout.class);
        // Each RadioButton cast must match the layout. If a view at one of these ids is of another
        // class, construction throws.
        target.leadScanModeScanToProfileRadio = Utils.findRequiredViewAsType(source, R.id.lead_scan_mode_radio_scan_to_profile, "field 'leadScanModeScanToProfileRadio'", RadioButton.class);
        target.leadScanModeContinuousScanRadio = Utils.findRequiredViewAsType(source, R.id.lead_scan_mode_radio_continuous_scan, "field 'leadScanModeContinuousScanRadio'", RadioButton.class);
        target.leadGetLicenseLicenseRadio = Utils.findRequiredViewAsType(source, R.id.lead_get_license_radio_license, "field 'leadGetLicenseLicenseRadio'", RadioButton.class);
        target.leadGetLicenseNoLicenseRadio = Utils.findRequiredViewAsType(source, R.id.lead_get_license_radio_no_license, "field 'leadGetLicenseNoLicenseRadio'", RadioButton.class);
    }

    @Override
    public final void unbind() {
        // A repeated unbind throws. The eight view fields on the activity are not cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
