package io.getstream.chat.android.offline.repository.domain.channel.internal;

import android.view.View;

/**
 * The views of one child row of managecontent.ContentExpandableAdapter, kept in the row's
 * ChildViewTag: a pretitle, b title, c icon, d bookmark, e visited mark, f subhead, g file size,
 * h timestamp, i continuable, j extra text, k and l the two badges, m the badge holder.
 */
public final class ContentChildViews {
    public View a;
    public View b;
    public View c;
    public View d;
    public View e;
    public View f;
    public View g;
    public View h;
    public View i;
    public View j;
    public View k;
    public View l;
    public View m;
}
