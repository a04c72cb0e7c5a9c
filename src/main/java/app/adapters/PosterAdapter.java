/*
 * Binds a copied list of PosterData to rows of a fixed layout, reusing each row's views through a
 * PosterRowHolder kept in the view tag. Each bind clears and cancels the previous thumbnail load
 * before starting a new one with shared static display options. It then sets the bookmark icon,
 * attaches a fresh PosterBookmarkListener, and shows or collapses an audio label. The
 * posterFilter, account, conference and imageLoader fields are read by that listener when a
 * bookmark is toggled.
 */
package app.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.MultiRoleAdapter;
import app.database.EntityDatabaseHelper;
import app.images.ImageLoaderHelper;
import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import views.ViewUtils;
import imaging.DisplayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter for a list of posters.
 */
public final class PosterAdapter extends ArrayAdapter {

	public EntityDatabaseHelper posterFilter = null;
	/**
	 * Supplies the client and event ids stored on each queued sync record.
	 */
	public Conference conference = null;

	/**
	 * Default image options for the ImageLoader.
	 */
	public static final DisplayOptions displayOptions;

	static {
		// Shared by all instances. Thumbnails are cached on disk and in memory, and the view is
		// reset before loading so a recycled row does not keep an old image.
		com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		builder.cacheOnDisk(true);
		builder.cacheInMemory(true);
		builder.resetViewBeforeLoading(true);
		DisplayOptions options = new DisplayOptions();
		options.options = builder.build();
		displayOptions = options;
	}

	/**
	 * The posters shown in the list.
	 */
	@SuppressWarnings("rawtypes")
	public ArrayList posters = null;

	/**
	 * Image loader to reuse and manage.
	 */
	public final ImageLoaderHelper imageLoader;

	/**
	 * Make this a list with or without icons
	 */
	public boolean showThumbnails = false;

	/**
	 * Resource id for the inflated layout.
	 */
	public final int layoutRes;

	public AccountDetails account = null;

	/**
	 * Height of the audio label as inflated from the layout.
	 */
	private int audioLabelHeight;

	@SuppressWarnings("unchecked")
	public PosterAdapter(Context ctx, List items, EntityDatabaseHelper pF,
						 ImageLoaderHelper imageLoader, boolean displayIcons, Conference conference) {
		// The superclass gets no list, so its own item list stays empty; getCount and getItem are
		// overridden to read posters instead.
		super(ctx, R.layout.speakers_poster_list);
		layoutRes = R.layout.speakers_poster_list;
		this.imageLoader = imageLoader;
		// A copy, so later changes to the caller's list are not seen by this adapter.
		this.posters = new ArrayList(items);
		posterFilter = pF;
		showThumbnails = displayIcons;
		account = BelraRoApplication.getAccountDetails();
		BelraRoApplication.getAppInfo();
		BelraRoApplication.getConfigInfo();
		this.conference = conference;
	}

	// (non-Javadoc)
	// @see android.widget.Adapter#getCount()
	@Override
	public final int getCount() {
		if (this.posters != null) {
			return this.posters.size();
		}
		return 0;
	}

	// (non-Javadoc)
	// @see android.widget.Adapter#getItem()
	@Override
	public final Object getItem(int position) {
		return (PosterData) this.posters.get(position);
	}

	// (non-Javadoc)
	// @see android.widget.Adapter#getView()
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View currentRow = convertView;

		ImageView iv;
		TextView tv;
		ImageView bookmark;
		TextView posterNumber;
		TextView audioLabel;

		if (currentRow == null) {
			LayoutInflater inflater = (LayoutInflater) this.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			currentRow = inflater.inflate(this.layoutRes, parent, false);

			iv = currentRow.findViewById(R.id.list_icon);
			tv = currentRow.findViewById(R.id.list_content);
			bookmark = currentRow.findViewById(R.id.bookmarked);
			TextView subhead = currentRow.findViewById(R.id.list_subhead);
			posterNumber = currentRow.findViewById(R.id.posterNumberTV);

			if (!this.showThumbnails) {
				iv.setVisibility(View.GONE);
			}
            audioLabel = currentRow.findViewById(R.id.hasAudioTV);
			// Read from freshly inflated layout params before any bind can set the height to 0, so
			// it holds the layout's height for restoring the label later.
			audioLabelHeight = audioLabel.getLayoutParams().height;

			PosterRowHolder holder = new PosterRowHolder();
			holder.title = tv;
			holder.icon = iv;
			holder.bookmark = bookmark;
			holder.posterNumber = posterNumber;
            holder.audioLabel = audioLabel;

			currentRow.setTag(holder);

		} else {

			PosterRowHolder holder = (PosterRowHolder) currentRow.getTag();

			iv = holder.icon;
			tv = holder.title;
			bookmark = holder.bookmark;
			posterNumber = holder.posterNumber;
            audioLabel = holder.audioLabel;
		}

		PosterData posterItem = (PosterData) this.posters.get(position);

		// Clearing the image and cancelling any pending load keeps a recycled row from showing or
		// receiving the previous poster's thumbnail.
		iv.setImageBitmap(null);
		iv.setImageDrawable(null);
		ImageLoaderHelper imageLoader = this.imageLoader;
		imageLoader.cancelDisplay(iv);
		if (posterItem.bmpExists() && this.showThumbnails) {

			// INVISIBLE keeps the icon's space in the row, unlike GONE in the no-thumbnail case.
			iv.setVisibility(View.INVISIBLE);

           	String thumbLoc = posterItem
					.getThumbnailURL(this.getContext().getResources()
							.getString(R.string.thumbnail_poster_size));
			MultiRoleAdapter listener = new MultiRoleAdapter(24);

			imageLoader.displayImageWithOptionsAndListener(iv, thumbLoc,
					displayOptions, listener);
		} else {
			iv.setVisibility(View.GONE);
		}

		// A new listener is made on each bind, so a recycled row's click acts on the poster now
		// shown and not the one it held before.
		bookmark.setOnClickListener(new PosterBookmarkListener(this,
				posterItem));
		// The bookmarked flag is a string, tested with a truth helper to pick one of two icons.
		if (com.twitter.sdk.android.tweetui.StringUtils.isTrue(posterItem.getBookmarked())) {
			imageLoader.displayImage(bookmark,
					"drawable://2131231050");
		} else {
			imageLoader.displayImage(bookmark,
					"drawable://2131231049");
		}

		io.getstream.chat.android.ui.utils.ErrorLoggerKt.setSpannedTextOrHide(posterNumber, posterItem.getPosterNumber(),
				Html.fromHtml(posterItem.getPosterNumber()));

		// On screens where the islarge resource is true, the title is wrapped in bold tags before
		// HTML parsing.
		if (this.getContext().getResources().getBoolean(R.bool.islarge)) {
			tv.setText(Html.fromHtml("<b>" + posterItem.getPosterTitle() + "</b>"));
		} else {
			tv.setText(Html.fromHtml(posterItem.getPosterTitle()));
		}
        // The no-audio case sets the height to 0, so here the stored height must be put back. A
        // layout is then requested, since changing layout params in place does not remeasure the
        // view.
        if (posterItem.hasAudio()) {
            audioLabel.setVisibility(View.VISIBLE);
            audioLabel.getLayoutParams().height = audioLabelHeight;
            audioLabel.requestLayout();
        } else {
            ViewUtils.setHeight(0, audioLabel);
        }

		return currentRow;
	}
}
