package io.getstream.chat.android.offline.repository.domain.channel.internal;

import android.view.View;

/**
 * The views of one child row of managecontent.ContentExpandableAdapter, kept in the row's
 * ChildViewTag.
 */
public final class ContentChildViews {
    public View pretitle;
    public View title;
    public View icon;
    public View bookmark;
    public View visited;
    public View subhead;
    public View fileSize;
    public View timestamp;
    public View continuable;
    public View extra;
    public View badge1;
    public View badge2;
    public View badgeHolder;
}
