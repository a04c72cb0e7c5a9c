/*
 * Expandable list adapter for the content manager. Each group is a LabelInfo, and its children are
 * the List stored under that LabelInfo in childrenMap. getChildView inflates the group's layout,
 * caches its views in a ChildViewTag, and wraps the raw child in a ListItem chosen by the group's
 * index. bindRow then fills the row and attaches the bookmark and visited click listeners. groups
 * and childrenMap are the activity's own collections, so removals made elsewhere show after
 * notifyDataSetInvalidated; every field must be set before the list draws.
 */
package com.velnevio.mydefaultpname.managecontent;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserItem;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationListItem;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterData;

import app.booth.BoothListItem;
import app.adapter.MultiRoleAdapter;
import app.images.ImageLoaderHelper;
import imaging.DisplayOptions;
import io.getstream.chat.android.offline.repository.domain.channel.internal.ContentChildViews;
import io.getstream.chat.android.ui.utils.ErrorLoggerKt;
import listitems.ListItem;
import app.async.MultiTypeListItem;
import app.async.PosterBookmarkItem;
import ui.view.LabelInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ContentExpandableAdapter extends BaseExpandableListAdapter {
	
	public SearchContentActivity activity;
	/**
	 * These are the ordered group keys. Each LabelInfo supplies the header label, the content type
	 * (index), the row layout inflated (width) and the flags passed to each row (height).
	 */
	public ArrayList groups;
	/**
	 * Maps each LabelInfo in groups to its List of children; getChildrenCount treats a missing
	 * entry as zero children.
	 */
	public HashMap childrenMap;
	public ImageLoaderHelper imageLoader;
	public DisplayOptions imageOptions;
    public Conference conference;
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Unlike getChildrenCount, there is no null check here, so the group must have a list.
		return ((List) childrenMap.get(groups.get(groupPosition))).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions and shift when a child is removed, which matches hasStableIds
		// returning false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		
		View view = null;
		ContentChildViews holder;

		// A recycled view is reused only if its tag records the same group position, since each
		// group can inflate a different layout. For example, a row built for group 0 and offered
		// for group 1 is dropped and a fresh one is inflated.
		if (convertView == null || (convertView.getTag() != null && ((ChildViewTag) convertView.getTag()).position != groupPosition)) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The group's width field is used as the layout resource; SearchContentActivity's
			// groups use the presentation or poster row layouts.
			view = inflater.inflate(((LabelInfo) groups.get(groupPosition)).width, parent, false);

			ImageView icon = (ImageView) view.findViewById(R.id.row_icon_iv);
			TextView pretitle = (TextView) view.findViewById(R.id.row_pretitle_tv);
			TextView title = (TextView) view.findViewById(R.id.row_title_tv);
			ImageView bookmark = (ImageView) view.findViewById(R.id.row_bookmarked_iv);
			ImageView visited = (ImageView) view.findViewById(R.id.row_visited_iv);
			TextView subhead = (TextView) view.findViewById(R.id.row_subhead_tv);
			TextView subhead2 = (TextView) view.findViewById(R.id.row_second_subhead_tv);
			TextView filesize = (TextView) view.findViewById(R.id.row_filesize_tv);
			TextView date = (TextView) view.findViewById(R.id.row_timestamp_tv);
			TextView continuable = (TextView) view.findViewById(R.id.continuable);
			TextView extra = (TextView) view.findViewById(R.id.row_extra_tv);
			ImageView badge1 = (ImageView) view.findViewById(R.id.badge1);
			ImageView badge2 = (ImageView) view.findViewById(R.id.badge2);
			RelativeLayout badgeHolder = (RelativeLayout) view.findViewById(R.id.badgeHolder);

			// Views are looked up once per inflated row; the holder and group position travel on
			// the view's tag for later reuse.
			holder = new ContentChildViews();
			holder.pretitle = pretitle;
			holder.title = title;
			holder.icon = icon;
			holder.bookmark = bookmark;
			holder.visited = visited;
			holder.subhead = subhead;
			holder.fileSize = filesize;
			holder.timestamp = date;
			holder.continuable = continuable;
			holder.extra = extra;
			holder.badge1 = badge1;
			holder.badge2 = badge2;
			holder.badgeHolder = badgeHolder;

			ChildViewTag tag = new ChildViewTag();
			tag.position = groupPosition;
			tag.holder = holder;

			view.setTag(tag);
		} else {
			holder = ((ChildViewTag) convertView.getTag()).holder;
			view = convertView;
		}

		// Every row gets 10 px of vertical padding, except type 5 rows, whose padding is set back
		// to zero below.
		view.setPadding(0, 10, 0, 10);

		// The group's index selects how the raw child is wrapped, and its height field is passed
		// as flags to every wrapper. SearchContentActivity builds only groups with index 1
		// (presentations) and 3 (posters).
		int childType = ((LabelInfo) groups.get(groupPosition)).index;
		int childFlags = ((LabelInfo) groups.get(groupPosition)).height;

		if (childType == 1) {
			PresentationData presentation = (PresentationData) getChild(groupPosition, childPosition);
			PresentationListItem listItem = new PresentationListItem(presentation, conference, childFlags);
			bindRow(listItem, holder);
		} else if (childType == 2) {
			PresenterData presenter = (PresenterData) getChild(groupPosition, childPosition);
			MultiTypeListItem li = new MultiTypeListItem(conference, childFlags, 5);
            li.item = new Presenter(presenter, conference);
            bindRow(li, holder);
		} else if (childType == 5) {
			view.setPadding(0, 0, 0, 0);

			BoothData data = (BoothData) getChild(groupPosition,
					childPosition);

			BoothListItem bli = new BoothListItem(data, conference, childFlags);
			bindRow(bli, holder);
		} else if (childType == 3) {
			PosterData poster = (PosterData) getChild(groupPosition, childPosition);

			MultiTypeListItem mtli = new MultiTypeListItem(poster, conference, childFlags, 2);
			bindRow(mtli, holder);
		} else if (childType == 4) {
			// Type 4 children are already PosterBookmarkItem objects and become the item of an
			// otherwise empty MultiTypeListItem.
			PosterBookmarkItem pbi = (PosterBookmarkItem) getChild(groupPosition, childPosition);

            MultiTypeListItem li = new MultiTypeListItem(conference, childFlags, 0);
			li.item = pbi;
			bindRow(li, holder);
		} else if (childType == 6) {
			AppUser user = (AppUser) getChild(groupPosition, childPosition);

			AppUserItem aui = new AppUserItem(user, conference, childFlags);
			bindRow(aui, holder);
		} else if (childType == 7) {
			AttendeeData attendee = (AttendeeData) getChild(groupPosition, childPosition);

			MultiTypeListItem li = new MultiTypeListItem(attendee, conference, childFlags, 7);
			bindRow(li, holder);
		}

		return view;
	}
	
	/**
	 * Fills a row from a ListItem. The title is always set, then the pretitle, bookmark and
	 * visited icons when the item calls for them. For items without detail it then sets the icon
	 * and the optional text fields. Views not touched here keep whatever state a recycled row
	 * already had.
	 */
	public final void bindRow(ListItem item, ContentChildViews holder) {
	
		ImageLoaderHelper imageLoader = this.imageLoader;

		ImageView icon, bookmarked, visited, badge1, badge2;

		icon = (ImageView) holder.icon;
		TextView pretitle = (TextView) holder.pretitle;
		TextView title = (TextView) holder.title;
		bookmarked = (ImageView) holder.bookmark;
		visited = (ImageView) holder.visited;
		TextView subhead = (TextView) holder.subhead;
		TextView timestamp = (TextView) holder.timestamp;
		badge1 = (ImageView) holder.badge1;
		badge2 = (ImageView) holder.badge2;
		final RelativeLayout badgeHolder = (RelativeLayout) holder.badgeHolder;
		TextView filesize = (TextView) holder.fileSize;
		TextView continuable = (TextView) holder.continuable;
		TextView extra = (TextView) holder.extra;

		String filler;
		
		// Titles may contain HTML markup, so they pass through Html.fromHtml.
		title.setText(Html.fromHtml(item.getAuthorText()));

		if (item.isHeader()) {
			pretitle.setVisibility(View.VISIBLE);
			// The header's title is wrapped in parentheses, e.g. a title of Keynote shows as
			// "(Keynote)".
			pretitle.setText(Html.fromHtml("(" + item.getSpannableTitle() + ")"));
		}

		// Only presenter items get bookmark handling. A new listener is attached on every bind, so
		// on a recycled row it refers to the current item.
		if (item.isPresenterItem()) {
			bookmarked.setOnClickListener(new BookmarkClickListener(this, item));
			if (item.isSelectable()) {
				// The drawable is chosen by isSelectable; BookmarkClickListener shows the other
				// one on click.
				imageLoader.displayImage(bookmarked, "drawable://2131231050");
			} else {
				imageLoader.displayImage(bookmarked, "drawable://2131231049");
			}
		}

		// The visited icon follows the same pattern, keyed on isSpeakerItem and isSessionItem,
		// with VisitedClickListener swapping the image.
		if (item.isSpeakerItem()) {
			visited.setOnClickListener(new VisitedClickListener(this, item));
			if (item.isSessionItem()) {
				imageLoader.displayImage(visited, "drawable://2131231685");
			} else {
				imageLoader.displayImage(visited, "drawable://2131231684");
			}
		}

		if (!item.hasDetail()) {

			if (item.isAttendeeItem()) {
				// The previous image is cleared and any pending load on this view is cancelled
				// before a new load starts, so a reused row does not keep another item's image.
				icon.setImageBitmap(null);
				icon.setImageDrawable(null);
				imageLoader.cancelDisplay(icon);
				
				// The item decides the icon's visibility, and the value goes straight to
				// setVisibility, so it must be a View visibility constant.
				int visibility = item.getIconVisibilityFlag();
				
				icon.setVisibility(visibility);
				
				// getFooterText supplies the image URI for the icon.
				imageLoader.displayImageWithOptionsAndListener(icon,
						item.getFooterText(), imageOptions,
						new MultiRoleAdapter(24));
			} else {
				// findViewById returns null when the inflated layout has no row_icon_iv, hence the
				// check.
				if (icon != null) {
					icon.setVisibility(View.GONE);
				}
			}

			if (item.isPosterType()) {
				filler = item.getSubtitle();
				
				ErrorLoggerKt.setTextOrVisibility(timestamp, filler, filler, 4);
			}

			if (item.isPosterItem()) { 
				filler = item.getDetailText();
				
				ErrorLoggerKt.setTextOrVisibility(filesize, filler, filler, 4);
			}

			if (item.isAttendeeType()) {
				filler = item.getStatusText();
				
				ErrorLoggerKt.setTextOrVisibility(subhead, filler, filler, 4);
			}

			// The continuable label is always hidden in this list.
			if (continuable != null) {
				continuable.setVisibility(View.GONE);
			}

			// extra is used without a null check when hasExtraContent is true, so layouts for such
			// items must contain row_extra_tv.
			if (item.hasExtraContent()) {
				extra.setVisibility(View.VISIBLE);
			} else {
				if (extra != null) {
					extra.setVisibility(View.GONE);
				}
			}
		} else {

            ((RelativeLayout.LayoutParams) title.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, badgeHolder.getId());
            icon.setVisibility(View.GONE);
            badge1.setImageBitmap(null);
            badge1.setImageDrawable(null);
            imageLoader.cancelDisplay(badge1);
            badge2.setImageBitmap(null);
            badge2.setImageDrawable(null);
            imageLoader.cancelDisplay(badge2);

            // detail rows are not supported in this list
            throw null;
		}
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group with no entry in childrenMap reports zero children instead of failing.
		if (childrenMap.get(groups.get(groupPosition)) != null) {
			return ((List) childrenMap.get(groups.get(groupPosition)))
					.size();
		} else {
			return 0;
		}

	}

	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		
		// The header shows the label plus the live child count, e.g. "Presentations 12 MB" with 3
		// children becomes "Presentations 12 MB (3)". The count drops after a delete once the
		// adapter is invalidated.
		String headerTitle = ((LabelInfo) groups.get(groupPosition)).label;

		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// All headers share one layout, so any convertView can be reused without checking its
			// tag.
			convertView = infalInflater.inflate(
					R.layout.universal_search_row_title, null);
		}

		TextView lblListHeader = (TextView) convertView
				.findViewById(R.id.lblListHeader);
		
		lblListHeader.setTypeface(null, Typeface.BOLD);
		lblListHeader.setText(headerTitle + " ("
				+ getChildrenCount(groupPosition) + ")");

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children must be selectable for the ExpandableListView to deliver child clicks to the
		// ContentChildClickListener.
		return true;
	}
}
