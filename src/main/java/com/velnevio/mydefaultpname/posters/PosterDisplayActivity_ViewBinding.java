/*
 * Wires the poster detail screen's views into its activity. The constructor looks up each of
 * twenty required views in the source view by resource id and casts it to the field's widget type.
 * unbind() later clears those same fields and drops the activity reference. The constructor must
 * run before any of the fields are read, and unbind() may be called only once per binding.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.webkit.WebView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;

public class PosterDisplayActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind() can reach the activity; it is null once the bindings are cleared.
   */
  public PosterDisplayActivity target;

  /**
   * Each lookup goes through Utils.findRequiredViewAsType with a description naming the field. A
   * layout that lacks one of these ids, or holds a different widget type under it, therefore fails
   * here during binding rather than later at first use.
   */
  public PosterDisplayActivity_ViewBinding(PosterDisplayActivity target, View source) {
    this.target = target;

    target.blueLabelTv = Utils.findRequiredViewAsType(source, R.id.blue_label_tv, "field 'blueLabelTv'", TextView.class);
    target.yellowLabelTv = Utils.findRequiredViewAsType(source, R.id.yellow_label_tv, "field 'yellowLabelTv'", TextView.class);
    target.redLabelTv = Utils.findRequiredViewAsType(source, R.id.red_label_tv, "field 'redLabelTv'", TextView.class);
    target.posterThumbnail = Utils.findRequiredViewAsType(source, R.id.poster_thumbnail_iv, "field 'posterThumbnail'", ImageView.class);
    target.track = Utils.findRequiredViewAsType(source, R.id.track_tv, "field 'track'", TextView.class);
    target.room = Utils.findRequiredViewAsType(source, R.id.room_tv, "field 'room'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title'", TextView.class);
    target.primaryPresenterLabel = Utils.findRequiredViewAsType(source, R.id.primary_presenter_label_tv, "field 'primaryPresenterLabel'", TextView.class);
    target.primaryPresenterName = Utils.findRequiredViewAsType(source, R.id.primary_presenter_name_tv, "field 'primaryPresenterName'", TextView.class);
    target.dateTime = Utils.findRequiredViewAsType(source, R.id.date_time_tv, "field 'dateTime'", TextView.class);
    target.posterAbstract = Utils.findRequiredViewAsType(source, R.id.poster_abstract_wv, "field 'posterAbstract'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.posterDate = Utils.findRequiredViewAsType(source, R.id.poster_date_tv, "field 'posterDate'", TextView.class);
    target.posterTime = Utils.findRequiredViewAsType(source, R.id.poster_time_tv, "field 'posterTime'", TextView.class);
    target.audio = Utils.findRequiredViewAsType(source, R.id.has_audio_tv, "field 'audio'", TextView.class);
    target.secondaryMenuLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu, "field 'secondaryMenuLayout'", RelativeLayout.class);
    target.secondaryMenuBackground = Utils.findRequiredViewAsType(source, R.id.secondary_menu_background_iv, "field 'secondaryMenuBackground'", ImageView.class);
    target.secondaryMenuIconLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu_icons, "field 'secondaryMenuIconLayout'", LinearLayout.class);
    target.badgeHolder = Utils.findRequiredViewAsType(source, R.id.badge_holder_gl, "field 'badgeHolder'", GridLayout.class);
    target.posterAuthorHolder = Utils.findRequiredViewAsType(source, R.id.poster_author_holder_ll, "field 'posterAuthorHolder'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    // The reference is copied to a local and the field is nulled before the views are cleared. A
    // second call then sees null and throws instead of clearing twice.
    PosterDisplayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from holding the views of its old layout. This
    // list must match the constructor's, or a view reference is left behind.
    target.blueLabelTv = null;
    target.yellowLabelTv = null;
    target.redLabelTv = null;
    target.posterThumbnail = null;
    target.track = null;
    target.room = null;
    target.title = null;
    target.primaryPresenterLabel = null;
    target.primaryPresenterName = null;
    target.dateTime = null;
    target.posterAbstract = null;
    target.progressBar = null;
    target.posterDate = null;
    target.posterTime = null;
    target.audio = null;
    target.secondaryMenuLayout = null;
    target.secondaryMenuBackground = null;
    target.secondaryMenuIconLayout = null;
    target.badgeHolder = null;
    target.posterAuthorHolder = null;
  }
}
