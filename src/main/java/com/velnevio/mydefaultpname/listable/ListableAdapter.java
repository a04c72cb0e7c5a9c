/*
 * Array adapter that renders rows from one layout resource, wrapping each raw element through a
 * ListItem mapper whose flags decide which row views are shown, filled or hidden. Rows are
 * recycled through a view holder stored as the row tag. Any view a branch leaves untouched
 * therefore keeps whatever an earlier item set on it. Images go through the shared image loader,
 * and attendee thumbnails use the display options given at construction.
 */
package com.velnevio.mydefaultpname.listable;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.UiHelpers;
import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.base.BaseActivity;

import java.util.List;

import app.adapter.MultiRoleAdapter;
import app.images.ImageLoaderHelper;

import listitems.BookmarkClickListener;
import listitems.ListItem;

import imaging.DisplayOptions;

public final class ListableAdapter extends ArrayAdapter {

	public final LayoutInflater inflater;
	public final int layoutResId;

	public final ListItem mapper;
	public ImageLoaderHelper imageLoader = null;
    public DisplayOptions options = null;
	
	public ListableAdapter(BaseActivity context, int layoutResId, 
							List listableWrappers, 
							ListItem mapper, ImageLoaderHelper glide, DisplayOptions options) {

		super(context, layoutResId, listableWrappers);
		this.mapper = mapper;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layoutResId = layoutResId;
		imageLoader = glide;
        this.options = options;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		// Every row uses the same layoutResId whatever the item, and only the wrapped ListItem
		// varies.
		ListItem item = mapper.wrap(getItem(position));
		int typeId = this.layoutResId;
		final ListableViewHolder holder;
		// With no recycled row, the layout is inflated with attachToRoot false so the ListView
		// adds it itself, and its views are looked up once. Otherwise the holder saved on the tag
		// is reused.
		if (convertView == null) {
			convertView = inflater.inflate(typeId, parent, false);
			holder = new ListableViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ListableViewHolder) convertView.getTag();
		}
        // The title is built from the author text and image URL at the title view's current text
        // size.
        SpannableStringBuilder html = UiHelpers.nameWithPronouns(item.getAuthorText(), item.getImageUrl(), holder.title.getTextSize());
        holder.title.setText(html);


        // A fresh BookmarkClickListener is set on each bind so that a recycled button acts on the
        // current item.
        if (item.isPresenterItem()) {
			holder.bookmarked.setOnClickListener(new BookmarkClickListener(this,item));
			holder.bookmarked.setVisibility(View.VISIBLE);
			// bookmark icon: selected or unselected drawable
			if (item.isSelectable()) {
				imageLoader.displayImage(holder.bookmarked,
						"drawable://2131231050");
			} else {
				imageLoader.displayImage(holder.bookmarked,
						"drawable://2131231049");
			}
			
		} else if (holder.bookmarked != null) {
            // INVISIBLE keeps the bookmark's space so the row layout does not shift, and the null
            // check covers layouts without a bookmark view.
            holder.bookmarked.setVisibility(View.INVISIBLE);
		}
        if (holder.icon != null) {
            holder.icon.setVisibility(item.getIconVisibilityFlag());
        }
		// The old image is cleared and any pending load for this view is cancelled before the new
		// load, using the footer text as source. This keeps a recycled row from showing or later
		// receiving the previous item's picture.
		if (item.isAttendeeItem()) {
            holder.icon.setImageBitmap(null);
            holder.icon.setImageDrawable(null);
            imageLoader.cancelDisplay(holder.icon);
            holder.icon.setVisibility(View.INVISIBLE);
            imageLoader.displayImageWithOptionsAndListener(holder.icon,item.getFooterText(),options,new MultiRoleAdapter(24));

		}
		
		// setTextOrVisibility gets the same string twice with INVISIBLE as the hidden state. A row
		// whose item fails one of these three checks keeps that view as the previous item left it.
		if (item.isPosterType()) {
            String subtitle = item.getSubtitle();
            io.getstream.chat.android.ui.utils.ErrorLoggerKt.setTextOrVisibility(holder.timestamp, subtitle, subtitle, View.INVISIBLE);
		}
		
		if (item.isPosterItem()) {
            String detailText = item.getDetailText();
            io.getstream.chat.android.ui.utils.ErrorLoggerKt.setTextOrVisibility(holder.filesize, detailText, detailText, View.INVISIBLE);
		}
		
		if (item.isAttendeeType()) {
            String statusText = item.getStatusText();
            io.getstream.chat.android.ui.utils.ErrorLoggerKt.setTextOrVisibility(holder.subhead, statusText, statusText, View.INVISIBLE);
		}
		
		if (holder.continuable != null) {
            holder.continuable.setVisibility(View.GONE);
		}


		// The rank is 1-based, so row index 0 asks getLocalizedText(1). The leaderboard layout
		// parses HTML only when the text contains a font tag and otherwise shows it plain in
		// black. Other layouts always parse HTML and use white.
		if (item.isSessionDataItem()) {
			holder.position.setVisibility(View.VISIBLE);
			
			if (typeId == R.layout.leaderboard_row_new) {

				if (item.getLocalizedText(position + 1).contains("<font")) {
                    holder.position.setText(Html.fromHtml(item.getLocalizedText(position + 1)));
				} else {
                    holder.position.setText(item.getLocalizedText(position + 1));
                    holder.position.setTextColor(getContext().getResources().getColor(R.color.black, null));
				}
			} else {
				holder.position.setText(Html.fromHtml(item.getLocalizedText(position + 1)));
                holder.position.setTextColor(getContext().getColor(R.color.white));
			}

		} else if (holder.position != null){
			holder.position.setVisibility(View.INVISIBLE);
		}
		
		// GONE rather than INVISIBLE collapses the second subhead's space when the item has no
		// timestamp text.
		if (item.isSessionDataItemType()) {
			holder.secondSubhead.setVisibility(View.VISIBLE);
			holder.secondSubhead.setText(item.getTimestampText());
		} else if (holder.secondSubhead != null) {
            holder.secondSubhead.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	/**
	 * The row's views, looked up once per inflated row; a view the layout lacks stays null.
	 */
	public static final class ListableViewHolder {
		public final TextView title;
		public final ImageView bookmarked;
		public final ImageView icon;
		public final TextView position;
		public final TextView subhead;
		public final TextView secondSubhead;
		public final TextView timestamp;
		public final TextView filesize;
		public final View continuable;

		public ListableViewHolder(View row) {
			title = row.findViewById(R.id.lblListItem);
			bookmarked = row.findViewById(R.id.bookmarked);
			icon = row.findViewById(R.id.thumbnail);
			position = row.findViewById(R.id.preTitle);
			subhead = row.findViewById(R.id.subtitle);
			secondSubhead = row.findViewById(R.id.subtitle2);
			timestamp = row.findViewById(R.id.timestamp);
			filesize = row.findViewById(R.id.filesize);
			continuable = row.findViewById(R.id.continuable);
		}
	}
}
