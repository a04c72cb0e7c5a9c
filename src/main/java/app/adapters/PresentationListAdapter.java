/*
 * Shows a PresentationList as list rows, each with a formatted title, an optional thumbnail, a
 * bookmark toggle, a subheading and audio and continuation icons. Rows whose presentation has no
 * id act as placeholders: their title goes through fallbackFormatter, they show the continuation
 * icon, and they hide the bookmark, thumbnail and subheading. Config is read from
 * BelraRoApplication at construction and fetched again lazily by getConfig; it supplies the label
 * texts and the title line limit. Row views are recycled through PresentationRowHolder tags, and
 * images load through the shared ImageLoaderHelper.
 */
package app.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationDao;
import com.velnevio.mydefaultpname.presentations.PresentationList;
import com.velnevio.mydefaultpname.presentations.PresentationNumberFormatter;
import app.images.ImageLoaderHelper;
import imaging.DisplayOptions;
import labels.LabelProvider;
import app.adapter.MultiRoleAdapter;

/**
 * ArrayAdapter for list of presentations.
 */
public final class PresentationListAdapter extends ArrayAdapter {
	
	/**
	 * Filled from BelraRoApplication in the constructor; getConfig fetches it again whenever it is
	 * null.
	 */
	public ConfigInfo config = null;
	
	public final PresentationDao actions;

	public final boolean showBookmarks;

	public final boolean showSpeakerNames;

	public final boolean showThumbnails;

	/**
	 * When false, isEnabled reports every row as disabled.
	 */
	public boolean selectable = true;

	public final int layoutRes;

	public final ImageLoaderHelper imageLoader;

	public final LayoutInflater inflater;

	/**
	 * Backing data for getCount, getItem and getView; the ArrayAdapter's own list, created empty
	 * by the two-argument super constructor, stays empty.
	 */
	public PresentationList presentations = null;

	/**
	 * Builds the HTML title from a presentation's number and title, for rows that have an id.
	 */
	public PresentationNumberFormatter titleFormatter = null;

	public Conference conference = null;

	public final DisplayOptions imageOptions;

	/**
	 * Formats the titles of rows without an id, receiving an empty string in place of the number.
	 */
	public final androidx.room.SessionNumberFormatter fallbackFormatter;

	public LabelProvider labels = null;

	/**
	 * Constructor.
	 * @param context The activity context
	 * @param layoutResourceId The layout to use
	 * @param data List of presentations to display
	 * @param bookmarks Whether to show the bookmarks icon
	 */ 
	public PresentationListAdapter(FragmentActivity context,

			int layoutResourceId, PresentationList data, PresentationDao da,
			ImageLoaderHelper imgLoader, boolean bookmarks,
			boolean thumbnails, boolean isSelectable, boolean speakers, 
			PresentationNumberFormatter titler, Conference c, 
			DisplayOptions imgOptions, androidx.room.SessionNumberFormatter f){
		super(context, layoutResourceId);
		layoutRes = layoutResourceId;
		imageOptions = imgOptions;
		showSpeakerNames = speakers;
		actions = da;
		showBookmarks = bookmarks;
		imageLoader = imgLoader;
		showThumbnails = thumbnails;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		selectable = isSelectable;
		titleFormatter = titler;
		
		BelraRoApplication.getAccountDetails();
		BelraRoApplication.getAppInfo();
		config = BelraRoApplication.getConfigInfo();
		conference = c;
		presentations = data;
		
		fallbackFormatter = f;
		// Labels are built through getConfig, so a config that came back null at construction is
		// requested once more before use.
		labels = new LabelProvider(getConfig().getLabels());
	}
	
	public final ConfigInfo getConfig(){
		if(config == null){

			config = BelraRoApplication.getConfigInfo();
		}
		return config;
	}

	/**
	 * @see android.widget.ListAdapter#getCount()
	 */
	@Override
	public final int getCount() {
		return this.presentations.size();
	}
	
	/**
	 * @see android.widget.ListAdapter#getItemViewType(int)
	 */
	@Override
	public final int getItemViewType(int position) {
		// Type 0 marks a presentation with a null title and type 1 any other, so the list view
		// recycles rows only between presentations of the same kind.
		return presentations.get(position).getTitle() == null ? 0 : 1;
	}

	/**
	 * @see android.widget.ListAdapter#getViewTypeCount()
	 */
	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	/**
	 * @see android.widget.ListAdapter#isEnabled(int)
	 */
	@Override
	public final boolean isEnabled(int position) {
		// A row is clickable only when the adapter is selectable, the title is non-null and the
		// schedule code is not "G"; a titled row with code "G", for example, stays disabled.
		return selectable && getItemViewType(position) != 0 && !"G".equals(presentations.get(position).getScheduleCode());
	}

	/**
	 * @see android.widget.ListAdapter#getItem(int)
	 */
	@Override
	public final Object getItem(int position) {
		return this.presentations.get(position);
	}

	/**
	 * @see android.widget.ListAdapter#getView(int,
	 *      android.view.View, android.view.ViewGroup)
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PresentationRowHolder holder;

		Presentation p = presentations.get(position);
		boolean showThumbs = this.showThumbnails;
		boolean bookmarks = this.showBookmarks;
		int layoutResourceId = this.layoutRes;
				
		// LOAD LAYOUT
		View rowView = convertView;
		ImageView img;
		TextView text;
		ImageView bookmarked;
		TextView subhead;
		ImageView continuable;
		ImageView hasAudio;
		// A fresh row is inflated once and limited to the configured number of title lines. Its
		// bookmark and thumbnail views are hidden up front when those features are off, and the
		// views it finds are cached in the holder.
		if (rowView == null) {
			rowView = inflater.inflate(layoutResourceId, parent, false);
			img = (ImageView) rowView.findViewById(R.id.list_icon);
			text = (TextView) rowView.findViewById(R.id.list_content);
			text.setMaxLines(config.getEventJson().getPresentationSettings().getNumberOfSessionLines());
			bookmarked = (ImageView) rowView.findViewById(R.id.bookmarked);
			subhead = (TextView) rowView.findViewById(R.id.list_subhead);
			continuable = (ImageView) rowView.findViewById(R.id.continuable);

			if (!bookmarks) {
				bookmarked.setVisibility(View.GONE);
			}

			if (!showThumbs) {
				img.setVisibility(View.GONE);
			}

			hasAudio = (ImageView) rowView.findViewById(R.id.has_audio_image);

			holder = new PresentationRowHolder();
			holder.contentText = text;
			holder.listIcon = img;
			holder.bookmarkIcon = bookmarked;
			holder.subheadText = subhead;
			holder.continuableIcon = continuable;
			holder.audioIcon = hasAudio;
			rowView.setTag(holder);

		} else {
			holder = (PresentationRowHolder) rowView.getTag();
			img = holder.listIcon;
			text = holder.contentText;
			bookmarked = holder.bookmarkIcon;
			subhead = holder.subheadText;
			continuable = holder.continuableIcon;
			hasAudio = holder.audioIcon;
		}
		// Clearing the image and cancelling any pending load stops a recycled row from showing, or
		// later receiving, the thumbnail of the presentation it displayed before.
		img.setImageBitmap(null);
		img.setImageDrawable(null);

		// CANCEL ANY CURRENT LOADING
		imageLoader.cancelDisplay(img);

		// LOAD THE BOOKMARKED ICON
		if(bookmarks && p.getId() != null){
			bookmarked.setVisibility(View.VISIBLE);
			bookmarked.setOnClickListener(new PresentationBookmarkListener(this, p));
			if(p.isExternalFav()){
				imageLoader.displayImage(bookmarked, "drawable://2131231043");
			}else if (p.isBookmarked()) {
				imageLoader.displayImage(bookmarked, "drawable://2131231050");
			} else {
				imageLoader.displayImage(bookmarked, "drawable://2131231049");
			}
		} else bookmarked.setVisibility(View.GONE);
		
		// THUMBNAIL IMAGE
		if (showThumbs) {
			if(p.getId() == null){
				img.setVisibility(View.GONE);
			} else if( p.getSlidesCount(false) == 0){
				img.setVisibility(View.GONE);
			} else if (URLUtil.isValidUrl(p.getThumbnailURL())){
				img.setVisibility(View.INVISIBLE);
				imageLoader.displayImageWithOptionsAndListener(
						img,
						p.getThumbnailURL(), 
						imageOptions, 
						new MultiRoleAdapter(24));
			} else {
				img.setVisibility(View.GONE);
			}
		}
		
		// CELL TITLE
		text.setTextColor(getContext().getColor(R.color.white));
		// A row without an id has no number, so the fallback formatter gets an empty string in its
		// place.
		if(p.getId() == null ){
			text.setText(Html.fromHtml(fallbackFormatter.format(
					"", p.getTitle())));
		} else {
			text.setText(Html.fromHtml(titleFormatter.format(p.getNumber(),p.getTitle())));
		}

		// SUBHEADING
		if(layoutRes == R.layout.speakers_presentation_list){
			if(p.timeDisplay()){
				subhead.setText(Html.fromHtml(p.getDisplayDate() + "<br/>" + p.getTimeLength()));
			} else {
				subhead.setText(Html.fromHtml(
					p.getDisplayDate() + "<br/>" + p.getStartTime()
					+ " - " + p.getEndTime()));
			}
			if(com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(p.getRoom())) {
				subhead.append(Html.fromHtml("<br/>Room: "+p.getRoom()));
			}
			subhead.setSingleLine(false);
			subhead.setVisibility(View.VISIBLE);
		} else if(showSpeakerNames){
			// Builds, for example, "<label 6>: B2 " followed by the speaker names; when both the
			// room and the speakers are empty, the subhead is cleared and hidden.
			StringBuilder postTitle = new StringBuilder();
			if(com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(p.getRoom())){
				postTitle.append(labels.getLabel(6)).append(": ").append(p.getRoom()).append(" ");
			}
			String speakers = p.getSpeakerNamesForPresentation();

			if(com.twitter.sdk.android.tweetui.StringUtils.isNotEmpty(speakers)) {
				postTitle.append(speakers);
			}
			if(postTitle.length() > 0){
				subhead.setText(postTitle);
				subhead.setVisibility(View.VISIBLE);
			} else {
				subhead.setText("");
				subhead.setVisibility(View.GONE);
			}
		} else {
			subhead.setVisibility(View.GONE);
		}

		// IS CONTINUABLE
		if (p.getId() == null ){
			continuable.setVisibility(View.VISIBLE);
			imageLoader.displayImage(continuable, "drawable://2131231375");
			subhead.setVisibility(View.INVISIBLE);
		} else {
			// Null when the row layout has no continuable view.
			if (continuable != null){
				continuable.setVisibility(View.GONE);
			}
		}
		// Null when the layout lacks has_audio_image; otherwise the icon shows if either hasAudio
		// call, with true or with false, reports audio.
		if(hasAudio != null){
			if (p.hasAudio(true,p.getPresentationData()) || p.hasAudio(false,p.getPresentationData())) {
				hasAudio.setVisibility(View.VISIBLE);
			} else {
				hasAudio.setVisibility(View.GONE);
			}
		}

		return rowView;

	}
	
}
