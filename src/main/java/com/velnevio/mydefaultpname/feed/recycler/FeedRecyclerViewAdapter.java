/*
 * Turns a list of feed items into RecyclerView rows, with each part of a row filled by a
 * ViewBinder taken from a FeedAdapterConfig. onCreateViewHolder inflates the same layout for every
 * view type, builds a FeedRowViewHolder and calls bound on the binders that type uses.
 * onBindViewHolder then calls bindValue on those binders with the value for the row. The row count
 * comes from items, while type-0 rows are fed the shared FeedData and type-2 rows read app users
 * from that FeedData. getItemViewType reports 1 for every position, so rows are created and bound
 * through the final branches.
 */
package com.velnevio.mydefaultpname.feed.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.feed.FeedData;

import java.util.List;

import recycler.binding.ItemSection;
import recycler.binding.ViewBinder;

import feed.ui.FeedUserBinder;
import feed.ui.FeedAdapterConfig;

public final class FeedRecyclerViewAdapter extends RecyclerView.Adapter {

    /**
     * Backing list; its size is the row count, and each type-1 row binds the element at its
     * adapter position.
     */
    public final List items;
    public final LayoutInflater inflater;
    /**
     * Layout inflated for every row whatever its view type; the holder's view type decides which
     * parts get prepared and bound.
     */
    public final int layoutResId;

    public final ViewBinder timestampBinder;
    public final ViewBinder secondaryLayoutBinder;
    public final ViewBinder imageBinder;
    public final ViewBinder rowLikesBinder;
    public final ViewBinder rowLikeBinder;
    public final ViewBinder rowLikeImageBinder;
    public final ViewBinder rowCommentBinder;
    public final ViewBinder rowCommentImageBinder;
    public final ViewBinder rowShareBinder;
    public final ViewBinder rowShareImageBinder;
    public final ViewBinder commentsHolderBinder;
    public final ViewBinder appUserBlockBinder;
    public final ViewBinder cellBinder;

    public final ViewBinder thumbnailBinder;
    public final ViewBinder titleBinder;
    public final ViewBinder subheadBinder;
    public final ViewBinder summaryBinder;
    public final ViewBinder footerBinder;
    public final ViewBinder headerBinder;
    public final ViewBinder contentBinder;

    public final ViewBinder appUserCommentBinder;

    public final AdapterView.OnItemClickListener itemClickListener;

    /**
     * Shared object handed whole to every binder in type-0 rows, and the source of the app user
     * list read by type-2 rows.
     */
    public final FeedData feedData;

    /**
     * Copies the item list and every binder out of the config. Several fields take a differently
     * named config entry, such as cellBinder from cardBinder, timestampBinder from dateBinder,
     * secondaryLayoutBinder from toolbarBinder and the like, share and comment binders from the
     * count, text, icon and click entries, so match fields by assignment, not by name.
     */
    public FeedRecyclerViewAdapter(BaseRecyclerActivity baseRecyclerActivity, FeedAdapterConfig adapterConfig) {
        items = adapterConfig.items;

        titleBinder = adapterConfig.titleBinder;
        itemClickListener = adapterConfig.itemClickListener;

        subheadBinder = adapterConfig.subheadBinder;
        footerBinder = adapterConfig.footerBinder;
        summaryBinder = adapterConfig.summaryBinder;
        thumbnailBinder = adapterConfig.thumbnailBinder;
        headerBinder = adapterConfig.headerBinder;
        contentBinder = adapterConfig.contentBinder;

        // The inflater comes from the activity's system service, so rows are inflated with the
        // activity as their context.
        inflater = (LayoutInflater) baseRecyclerActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        cellBinder = adapterConfig.cardBinder;
        this.layoutResId = adapterConfig.layoutRes;
        timestampBinder = adapterConfig.dateBinder;
        secondaryLayoutBinder = adapterConfig.toolbarBinder;

        imageBinder = adapterConfig.imageBinder;
        rowLikesBinder = adapterConfig.likesCountBinder;
        rowLikeBinder = adapterConfig.likeTextBinder;
        rowLikeImageBinder = adapterConfig.likeIconBinder;
        rowShareBinder = adapterConfig.shareTextBinder;
        rowShareImageBinder = adapterConfig.shareClickBinder;
        rowCommentBinder = adapterConfig.commentTextBinder;
        rowCommentImageBinder = adapterConfig.commentClickBinder;

        commentsHolderBinder = adapterConfig.commentListBinder;
        appUserBlockBinder = adapterConfig.commentUserBinder;

        appUserCommentBinder = adapterConfig.appUserCommentBinder;

        feedData = adapterConfig.selectedFeedData;

    }


    @Override
    public final int getItemCount() {
        // The count comes from items alone; the app user list in FeedData adds no rows.
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Every position reports type 1, so onCreateViewHolder takes its final branch and every
        // holder it creates carries viewType 1.
        return 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each branch inflates the shared layout with attachToRoot false, because RecyclerView
        // attaches the row itself. It then stores the type in the holder so that onBindViewHolder
        // can branch on it later.
        if (viewType == 2) {
            View v = this.inflater.inflate(layoutResId, parent, false);
            FeedRowViewHolder holder = new FeedRowViewHolder(v, this, 2);
            // A type-2 holder prepares only the comment block; the other parts are hidden later,
            // at bind time.
            appUserCommentBinder.bound(holder.appUserCommentBlock);
            return holder;
        } else if (viewType == 0) {
            View v = this.inflater.inflate(layoutResId, parent, false);
            FeedRowViewHolder holder = new FeedRowViewHolder(v, this, 0);
            // bound runs once per new holder, before any bindValue call on it. Type 0 prepares
            // every row part except the comments holder.
            cellBinder.bound(holder.cell);
            secondaryLayoutBinder.bound(holder.secondaryLayoutHolder);
            titleBinder.bound(holder.title);
            subheadBinder.bound(holder.subhead);
            thumbnailBinder.bound(holder.thumbnail);

            timestampBinder.bound(holder.timestamp);
            imageBinder.bound(holder.image);
            rowLikesBinder.bound(holder.rowLikes);
            rowLikeBinder.bound(holder.rowLike);
            rowLikeImageBinder.bound(holder.rowLikeImage);
            rowCommentBinder.bound(holder.rowComment);
            rowCommentImageBinder.bound(holder.rowCommentImage);
            rowShareBinder.bound(holder.rowShare);
            rowShareImageBinder.bound(holder.rowShareImage);

            appUserBlockBinder.bound(holder.appUserBlock);

            return holder;
        } else {
            // Any view type other than 0 and 2 lands here, type 1 included, and this branch also
            // prepares the comments holder. headerBinder, summaryBinder, footerBinder and
            // contentBinder get no bound call in any branch, only bindValue.
            View v = this.inflater.inflate(layoutResId, parent, false);
            FeedRowViewHolder holder = new FeedRowViewHolder(v, this, 1);
            cellBinder.bound(holder.cell);
            secondaryLayoutBinder.bound(holder.secondaryLayoutHolder);
            titleBinder.bound(holder.title);
            subheadBinder.bound(holder.subhead);
            thumbnailBinder.bound(holder.thumbnail);
            timestampBinder.bound(holder.timestamp);
            imageBinder.bound(holder.image);
            rowLikesBinder.bound(holder.rowLikes);
            rowLikeBinder.bound(holder.rowLike);
            rowLikeImageBinder.bound(holder.rowLikeImage);
            rowCommentBinder.bound(holder.rowComment);
            rowCommentImageBinder.bound(holder.rowCommentImage);
            rowShareBinder.bound(holder.rowShare);
            rowShareImageBinder.bound(holder.rowShareImage);

            commentsHolderBinder.bound(holder.commentsHolder);
            appUserBlockBinder.bound(holder.appUserBlock);

            return holder;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates nothing but FeedRowViewHolder
        // instances.
        FeedRowViewHolder vh = (FeedRowViewHolder) holder;
        // The branch follows the type stored in the holder at creation, so a holder is bound with
        // the same parts its creation branch prepared.
        if (vh.viewType == 2) {
            // App users are offset by one row: position 1 reads the first user and position 3
            // reads the third.
            AppUser selectedCommentApp = feedData.getAllAppUsers().get(position - 1);
            // hide skips null views, so parts absent from the holder are passed safely. The
            // comment block below gets the raw position, not the binding adapter position.
            hide(vh.title);
            hide(vh.secondaryLayoutHolder);
            hide(vh.timestamp);
            hide(vh.image);
            hide(vh.rowLikes);
            hide(vh.thumbnail);
            hide(vh.heart);
            hide(vh.line);

            appUserCommentBinder.bindValue(vh.appUserCommentBlock, selectedCommentApp, position);
        } else if (vh.viewType == 0) {
            // Type 0 hands the whole FeedData to every binder, together with the holder's binding
            // adapter position.
            cellBinder.bindValue(vh.cell, feedData, vh.getBindingAdapterPosition());
            secondaryLayoutBinder.bindValue(vh.secondaryLayoutHolder, feedData, vh.getBindingAdapterPosition());

            titleBinder.bindValue(vh.title, feedData, vh.getBindingAdapterPosition());
            headerBinder.bindValue(vh.header, feedData, vh.getBindingAdapterPosition());
            thumbnailBinder.bindValue(vh.thumbnail, feedData, vh.getBindingAdapterPosition());
            summaryBinder.bindValue(vh.summary, feedData, vh.getBindingAdapterPosition());
            subheadBinder.bindValue(vh.subhead, feedData, vh.getBindingAdapterPosition());
            footerBinder.bindValue(vh.footer, feedData, vh.getBindingAdapterPosition());
            contentBinder.bindValue(vh.content, feedData, vh.getBindingAdapterPosition());

            timestampBinder.bindValue(vh.timestamp, feedData, vh.getBindingAdapterPosition());
            imageBinder.bindValue(vh.image, feedData, vh.getBindingAdapterPosition());
            rowLikesBinder.bindValue(vh.rowLikes, feedData, vh.getBindingAdapterPosition());
            rowLikeBinder.bindValue(vh.rowLike, feedData, vh.getBindingAdapterPosition());
            rowLikeImageBinder.bindValue(vh.rowLikeImage, feedData, vh.getBindingAdapterPosition());
            rowShareBinder.bindValue(vh.rowShare, feedData, vh.getBindingAdapterPosition());
            rowShareImageBinder.bindValue(vh.rowShareImage, feedData, vh.getBindingAdapterPosition());
            rowCommentBinder.bindValue(vh.rowComment, feedData, vh.getBindingAdapterPosition());
            rowCommentImageBinder.bindValue(vh.rowCommentImage, feedData, vh.getBindingAdapterPosition());

            appUserBlockBinder.bindValue(vh.appUserBlock, feedData, vh.getBindingAdapterPosition());
        } else {
            // The item is looked up with the position passed in, while each binder also receives
            // getBindingAdapterPosition(). Items are passed as Object, so every binder must accept
            // whatever type the list holds.
            Object item = items.get(position);

            cellBinder.bindValue(vh.cell, item, vh.getBindingAdapterPosition());
            secondaryLayoutBinder.bindValue(vh.secondaryLayoutHolder, item, vh.getBindingAdapterPosition());

            titleBinder.bindValue(vh.title, item, vh.getBindingAdapterPosition());
            headerBinder.bindValue(vh.header, item, vh.getBindingAdapterPosition());
            thumbnailBinder.bindValue(vh.thumbnail, item, vh.getBindingAdapterPosition());
            summaryBinder.bindValue(vh.summary, item, vh.getBindingAdapterPosition());
            subheadBinder.bindValue(vh.subhead, item, vh.getBindingAdapterPosition());
            footerBinder.bindValue(vh.footer, item, vh.getBindingAdapterPosition());
            contentBinder.bindValue(vh.content, item, vh.getBindingAdapterPosition());

            timestampBinder.bindValue(vh.timestamp, item, vh.getBindingAdapterPosition());
            imageBinder.bindValue(vh.image, item, vh.getBindingAdapterPosition());
            rowLikesBinder.bindValue(vh.rowLikes, item, vh.getBindingAdapterPosition());
            rowLikeBinder.bindValue(vh.rowLike, item, vh.getBindingAdapterPosition());
            rowLikeImageBinder.bindValue(vh.rowLikeImage, item, vh.getBindingAdapterPosition());
            rowShareBinder.bindValue(vh.rowShare, item, vh.getBindingAdapterPosition());
            rowShareImageBinder.bindValue(vh.rowShareImage, item, vh.getBindingAdapterPosition());
            rowCommentBinder.bindValue(vh.rowComment, item, vh.getBindingAdapterPosition());
            rowCommentImageBinder.bindValue(vh.rowCommentImage, item, vh.getBindingAdapterPosition());

            // Only this branch binds the comments holder, matching the bound call made for it at
            // creation.
            commentsHolderBinder.bindValue(vh.commentsHolder, item, vh.getBindingAdapterPosition());
            appUserBlockBinder.bindValue(vh.appUserBlock, item, vh.getBindingAdapterPosition());
        }
    }

    /**
     * GONE removes the view from layout as well as hiding it; a null view is ignored, so callers
     * need not check for it.
     */
    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

}
