/*
 * Connects the fields of one universal search row holder to the views of an inflated row, and
 * later disconnects them. The constructor looks up each view by id under source, and unbind clears
 * those same fields and drops its link to the holder. The two must run in that order, and each
 * only once: a binding can't be reused after unbind. A field added to the holder has to be set in
 * the constructor and also cleared in unbind, or the holder keeps pointing at the old view after
 * unbind.
 */
package com.velnevio.mydefaultpname.recycler;

import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.hmpevents.R;

/** The ButterKnife binding of the universal search row holder; each row layout holds only some of the views, the others stay null. */
public class UniversalSearchExpandableListAdapter$UniversalItem_ViewBinding implements Unbinder {
  /**
   * The holder that is written to; unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  public UniversalSearchExpandableListAdapter.UniversalItem target;

  /**
   * findOptionalViewAsType returns null when source has no view with the id, and throws
   * IllegalStateException when such a view exists but is not of the class asked for; the quoted
   * field text only names the field in that message.
   */
  public UniversalSearchExpandableListAdapter$UniversalItem_ViewBinding(UniversalSearchExpandableListAdapter.UniversalItem target, View source) {
    this.target = target;

    target.preTitle = Utils.findOptionalViewAsType(source, R.id.preTitle, "field 'preTitle'", TextView.class);
    // Several fields read ids under another name: title comes from lblListItem, subhead and
    // secondSubhead from subtitle and subtitle2, secondaryLayoutHolder from subcell, and image
    // from avatar.
    target.title = Utils.findOptionalViewAsType(source, R.id.lblListItem, "field 'title'", TextView.class);
    target.badgeHolder = Utils.findOptionalViewAsType(source, R.id.badgeHolder, "field 'badgeHolder'", View.class);
    target.continuable = Utils.findOptionalViewAsType(source, R.id.continuable, "field 'continuable'", View.class);
    target.badge1 = Utils.findOptionalViewAsType(source, R.id.badge1, "field 'badge1'", ImageView.class);
    target.badge2 = Utils.findOptionalViewAsType(source, R.id.badge2, "field 'badge2'", ImageView.class);
    target.bookmarked = Utils.findOptionalViewAsType(source, R.id.bookmarked, "field 'bookmarked'", ImageView.class);
    target.visited = Utils.findOptionalViewAsType(source, R.id.visited, "field 'visited'", ImageView.class);
    target.audio = Utils.findOptionalViewAsType(source, R.id.audio, "field 'audio'", ImageView.class);
    target.thumbnail = Utils.findOptionalViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    target.subhead = Utils.findOptionalViewAsType(source, R.id.subtitle, "field 'subhead'", TextView.class);
    target.secondSubhead = Utils.findOptionalViewAsType(source, R.id.subtitle2, "field 'secondSubhead'", TextView.class);
    target.cell = Utils.findOptionalViewAsType(source, R.id.cell, "field 'cell'", View.class);
    target.secondaryLayoutHolder = Utils.findOptionalViewAsType(source, R.id.subcell, "field 'secondaryLayoutHolder'", View.class);
    target.compoundButton = Utils.findOptionalViewAsType(source, R.id.compoundButton, "field 'compoundButton'", CompoundButton.class);
    target.timestamp = Utils.findOptionalViewAsType(source, R.id.timestamp, "field 'timestamp'", TextView.class);
    target.extra = Utils.findOptionalViewAsType(source, R.id.extra, "field 'extra'", View.class);
    target.filesize = Utils.findOptionalViewAsType(source, R.id.filesize, "field 'filesize'", TextView.class);
    target.appUserBlock = Utils.findOptionalViewAsType(source, R.id.appUserContainer, "field 'appUserBlock'", LinearLayout.class);
    target.image = Utils.findOptionalViewAsType(source, R.id.avatar, "field 'image'", ImageView.class);
    // Like, share and comment each take a text view and an icon, from the text_* and icon_* ids,
    // while rowLikes and comment1 read the likes and last_comment ids.
    target.rowLikes = Utils.findOptionalViewAsType(source, R.id.likes, "field 'rowLikes'", TextView.class);
    target.rowLike = Utils.findOptionalViewAsType(source, R.id.text_like, "field 'rowLike'", TextView.class);
    target.rowLikeImage = Utils.findOptionalViewAsType(source, R.id.icon_like, "field 'rowLikeImage'", ImageView.class);
    target.rowShare = Utils.findOptionalViewAsType(source, R.id.text_share, "field 'rowShare'", TextView.class);
    target.rowShareImage = Utils.findOptionalViewAsType(source, R.id.icon_share, "field 'rowShareImage'", ImageView.class);
    target.rowComment = Utils.findOptionalViewAsType(source, R.id.text_comment, "field 'rowComment'", TextView.class);
    target.rowCommentImage = Utils.findOptionalViewAsType(source, R.id.icon_comment, "field 'rowCommentImage'", ImageView.class);
    target.comment1 = Utils.findOptionalViewAsType(source, R.id.last_comment, "field 'comment1'", TextView.class);
    target.arrowView = Utils.findOptionalViewAsType(source, R.id.open_arrow, "field 'arrowView'", ImageView.class);
    // titlem and secondSubheadm are separate views from title and secondSubhead, with their own
    // ids, so one layout can carry both pairs.
    target.titlem = Utils.findOptionalViewAsType(source, R.id.titlem, "field 'titlem'", TextView.class);
    target.secondSubheadm = Utils.findOptionalViewAsType(source, R.id.secondSubheadm, "field 'secondSubheadm'", View.class);
    target.webViewContainer = Utils.findOptionalViewAsType(source, R.id.webViewContainer, "field 'webViewContainer'", View.class);
    // This field is typed WebView, so the constructor throws if a row's view under this id is of
    // another class.
    target.webView = Utils.findOptionalViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public final void unbind() {
    // The holder is copied to a local before the field is cleared, so the fields below can still
    // be reached through it.
    UniversalSearchExpandableListAdapter.UniversalItem target = this.target;
    // A second call finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is nulled here, in the same list and order, so the holder no
    // longer refers to the row's views.
    target.preTitle = null;
    target.title = null;
    target.badgeHolder = null;
    target.continuable = null;
    target.badge1 = null;
    target.badge2 = null;
    target.bookmarked = null;
    target.visited = null;
    target.audio = null;
    target.thumbnail = null;
    target.subhead = null;
    target.secondSubhead = null;
    target.cell = null;
    target.secondaryLayoutHolder = null;
    target.compoundButton = null;
    target.timestamp = null;
    target.extra = null;
    target.filesize = null;
    target.appUserBlock = null;
    target.image = null;
    target.rowLikes = null;
    target.rowLike = null;
    target.rowLikeImage = null;
    target.rowShare = null;
    target.rowShareImage = null;
    target.rowComment = null;
    target.rowCommentImage = null;
    target.comment1 = null;
    target.arrowView = null;
    target.titlem = null;
    target.secondSubheadm = null;
    target.webViewContainer = null;
    target.webView = null;
  }
}
