/*
 * Finds the views of one feed row once, when the holder is built, so binding does not search the
 * layout again. The constructor looks up each id in the row view and keeps the adapter and the
 * view type for the adapter's binding code. Any field can be null, because findViewById returns
 * null when the layout inflated for that viewType has no such id.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.hmpevents.R;

/**
 * One feed row of FeedRecyclerViewAdapter (layout feed_row). viewType 0 is the post itself, 1 a
 * post of the list, 2 one app user's comment under the post; views the layout lacks stay null.
 */
public final class FeedRowViewHolder extends RecyclerView.ViewHolder {
    /**
     * The adapter that created this holder.
     */
    public final FeedRecyclerViewAdapter adapter;
    /**
     * The constructor stores this without checking it against 0, 1 or 2.
     */
    public final int viewType;

    public final View title;
    public final View subhead;
    public final View header;
    public final View summary;
    public final View footer;
    public final View content;
    public final View cell;
    public final View secondaryLayoutHolder;
    public final View thumbnail;
    public final View timestamp;
    public final View image;
    public final View heart;
    public final View line;
    public final View rowLikes;
    /**
     * Each row action has a separate text view and icon view, found by separate ids, in like,
     * share and comment pairs.
     */
    public final View rowLike;
    public final View rowLikeImage;
    public final View rowShare;
    public final View rowShareImage;
    public final View rowComment;
    public final View rowCommentImage;
    public final View appUserBlock;
    public final View commentsHolder;
    public final View appUserCommentBlock;

    public FeedRowViewHolder(View itemView, FeedRecyclerViewAdapter adapter, int viewType) {
        super(itemView);
        this.adapter = adapter;
        this.viewType = viewType;
        // findViewById searches itemView and its descendants and gives null for any id that is not
        // present, so any code that uses these fields must check for null.
        title = itemView.findViewById(R.id.lblListItem);
        subhead = itemView.findViewById(R.id.subtitle);
        header = itemView.findViewById(R.id.header);
        summary = itemView.findViewById(R.id.summary);
        footer = itemView.findViewById(R.id.footer);
        content = itemView.findViewById(R.id.content);
        cell = itemView.findViewById(R.id.cell);
        secondaryLayoutHolder = itemView.findViewById(R.id.subcell);
        thumbnail = itemView.findViewById(R.id.thumbnail);
        timestamp = itemView.findViewById(R.id.timestamp);
        image = itemView.findViewById(R.id.avatar);
        heart = itemView.findViewById(R.id.heart);
        line = itemView.findViewById(R.id.line);
        rowLikes = itemView.findViewById(R.id.likes);
        rowLike = itemView.findViewById(R.id.text_like);
        rowLikeImage = itemView.findViewById(R.id.icon_like);
        rowShare = itemView.findViewById(R.id.text_share);
        rowShareImage = itemView.findViewById(R.id.icon_share);
        rowComment = itemView.findViewById(R.id.text_comment);
        rowCommentImage = itemView.findViewById(R.id.icon_comment);
        appUserBlock = itemView.findViewById(R.id.appUserContainer);
        commentsHolder = itemView.findViewById(R.id.comments_holder);
        // Unlike every other lookup, which uses R.id, this id comes from R.ViewIds.
        appUserCommentBlock = itemView.findViewById(R.ViewIds.feed_user_block);
    }
}
