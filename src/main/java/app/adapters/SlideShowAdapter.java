/*
 * Shows each slide of one presentation as a row holding the slide image, a progress bar and a
 * "Slide N" label, and opens that slide in SlideShowActivity when the image is tapped. The count
 * and image URLs come from the presentation, highResolution and version fields. Those fields, like
 * activity, inflater and imageLoader, are public and must be set before the list is shown; the
 * ArrayAdapter's own data is not used.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.SlideShowActivity;
import com.velnevio.mydefaultpname.presentations.Presentation;
import app.images.ImageLoaderHelper;
import imaging.DisplayOptions;
import app.adapter.MultiRoleAdapter;

/**
 * ArrayAdapter for the slides in a presentation.
 */
public final class SlideShowAdapter extends ArrayAdapter<String> {
	/**
	 * Built once for all instances: disk and memory caching, with the view reset before each load.
	 */
	public static final DisplayOptions imageOptions;

	static {
		com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
		builder.cacheOnDisk(true);
		builder.cacheInMemory(true);
		builder.resetViewBeforeLoading(true);
		DisplayOptions options = new DisplayOptions();
		options.options = builder.build();
		imageOptions = options;
	}
	
	public int version;

	public boolean highResolution;

	public Presentation presentation;

	public SlideShowActivity activity;

	public LayoutInflater inflater;

	public ImageLoaderHelper imageLoader;

	/**
	 * @see android.widget.ArrayAdapter#ArrayAdapter(android.content.Context,
	 *      int, int)
	 */
	public SlideShowAdapter(Context context, int textViewResourceId,
			int resource) {
		super(context, textViewResourceId, resource);
	}

	/**
	 * @see ListAdapter#getCount()
	 */
	@Override
	public final int getCount() {
		// Read on every call, so a change to highResolution or version changes the row count on
		// the next layout pass.
		return presentation.getSlidesCount(highResolution, version);
	}

	/**
	 * @see ListAdapter#getItemId(int)
	 */
	@Override
	public final long getItemId(int position) {

		// The position doubles as the item id.
		return position;
	}


	/**
	 * @see ListAdapter#getView(int, View, ViewGroup)
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SlideViewHolder viewHolder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_slides, parent, false);

			viewHolder = new SlideViewHolder();
			viewHolder.slideImage = (ImageView) convertView
					.findViewById(R.id.list_slide);
			viewHolder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.progressBar);
			viewHolder.slideIndex = (TextView) convertView
					.findViewById(R.id.slide_index);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SlideViewHolder) convertView.getTag();
		}
		// The progress bar is made visible before each load and handed to the MultiRoleAdapter
		// listener together with the image request.
		viewHolder.progressBar.setVisibility(View.VISIBLE);
		// Slides are numbered from 1, so position 0 requests slide "1" and is labelled "Slide 1".
		imageLoader.displayImageWithOptionsAndListener(viewHolder.slideImage,
				presentation.getFilenameURLv3("" + (position + 1),
						highResolution, version), imageOptions,
				new MultiRoleAdapter(viewHolder.progressBar, 24));
		int pos = position+1;
		viewHolder.slideIndex.setText("Slide " + pos);
		viewHolder.slideImage.setOnClickListener(new SlideClickListener(this, position));
		return convertView;
	}

}
