package com.velnevio.mydefaultpname.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.hmpevents.R;

/**
 * One row of SessionAdapter: the views its binders fill (a view the layout lacks stays null).
 * A tap on the row goes to the adapter's OnItemClickListener with the row's adapter position.
 */
public final class RecyclerViewAdapter$ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final SessionAdapter adapter;

    public final View title;
    public final View bookmarked;
    public final View thumbnail;
    public final View compoundButton;
    public final View subhead;
    public final View secondSubhead;
    public final View audio;
    public final View continuable;

    public RecyclerViewAdapter$ViewHolder(View itemView, SessionAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        title = itemView.findViewById(R.id.title);
        bookmarked = itemView.findViewById(R.id.bookmarked);
        thumbnail = itemView.findViewById(R.id.thumbnail);
        compoundButton = itemView.findViewById(R.id.compoundButton);
        subhead = itemView.findViewById(R.id.subhead);
        secondSubhead = itemView.findViewById(R.id.second_subhead);
        audio = itemView.findViewById(R.id.audio);
        continuable = itemView.findViewById(R.id.continuable);
        itemView.setOnClickListener(this);
    }

    /** The row's position in the adapter, handed to the binders. */
    public final int c() {
        return getAdapterPosition();
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        if (adapter.onItemClickListener != null && position != RecyclerView.NO_POSITION) {
            adapter.onItemClickListener.onItemClick(null, v, position, getItemId());
        }
    }
}
