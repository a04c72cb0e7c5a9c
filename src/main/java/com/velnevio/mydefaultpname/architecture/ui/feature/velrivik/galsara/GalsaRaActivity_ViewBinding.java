/*
 * Looks up every view of the lead edit form under source by id and writes it into
 * GalsaRaActivity's fields. It then attaches debounced click listeners that call the activity's
 * onSaveBtnClick, onCancelBtnClick and submit. Construction must follow inflation of the layout
 * into source, because each lookup is required and throws when its id is absent. unbind later
 * detaches the three listeners and drops the views held here, so those views stop reaching the
 * activity.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.galsara;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;

/**
 * Binds GalsaRaActivity's lead edit form (activity_lead_edit): its fields, the section titles and
 * icons, and the Cancel, Save and state-lookup clicks.
 */
public class GalsaRaActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    public GalsaRaActivity target;
    /**
     * These three views are kept only so unbind can remove the listener set on each of them.
     */
    public View btnSaveView;
    public View btnCancelView;
    public View submitView;

    /**
     * Views are looked up in the order written. If one is missing or of another type, the
     * exception stops construction and the fields assigned before it stay set.
     */
    public GalsaRaActivity_ViewBinding(final GalsaRaActivity target, View source) {
        this.target = target;
        // Each findRequiredViewAsType both finds the id and casts the view to the given class. The
        // quoted text names the field in the error message when either step fails.
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LinearLayout.class);
        target.stateHider = Utils.findRequiredViewAsType(source, R.id.state_hider_view, "field 'stateHider'", View.class);
        target.bio = Utils.findRequiredViewAsType(source, R.id.bio_et, "field 'bio'", EditText.class);
        target.first_name_et = Utils.findRequiredViewAsType(source, R.id.first_name_et, "field 'first_name_et'", EditText.class);
        target.last_name_et = Utils.findRequiredViewAsType(source, R.id.last_name_et, "field 'last_name_et'", EditText.class);
        target.email_et = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'email_et'", EditText.class);
        target.city_et = Utils.findRequiredViewAsType(source, R.id.city_et, "field 'city_et'", EditText.class);
        target.country_et = Utils.findRequiredViewAsType(source, R.id.country_et, "field 'country_et'", EditText.class);
        target.cell_phone_et = Utils.findRequiredViewAsType(source, R.id.cell_phone_et, "field 'cell_phone_et'", EditText.class);
        target.office_phone_et = Utils.findRequiredViewAsType(source, R.id.office_phone_et, "field 'office_phone_et'", EditText.class);
        target.organization_et = Utils.findRequiredViewAsType(source, R.id.organization_et, "field 'organization_et'", EditText.class);
        target.position_et = Utils.findRequiredViewAsType(source, R.id.position_et, "field 'position_et'", EditText.class);
        target.linkedIn = Utils.findRequiredViewAsType(source, R.id.linkedin_et, "field 'linkedIn'", EditText.class);
        target.twitter = Utils.findRequiredViewAsType(source, R.id.twitter_et, "field 'twitter'", EditText.class);
        target.organizationWebsite = Utils.findRequiredViewAsType(source, R.id.organization_website_et, "field 'organizationWebsite'", EditText.class);
        target.countrySpinner = Utils.findRequiredViewAsType(source, R.id.country_spinner, "field 'countrySpinner'", Spinner.class);
        target.stateSpinner = Utils.findRequiredViewAsType(source, R.id.state_spinner, "field 'stateSpinner'", Spinner.class);
        target.state_et = Utils.findRequiredViewAsType(source, R.id.state_et, "field 'state_et'", EditText.class);
        target.pronounsSelfDescribe = Utils.findRequiredViewAsType(source, R.id.pronouns_Self_describe_et, "field 'pronounsSelfDescribe'", EditText.class);
        target.pronounsSpinner = Utils.findRequiredViewAsType(source, R.id.pronouns_spinner, "field 'pronounsSpinner'", Spinner.class);
        target.pronouns_et = Utils.findRequiredViewAsType(source, R.id.pronouns_et, "field 'pronouns_et'", EditText.class);
        target.attendeePhotoIV = Utils.findRequiredViewAsType(source, R.id.attendeePhotoIV, "field 'attendeePhotoIV'", ImageView.class);
        // The Save view is found once as a plain View for the listener and then cast separately
        // for the TextView field, so both refer to the same view.
        btnSaveView = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onSaveBtnClick'");
        target.btnSave = Utils.castView(btnSaveView, R.id.btnSave, "field 'btnSave'", TextView.class);
        // DebouncingOnClickListener ignores further debounced clicks until a re-enable posted to
        // the clicked view runs, so a quick double tap calls onSaveBtnClick once rather than
        // twice.
        btnSaveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveBtnClick();
            }
        });
        // Cancel has a handler but no field, so the view is held only here.
        btnCancelView = Utils.findRequiredView(source, R.id.btnCancel, "method 'onCancelBtnClick'");
        btnCancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelBtnClick();
            }
        });
        // submit receives the clicked view, unlike the other two handlers, which take no argument.
        submitView = Utils.findRequiredView(source, R.id.submit_btn, "method 'submit'");
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit(p0);
            }
        });
        // listFilteringNull drops null entries. Each lookup is required and throws instead of
        // returning null, so all six titles end up in the list, in the order contact, personal,
        // organization, location, social, bio.
        target.details = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.contact_details_txt, "field 'details'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.personal_details_txt, "field 'details'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.organization_details_txt, "field 'details'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.location_details_txt, "field 'details'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.social_details_txt, "field 'details'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.bio_details_txt, "field 'details'", TextView.class));
        // The icons come in another order: personal, organization, bio, social media, location,
        // contact. Index 0 of details is the contact title, but index 0 of icons is the personal
        // icon, so code that pairs the two lists by index must allow for this.
        target.icons = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.personal_details_iv, "field 'icons'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.organization_details_iv, "field 'icons'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.bio_details_iv, "field 'icons'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.social_media_details_iv, "field 'icons'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.location_details_iv, "field 'icons'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.contact_details_iv, "field 'icons'", ImageView.class));
    }

    @Override
    public final void unbind() {
        // A second unbind throws rather than passing silently, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        // Each anonymous listener holds target. Removing the listeners means the views no longer
        // keep the activity reachable through them.
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
