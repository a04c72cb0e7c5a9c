/*
 * Finds the loading overlay, Save text and tags RecyclerView under source for LeadActionsActivity.
 * Clicks on the img_nav_right view go to closeScreen through a debounced listener. unbind removes
 * that listener and releases the view.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro.actions;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;

/** Binds LeadActionsActivity's views (activity_lead_profile_actions) and its clicks. */
public class LeadActionsActivity_ViewBinding implements Unbinder {
    public LeadActionsActivity target;
    public View closeScreenView;

    public LeadActionsActivity_ViewBinding(final LeadActionsActivity target, View source) {
        this.target = target;
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LinearLayout.class);
        // Save is only bound as a field here. This binding attaches no click handler to it.
        target.saveButton = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'saveButton'", TextView.class);
        target.tagsRecyclerView = Utils.findRequiredViewAsType(source, R.id.tagsRecyclerView, "field 'tagsRecyclerView'", RecyclerView.class);
        // closeScreenView is held so unbind can later remove the listener that captures target.
        closeScreenView = Utils.findRequiredView(source, R.id.img_nav_right, "method 'closeScreen'");
        closeScreenView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeScreen();
            }
        });
    }

    @Override
    public final void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        // The listener is removed before the view reference is dropped. Otherwise there would be
        // nothing left to call setOnClickListener on.
        closeScreenView.setOnClickListener(null);
        closeScreenView = null;
    }
}
