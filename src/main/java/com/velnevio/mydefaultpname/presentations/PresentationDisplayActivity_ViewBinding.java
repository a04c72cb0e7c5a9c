/*
 * Butter Knife binder for PresentationDisplayActivity. The constructor looks up every view of the
 * presentation detail screen in the given source view and assigns it to the matching activity
 * field, and unbind sets the same fields back to null. The two methods must stay in step: each
 * field assigned in the constructor is cleared in unbind, so the activity holds no view references
 * after teardown. The binder keeps the target only between binding and unbinding.
 */
package com.velnevio.mydefaultpname.presentations;

import android.view.View;
import android.webkit.WebView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;

public class PresentationDisplayActivity_ViewBinding implements Unbinder {
    public PresentationDisplayActivity target;

    /**
     * findRequiredViewAsType throws if the id is absent from source or the view is not of the
     * requested class, and the quoted field name appears in that message. Every view here is
     * therefore required, and a layout without one of these ids fails at bind time instead of
     * leaving the field null.
     */
    public PresentationDisplayActivity_ViewBinding(PresentationDisplayActivity target,
            View source) {
        this.target = target;

        target.track = Utils.findRequiredViewAsType(source, R.id.track_banner_tv, "field 'track'", TextView.class);
        target.blueLabelTv = Utils.findRequiredViewAsType(source, R.id.blue_label_tv, "field 'blueLabelTv'", TextView.class);
        target.yellowLabelTv = Utils.findRequiredViewAsType(source, R.id.yellow_label_tv, "field 'yellowLabelTv'", TextView.class);
        target.redLabelTv = Utils.findRequiredViewAsType(source, R.id.red_label_tv, "field 'redLabelTv'", TextView.class);
        target.thumbnail = Utils.findRequiredViewAsType(source, R.id.img_slides, "field 'thumbnail'", ImageView.class);
        target.session = Utils.findRequiredViewAsType(source, R.id.session_tv, "field 'session'", TextView.class);
        // The title and time ids come from the butterknife.R resource class rather than the app's
        // own R, so the layout must use those ids for these two views.
        target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
        target.boostPresentationNotes = Utils.findRequiredViewAsType(source, R.id.boostPresentationNotes, "field 'boostPresentationNotes'", TextView.class);
        target.about_presentation = Utils.findRequiredViewAsType(source, R.id.about_presentation, "field 'about_presentation'", WebView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, butterknife.R.id.time, "field 'time'", TextView.class);
        target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
        target.cmeCredit = Utils.findRequiredViewAsType(source, R.id.cmeCredit, "field 'cmeCredit'", TextView.class);
        target.customPresFieldsWebView = Utils.findRequiredViewAsType(source, R.id.customPresFieldsWebView, "field 'customPresFieldsWebView'", WebView.class);
        target.slideCountDisplay = Utils.findRequiredViewAsType(source, R.id.slide_count, "field 'slideCountDisplay'", TextView.class);
        target.hasAudioText = Utils.findRequiredViewAsType(source, R.id.has_audio_text, "field 'hasAudioText'", TextView.class);
        target.sponsorHolder = Utils.findRequiredViewAsType(source, R.id.sponsor_holder, "field 'sponsorHolder'", RelativeLayout.class);
        target.sponsorsView = Utils.findRequiredViewAsType(source, R.id.sponsors, "field 'sponsorsView'", LinearLayout.class);
        target.presenterHolder = Utils.findRequiredViewAsType(source, R.id.presenter_holder_ll, "field 'presenterHolder'", LinearLayout.class);
        target.badgeHolder = Utils.findRequiredViewAsType(source, R.id.badge_holder_gl, "field 'badgeHolder'", GridLayout.class);
        target.sponsoredByLabel = Utils.findRequiredViewAsType(source, R.id.sponsored_by, "field 'sponsoredByLabel'", TextView.class);
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
        target.secondaryMenuLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu, "field 'secondaryMenuLayout'", RelativeLayout.class);
        target.secondaryMenuBackground = Utils.findRequiredViewAsType(source, R.id.secondary_menu_background_iv, "field 'secondaryMenuBackground'", ImageView.class);
        target.secondaryMenuIconLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu_icons, "field 'secondaryMenuIconLayout'", LinearLayout.class);
        target.tertiaryMenuLayout = Utils.findRequiredViewAsType(source, R.id.tertiary_menu, "field 'tertiaryMenuLayout'", RelativeLayout.class);
        target.tertiaryMenuBackground = Utils.findRequiredViewAsType(source, R.id.tertiary_menu_background_iv, "field 'tertiaryMenuBackground'", ImageView.class);
        target.tertiaryMenuIconLayout = Utils.findRequiredViewAsType(source, R.id.tertiary_menu_icons, "field 'tertiaryMenuIconLayout'", LinearLayout.class);
    }

    /**
     * Drops the view references from the activity so the views can be collected after the screen
     * is torn down.
     */
    @Override
    public final void unbind() {
        PresentationDisplayActivity target = this.target;
        // Guards against a second unbind. Because the target reference is nulled just below, a
        // repeated call throws instead of clearing fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.track = null;
        target.blueLabelTv = null;
        target.yellowLabelTv = null;
        target.redLabelTv = null;
        target.thumbnail = null;
        target.session = null;
        target.title = null;
        target.boostPresentationNotes = null;
        target.about_presentation = null;
        target.date = null;
        target.time = null;
        target.location = null;
        target.cmeCredit = null;
        target.customPresFieldsWebView = null;
        target.slideCountDisplay = null;
        target.hasAudioText = null;
        target.sponsorHolder = null;
        target.sponsorsView = null;
        target.presenterHolder = null;
        target.badgeHolder = null;
        target.sponsoredByLabel = null;
        target.scrollview = null;
        target.secondaryMenuLayout = null;
        target.secondaryMenuBackground = null;
        target.secondaryMenuIconLayout = null;
        target.tertiaryMenuLayout = null;
        target.tertiaryMenuBackground = null;
        target.tertiaryMenuIconLayout = null;
    }
}
