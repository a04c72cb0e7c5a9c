/*
 * Butter Knife binding for GlanceActivity. The constructor finds the four views in the source view
 * and assigns them to the activity's fields, failing when any of them is absent or of the wrong
 * type. unbind clears those fields again and may run only once per binding.
 */
package com.velnevio.mydefaultpname.glance;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;

public class GlanceActivity_ViewBinding implements Unbinder {

    public GlanceActivity target;

    public GlanceActivity_ViewBinding(GlanceActivity target, View source) {
        this.target = target;

        target.glanceView = Utils.findRequiredViewAsType(source, R.id.glance_view, "field 'glanceView'", GlanceView.class);
        target.dateRecycler = Utils.findRequiredViewAsType(source, R.id.glance_date_recycler, "field 'dateRecycler'", RecyclerView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LinearLayout.class);
        target.spacer = Utils.findRequiredView(source, com.facebook.stetho.R.id.spacer, "field 'spacer'");
    }

    @Override
    public final void unbind() {
        GlanceActivity target = this.target;
        // A second unbind throws here, since the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields are nulled, so any later call sees the cleared
        // state.
        this.target = null;

        target.glanceView = null;
        target.dateRecycler = null;
        target.loading = null;
        target.spacer = null;
    }
}
