/*
 * Butter Knife view binding for AttendeeProfileActivity. The constructor looks up each view by id
 * in the source view, casts it, and writes it into the activity's fields. It also attaches an
 * AttendeeProfileClickListener to the state hider view. unbind nulls every one of those fields and
 * detaches that listener, and it may be called only once per binding.
 */
package com.velnevio.mydefaultpname.attendees;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.sync.AttendeeProfileClickListener;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;

/**
 * Each lookup uses Butter Knife's required-view helpers, which throw when an id is absent from the
 * source hierarchy. The quoted description text names the field in that error.
 */
public class AttendeeProfileActivity_ViewBinding implements Unbinder {

  /**
   * The activity being bound. It is set in the constructor and cleared by unbind, so a null value
   * means the bindings were already released.
   */
  public AttendeeProfileActivity target;

  /**
   * Keeps its own reference to the clickable view. unbind nulls target.stateHider before removing
   * the listener, so this field is what it uses to reach the view.
   */
  public View stateHiderView;

  public AttendeeProfileActivity_ViewBinding(final AttendeeProfileActivity target, View source) {
    this.target = target;

    target.attendeePhotoIV = Utils.findRequiredViewAsType(source, R.id.attendeePhotoIV, "field 'attendeePhotoIV'", ImageView.class);
    target.first_name_et = Utils.findRequiredViewAsType(source, R.id.first_name_et, "field 'first_name_et'", EditText.class);
    target.last_name_et = Utils.findRequiredViewAsType(source, R.id.last_name_et, "field 'last_name_et'", EditText.class);
    target.pronouns_et = Utils.findRequiredViewAsType(source, R.id.pronouns_et, "field 'pronouns_et'", EditText.class);
    target.pronounsSpinner = Utils.findRequiredViewAsType(source, R.id.pronouns_spinner, "field 'pronounsSpinner'", Spinner.class);
    target.pronounsSelfDescribe = Utils.findRequiredViewAsType(source, R.id.pronouns_Self_describe_et, "field 'pronounsSelfDescribe'", EditText.class);
    target.position_et = Utils.findRequiredViewAsType(source, R.id.position_et, "field 'position_et'", EditText.class);
    target.organization_et = Utils.findRequiredViewAsType(source, R.id.organization_et, "field 'organization_et'", EditText.class);
    target.city_et = Utils.findRequiredViewAsType(source, R.id.city_et, "field 'city_et'", EditText.class);
    target.state_et = Utils.findRequiredViewAsType(source, R.id.state_et, "field 'state_et'", EditText.class);
    target.stateSpinner = Utils.findRequiredViewAsType(source, R.id.state_spinner, "field 'stateSpinner'", Spinner.class);
    target.country_et = Utils.findRequiredViewAsType(source, R.id.country_et, "field 'country_et'", EditText.class);
    target.countrySpinner = Utils.findRequiredViewAsType(source, R.id.country_spinner, "field 'countrySpinner'", Spinner.class);
    target.cell_phone_et = Utils.findRequiredViewAsType(source, R.id.cell_phone_et, "field 'cell_phone_et'", EditText.class);
    target.office_phone_et = Utils.findRequiredViewAsType(source, R.id.office_phone_et, "field 'office_phone_et'", EditText.class);
    target.email_et = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'email_et'", EditText.class);
    target.questionHolder = Utils.findRequiredViewAsType(source, R.id.question_holder, "field 'questionHolder'", LinearLayout.class);
    // Fetched untyped because it is stored as a plain View. The description mentions 'submit'
    // because a click listener is registered on it.
    View stateHider = Utils.findRequiredView(source, R.id.state_hider_view, "field 'stateHider' and method 'submit'");
    target.stateHider = stateHider;
    stateHiderView = stateHider;
    // The listener receives the activity itself, so clicks act on whatever activity this binding
    // was created with.
    stateHider.setOnClickListener(new AttendeeProfileClickListener(target));
    target.facebook = Utils.findRequiredViewAsType(source, R.id.facebook_et, "field 'facebook'", EditText.class);
    target.twitter = Utils.findRequiredViewAsType(source, R.id.twitter_et, "field 'twitter'", EditText.class);
    target.linkedIn = Utils.findRequiredViewAsType(source, R.id.linkedin_et, "field 'linkedIn'", EditText.class);
    target.blog = Utils.findRequiredViewAsType(source, R.id.blog_et, "field 'blog'", EditText.class);
    target.bio = Utils.findRequiredViewAsType(source, R.id.bio_et, "field 'bio'", EditText.class);
    target.organizationWebsite = Utils.findRequiredViewAsType(source, R.id.organization_website_et, "field 'organizationWebsite'", EditText.class);
    target.contactDetailsHolder = Utils.findRequiredView(source, R.id.contact_details_holder, "field 'contactDetailsHolder'");
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    // Icon order is organization, personal, bio, social media, location, contact.
    target.icons = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.organization_details_iv, "field 'icons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.personal_details_iv, "field 'icons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.bio_details_iv, "field 'icons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.social_media_details_iv, "field 'icons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.location_details_iv, "field 'icons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.contact_details_iv, "field 'icons'", ImageView.class));
    // This list runs contact, personal, organization, location, social, bio, which differs from
    // the icons order. The same index in icons and details therefore does not name the same
    // section.
    target.details = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.contact_details_txt, "field 'details'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.personal_details_txt, "field 'details'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.organization_details_txt, "field 'details'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.location_details_txt, "field 'details'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.social_details_txt, "field 'details'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.bio_details_txt, "field 'details'", TextView.class));
  }

  @Override
  public final void unbind() {
    // The field is copied to a local and then nulled, so a second unbind call reaches the null
    // check and throws IllegalStateException.
    AttendeeProfileActivity target = this.target;
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;

    target.attendeePhotoIV = null;
    target.first_name_et = null;
    target.last_name_et = null;
    target.pronouns_et = null;
    target.pronounsSpinner = null;
    target.pronounsSelfDescribe = null;
    target.position_et = null;
    target.organization_et = null;
    target.city_et = null;
    target.state_et = null;
    target.stateSpinner = null;
    target.country_et = null;
    target.countrySpinner = null;
    target.cell_phone_et = null;
    target.office_phone_et = null;
    target.email_et = null;
    target.questionHolder = null;
    target.stateHider = null;
    target.facebook = null;
    target.twitter = null;
    target.linkedIn = null;
    target.blog = null;
    target.bio = null;
    target.organizationWebsite = null;
    target.contactDetailsHolder = null;
    target.subtitle = null;
    target.icons = null;
    target.details = null;

    // Detaching the listener drops its reference to the activity; afterwards the view reference is
    // cleared too.
    stateHiderView.setOnClickListener(null);
    stateHiderView = null;
  }
}
