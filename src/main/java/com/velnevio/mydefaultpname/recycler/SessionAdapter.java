/*
 * Shows a list of items as RecyclerView rows, taking the row layout, the item list and the view
 * binders from one RowConfig. onCreateViewHolder inflates the configured layout into a
 * RecyclerViewAdapter$ViewHolder and calls bound on four binders for the new row's views.
 * onBindViewHolder then takes the item at the position and hands it, with each of eight row views,
 * to that view's binder. No binder is checked for null, so every binder used here must be set in
 * the config.
 */
package com.velnevio.mydefaultpname.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import recycler.binding.RowConfig;
import recycler.binding.ViewBinder;

import java.util.List;

/**
 * Adapter that binds the items of a RowConfig to the rows of a RecyclerView.
 * @see RecyclerView.Adapter
 */
public final class SessionAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied, so the row count and the bound items follow later changes to
     * the config's list.
     */
    public final List items;
    public final ViewBinder audioBinder;
    public final int layoutRes;
    public final ViewBinder subheadBinder;
    public final AdapterView.OnItemClickListener onItemClickListener;
    public final LayoutInflater inflater;
    public final ViewBinder bookmarkedBinder;
    public final ViewBinder secondSubheadBinder;
    public final ViewBinder switchBinder;
    public final ViewBinder titleBinder;
    public final ViewBinder thumbnailBinder;
    public final ViewBinder continuableBinder;

    /**
     * Several fields take config members with other names, such as bookmarkedBinder from
     * subtitleBinder and switchBinder from imageBinder. Keep that pairing when editing the
     * constructor or the binding calls.
     */
    public SessionAdapter(Context context, RowConfig sessionConfig) {
        this.items = sessionConfig.items;
        this.titleBinder = sessionConfig.titleBinder;
        this.onItemClickListener = sessionConfig.itemClickListener;
        this.layoutRes = sessionConfig.layoutId;
        this.bookmarkedBinder = sessionConfig.subtitleBinder;
        this.thumbnailBinder = sessionConfig.detailBinder;
        this.switchBinder = sessionConfig.imageBinder;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.subheadBinder = sessionConfig.badgeBinder;
        this.audioBinder = sessionConfig.footerBinder;
        this.continuableBinder = sessionConfig.actionBinder;
        this.secondSubheadBinder = sessionConfig.extraBinder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because RecyclerView only gets holders from onCreateViewHolder, which
        // always builds this type.
        final RecyclerViewAdapter$ViewHolder viewHolder = (RecyclerViewAdapter$ViewHolder) holder;
        final Object item = items.get(position);

        // bind each view of the row with its binder and the item
        titleBinder.bindValue(viewHolder.title, item, viewHolder.c());
        bookmarkedBinder.bindValue(viewHolder.bookmarked, item, viewHolder.c());
        thumbnailBinder.bindValue(viewHolder.thumbnail, item, viewHolder.c());
        switchBinder.bindValue(viewHolder.compoundButton, item, viewHolder.c());
        subheadBinder.bindValue(viewHolder.subhead, item, viewHolder.c());
        secondSubheadBinder.bindValue(viewHolder.secondSubhead, item, viewHolder.c());
        audioBinder.bindValue(viewHolder.audio, item, viewHolder.c());
        continuableBinder.bindValue(viewHolder.continuable, item, viewHolder.c());

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with attachToRoot false gives the row the parent's layout params but leaves
        // attaching to RecyclerView, which adds the view itself.
        final RecyclerViewAdapter$ViewHolder holder = new RecyclerViewAdapter$ViewHolder(inflater.inflate(layoutRes, parent, false), this);
        titleBinder.bound(holder.title);
        subheadBinder.bound(holder.subhead);
        secondSubheadBinder.bound(holder.secondSubhead);
        thumbnailBinder.bound(holder.thumbnail);

        return holder;
    }

}
