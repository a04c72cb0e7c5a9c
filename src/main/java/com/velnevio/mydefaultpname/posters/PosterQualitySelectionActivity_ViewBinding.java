/*
 * Copies two views from the activity's layout into its fields when constructed, and nulls them on
 * unbind so the activity drops its view references.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;

public class PosterQualitySelectionActivity_ViewBinding implements Unbinder {

    public PosterQualitySelectionActivity target;

    /**
     * Butter Knife's lookup finds each id under the given root view and casts it to the field's
     * type, failing at once if the view is missing.
     */
    public PosterQualitySelectionActivity_ViewBinding(PosterQualitySelectionActivity posterQualitySelectionActivity, View view) {
        this.target = posterQualitySelectionActivity;
        posterQualitySelectionActivity.buttonHolder = Utils.findRequiredViewAsType(view, R.id.button_holder, "field 'buttonHolder'", LinearLayout.class);
        posterQualitySelectionActivity.posterQualityImage = Utils.findRequiredViewAsType(view, R.id.poster_quality_iv, "field 'posterQualityImage'", ImageView.class);
    }

    @Override
    public final void unbind() {
        PosterQualitySelectionActivity posterQualitySelectionActivity = this.target;
        if (posterQualitySelectionActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target here makes any second unbind call throw at the check above.
        this.target = null;
        posterQualitySelectionActivity.buttonHolder = null;
        posterQualitySelectionActivity.posterQualityImage = null;
    }
}
