/*
 * Finds the 25 views of the lead profile screen under source and assigns them to MilaRoActivity's
 * fields. They cover the header picture, name, designation, place and rating, the phone and e-mail
 * rows, the social and presentation icons, notes, biography, the actions list and the bottom and
 * tertiary menus. No click bindings are made here, so only target is kept and unbind just nulls
 * it. Every lookup is required, so the layout must contain each id with a matching view class.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.milaro;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;

/** Binds MilaRoActivity's views (activity_lead_retrieval_profile). */
public class MilaRoActivity_ViewBinding implements Unbinder {
    public MilaRoActivity target;

    public MilaRoActivity_ViewBinding(final MilaRoActivity target, View source) {
        this.target = target;
        // Lookups run top to bottom. The first missing or mistyped view throws, and the views
        // assigned before it remain on the activity.
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressbar'", ProgressBar.class);
        target.llQuestions = Utils.findRequiredViewAsType(source, R.id.llQuestions, "field 'llQuestions'", LinearLayout.class);
        target.llContactInformation = Utils.findRequiredViewAsType(source, R.id.ll_contact_information, "field 'llContactInformation'", LinearLayout.class);
        target.leadBannerLinearLayout = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_banners, "field 'leadBannerLinearLayout'", LinearLayout.class);
        // milaRoPic is declared as ImageView, so any ImageView subclass in the layout passes the
        // cast.
        target.milaRoPic = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_pic, "field 'milaRoPic'", ImageView.class);
        // The text rows are cast to AppCompatTextView, so the view inflated at each of these ids
        // must be of that class or a subclass, or construction throws.
        target.leadName = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_name, "field 'leadName'", AppCompatTextView.class);
        target.leadDesignation = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_designation, "field 'leadDesignation'", AppCompatTextView.class);
        target.leadPlace = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_place, "field 'leadPlace'", AppCompatTextView.class);
        target.leadRating = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_rating, "field 'leadRating'", RatingBar.class);
        target.leadOfficePhone = Utils.findRequiredViewAsType(source, R.id.lead_profile_office_phone, "field 'leadOfficePhone'", AppCompatTextView.class);
        target.leadCellPhone = Utils.findRequiredViewAsType(source, R.id.lead_profile_cell_phone, "field 'leadCellPhone'", AppCompatTextView.class);
        target.leadEmail = Utils.findRequiredViewAsType(source, R.id.lead_profile_email, "field 'leadEmail'", AppCompatTextView.class);
        // LinkedIn, Twitter and presentation are bound as AppCompatImageView icons, not as text.
        target.leadLinkedin = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_linkedin, "field 'leadLinkedin'", AppCompatImageView.class);
        target.leadTwitter = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_twitter, "field 'leadTwitter'", AppCompatImageView.class);
        target.leadWork = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_work, "field 'leadWork'", AppCompatTextView.class);
        target.leadPresentation = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_presentation, "field 'leadPresentation'", AppCompatImageView.class);
        target.leadBiographyTitle = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_biography, "field 'leadBiographyTitle'", AppCompatTextView.class);
        target.leadNotes = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_notes, "field 'leadNotes'", AppCompatTextView.class);
        target.leadNotesDetail = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_notes_detail, "field 'leadNotesDetail'", AppCompatTextView.class);
        // leadActions is cast to RecyclerView even though its id is llActions, so the view at that
        // id must be a RecyclerView.
        target.leadActions = Utils.findRequiredViewAsType(source, R.id.llActions, "field 'leadActions'", RecyclerView.class);
        // The id lead_profile_lead_biography_Detail has a capital D. Resource ids are
        // case-sensitive, so it must be written that way.
        target.leadBiographyDetail = Utils.findRequiredViewAsType(source, R.id.lead_profile_lead_biography_Detail, "field 'leadBiographyDetail'", AppCompatTextView.class);
        // bottomMenuBackground is cast to RelativeLayout although its id ends in _iv, while
        // tertiaryMenuBackground below is an ImageView.
        target.bottomMenuBackground = Utils.findRequiredViewAsType(source, R.id.lead_profile_bottom_menu_background_iv, "field 'bottomMenuBackground'", RelativeLayout.class);
        target.tertiaryMenuLayout = Utils.findRequiredViewAsType(source, R.id.tertiary_menu, "field 'tertiaryMenuLayout'", RelativeLayout.class);
        target.tertiaryMenuIconLayout = Utils.findRequiredViewAsType(source, R.id.tertiary_menu_icons, "field 'tertiaryMenuIconLayout'", LinearLayout.class);
        target.tertiaryMenuBackground = Utils.findRequiredViewAsType(source, R.id.tertiary_menu_background_iv, "field 'tertiaryMenuBackground'", ImageView.class);
    }

    @Override
    public final void unbind() {
        // unbind only nulls target. All 25 view fields on the activity stay assigned.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
