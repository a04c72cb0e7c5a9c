/*
 * Finds LeadListActivity's list, side index, sizer, search box, loading and pull-to-refresh views
 * under source and stores them in the activity's fields. No click listeners are set, so unbind
 * only has to clear target.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;

/** Binds LeadListActivity's views (activity_lead_list). */
public class LeadListActivity_ViewBinding implements Unbinder {
    public LeadListActivity target;

    public LeadListActivity_ViewBinding(final LeadListActivity target, View source) {
        this.target = target;
        target.leadListView = Utils.findRequiredViewAsType(source, R.id.lead_list, "field 'leadListView'", RecyclerView.class);
        target.sideIndex = Utils.findRequiredViewAsType(source, R.id.sideIndex, "field 'sideIndex'", LinearLayout.class);
        // These three are bound as a plain View with no cast, so any view type in the layout
        // satisfies them.
        target.sideIndexHolder = Utils.findRequiredView(source, R.id.sideIndexHolder, "field 'sideIndexHolder'");
        target.tvSizerWidth = Utils.findRequiredView(source, R.id.tvSizerWidth, "field 'tvSizerWidth'");
        // The field tvSizer is bound to the id tvSizerHeight, not to an id of the same name.
        target.tvSizer = Utils.findRequiredView(source, R.id.tvSizerHeight, "field 'tvSizer'");
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.search_box, "field 'edtSearch'", EditText.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LinearLayout.class);
        target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pullToRefresh, "field 'pullToRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public final void unbind() {
        // A repeated unbind throws. The activity's view fields are left as they are; only this
        // binding's reference is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
