/*
 * Binds a list of AppUser records to rows of a search list, each showing a formatted name, the
 * organization, an optional photo and a bookmark icon whose click is handled by
 * BookmarkClickListener. getCount and getView read the public users list rather than
 * ArrayAdapter's own storage, so users, configInfo, imageLoader, photoLoader and conference must
 * all be assigned before the list first draws. Rows are recycled, and the subviews of each
 * inflated row are cached in an AppUserViewHolder kept as the view's tag.
 */
package com.velnevio.mydefaultpname.appusers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.twitter.sdk.android.tweetui.StringUtils;

import app.adapter.MultiRoleAdapter;
import app.images.ImageLoaderHelper;
import imaging.DisplayOptions;

import java.util.List;

public final class AppUserAdapter extends ArrayAdapter {
	/**
	 * Read by BookmarkClickListener, which uses it to build the sync store, pick the account for
	 * the bookmark sync and request conference info.
	 */
	public Conference conference;
	public ConfigInfo configInfo;
	/**
	 * Shared with BookmarkClickListener, which uses it to swap the bookmark icon when the icon is
	 * tapped.
	 */
	public ImageLoaderHelper imageLoader;
	/**
	 * Backing data for getCount and getView; items are cast to AppUser, so every element must be
	 * one.
	 */
	public List users;
	/**
	 * Display options passed with each photo load in getView.
	 */
	public DisplayOptions photoLoader;

	@Override
	public final int getCount() {
		// Counts the users field, so items added through ArrayAdapter.add are not counted or
		// shown.
		return users.size();
	}

	@Override
	public final Object getItem(int position) {
		return (AppUser) users.get(position);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TextView listContent;
		TextView listSubhead;
		ImageView bookmark;
		ImageView listIcon;
		ImageLoaderHelper uil = imageLoader;
		// A new row is inflated once and its four subviews are stored in a holder; a recycled row
		// takes them from the holder in its tag instead of calling findViewById again.
		if (convertView == null) {
			convertView = ((LayoutInflater) getContext()
					.getSystemService("layout_inflater")).inflate(
					com.velnevio.hmpevents.R.layout.app_user_search_row, parent,
					false);
			listContent = (TextView) convertView
					.findViewById(com.velnevio.hmpevents.R.ViewIds.list_content);
			listSubhead = (TextView) convertView
					.findViewById(com.velnevio.hmpevents.R.ViewIds.list_subhead);
			bookmark = (ImageView) convertView
					.findViewById(com.velnevio.hmpevents.R.ViewIds.bookmarked);
			listIcon = (ImageView) convertView
					.findViewById(com.velnevio.hmpevents.R.ViewIds.list_icon);
			AppUserViewHolder holder = new AppUserViewHolder();
			holder.contentView = listContent;
            holder.subheadView = listSubhead;
            holder.bookmarkView = bookmark;
            holder.iconView = listIcon;
			convertView.setTag(holder);
		} else {
			AppUserViewHolder holder = (AppUserViewHolder) convertView.getTag();
			listContent = holder.contentView;
            listSubhead = holder.subheadView;
            bookmark = holder.bookmarkView;
            listIcon = holder.iconView;
		}
		// A recycled row may still show the previous user's photo or have a load pending for it;
		// clearing the image and cancelling the display before binding keeps that picture off this
		// row.
		listIcon.setImageBitmap(null);
		listIcon.setImageDrawable(null);
		uil.cancelDisplay(listIcon);
		AppUser currUser = (AppUser) users.get(position);
		// A photo is shown only when the config flag is "1" and the photo passes StringUtils.isNotEmpty; otherwise
		// the icon is hidden (GONE).
		if ("1".equals(configInfo.getAppUserImageFlag())
				&& StringUtils.isNotEmpty(currUser.getPhoto())) {
			uil.displayImageWithOptionsAndListener(listIcon,
					currUser.getPhoto(), photoLoader, new MultiRoleAdapter(24));
		} else {
			listIcon.setVisibility(View.GONE);
		}
		// If either name part is empty the two are joined with no separator, so last "Lee" and
		// first "" give "Lee"; otherwise last "Lee" and first "Ann" give "Lee, Ann". Both getters
		// are dereferenced, so neither may return null.
		if (currUser.getLastName().equals("")
				|| currUser.getFirstName().equals("")) {
			listContent.setText(currUser.getLastName()
					+ currUser.getFirstName());
		} else {
			listContent.setText(currUser.getLastName() + ", "
					+ currUser.getFirstName());
		}
		listSubhead.setText(currUser.getOrganization());
		// The stored bookmark value, tested with StringUtils.isTrue, picks which of the two
		// drawable URIs is shown; BookmarkClickListener swaps between the same two URIs.
		if (StringUtils.isTrue(currUser.getBookmarked())) {
			uil.displayImage(bookmark, "drawable://2131231050");
		} else {
			uil.displayImage(bookmark, "drawable://2131231049");
		}
		// A fresh listener is set on every bind so a recycled icon acts on the user now at this
		// position, not the one the row first showed.
		bookmark.setOnClickListener(new BookmarkClickListener(this, currUser));
		return convertView;
	}

	public AppUserAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
	}
}
