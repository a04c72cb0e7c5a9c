/*
 * Binds the team member details activity's view fields to views found under a root view, and
 * clears them again on unbind. The constructor looks up each view by id and casts it to its
 * declared type. unbind() nulls the target and every bound field, and a second call throws instead
 * of clearing twice. Butterknife's findRequiredViewAsType fails with an exception naming the field
 * when a view is missing or has the wrong type.
 */
package com.velnevio.mydefaultpname.team_members.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;

public class TeamMemberDetailsActivity_ViewBinding implements Unbinder {

    /**
     * Holds the bound activity until unbind. Once it is null, the instance counts as already
     * unbound, which is the check behind the exception in unbind().
     */
    public TeamMemberDetailsActivity target;

    /**
     * Each lookup searches under the given root view for one of thirteen ids. The quoted text is
     * the field name that goes into the error message when a required view is absent or of another
     * type.
     */
    public TeamMemberDetailsActivity_ViewBinding(TeamMemberDetailsActivity teamMemberDetailsActivity, View view) {
        this.target = teamMemberDetailsActivity;
        teamMemberDetailsActivity.teamMemberPic = Utils.findRequiredViewAsType(view, R.ViewIds.team_member_pic, "field 'teamMemberPic'", ImageView.class);
        teamMemberDetailsActivity.name = Utils.findRequiredViewAsType(view, R.ViewIds.name_txt, "field 'name'", TextView.class);
        teamMemberDetailsActivity.position = Utils.findRequiredViewAsType(view, R.ViewIds.position_txt, "field 'position'", TextView.class);
        teamMemberDetailsActivity.organization = Utils.findRequiredViewAsType(view, R.ViewIds.org_txt, "field 'organization'", TextView.class);
        teamMemberDetailsActivity.twitterHandle = Utils.findRequiredViewAsType(view, R.ViewIds.twitter_handle_txt, "field 'twitterHandle'", TextView.class);
        teamMemberDetailsActivity.cellPhone = Utils.findRequiredViewAsType(view, R.ViewIds.cell_phone_txt, "field 'cellPhone'", TextView.class);
        teamMemberDetailsActivity.officePhone = Utils.findRequiredViewAsType(view, R.ViewIds.office_phone_txt, "field 'officePhone'", TextView.class);
        teamMemberDetailsActivity.email = Utils.findRequiredViewAsType(view, R.ViewIds.email_txt, "field 'email'", TextView.class);
        teamMemberDetailsActivity.socialGrid = Utils.findRequiredViewAsType(view, R.ViewIds.social_grid, "field 'socialGrid'", TableLayout.class);
        teamMemberDetailsActivity.biography = Utils.findRequiredViewAsType(view, R.ViewIds.bio_wv, "field 'biography'", WebView.class);
        teamMemberDetailsActivity.tertiaryMenuLayout = Utils.findRequiredViewAsType(view, R.ViewIds.tertiary_menu, "field 'tertiaryMenuLayout'", RelativeLayout.class);
        teamMemberDetailsActivity.tertiaryMenuBackground = Utils.findRequiredViewAsType(view, R.ViewIds.tertiary_menu_background_iv, "field 'tertiaryMenuBackground'", ImageView.class);
        teamMemberDetailsActivity.tertiaryMenuIconLayout = Utils.findRequiredViewAsType(view, R.ViewIds.tertiary_menu_icons, "field 'tertiaryMenuIconLayout'", LinearLayout.class);
    }

    @Override // butterknife.Unbinder
    public final void unbind() {
        // The target is cleared before the fields are nulled, so a repeated unbind call takes the
        // null branch and throws.
        TeamMemberDetailsActivity teamMemberDetailsActivity = this.target;
        if (teamMemberDetailsActivity != null) {
            this.target = null;
            teamMemberDetailsActivity.teamMemberPic = null;
            teamMemberDetailsActivity.name = null;
            teamMemberDetailsActivity.position = null;
            teamMemberDetailsActivity.organization = null;
            teamMemberDetailsActivity.twitterHandle = null;
            teamMemberDetailsActivity.cellPhone = null;
            teamMemberDetailsActivity.officePhone = null;
            teamMemberDetailsActivity.email = null;
            teamMemberDetailsActivity.socialGrid = null;
            teamMemberDetailsActivity.biography = null;
            teamMemberDetailsActivity.tertiaryMenuLayout = null;
            teamMemberDetailsActivity.tertiaryMenuBackground = null;
            teamMemberDetailsActivity.tertiaryMenuIconLayout = null;
            return;
        }
        // Reached only when target is already null, that is, on a second unbind or after a cleared
        // binding.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
