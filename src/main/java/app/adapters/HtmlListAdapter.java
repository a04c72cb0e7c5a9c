/*
 * Shows a list of HTML strings, one TextView per row, rendered as styled text through
 * Html.fromHtml. The count, items and row layout come from the public items and layoutRes fields,
 * not from the list passed to the constructor. A caller must therefore assign both before the list
 * is shown, as BoothSectionAdapter does.
 */
package app.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velnevio.hmpevents.R;

import java.util.List;

/**
 * ArrayAdapter for an html list of data.
 */
public final class HtmlListAdapter extends
		ArrayAdapter<String> {

	/**
	 * Read by getCount, getItem and getView, so it must be non-null before the adapter is
	 * attached.
	 */
	public List<String> items;
	/**
	 * Layout inflated for new rows; it must contain a TextView with the id list_content.
	 */
	public int layoutRes;

	/**
	 * @see ArrayAdapter#ArrayAdapter(Context, int, int)
	 */
	public HtmlListAdapter(Context context, int textViewResourceId,
			List<String> data) {
		super(context, textViewResourceId, data);

	}
	
	/**
	 * @see android.widget.ListAdapter#getViewTypeCount()
	 */
	@Override
	public final int getViewTypeCount() {
		// Every row uses the same layout, so any recycled view can be rebound.
		return 1;
	}

	/**
	 * @see android.widget.ArrayAdapter#getCount()
	 */
	@Override
	public final int getCount() {
		return items.size();
	}

	/**
	 * @see android.widget.ArrayAdapter#getItem(int)
	 */
	@Override
	public final String getItem(int position) {
		return items.get(position);
	}

	/**
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		// LOAD LAYOUT
		TextView text;
		// A new row is inflated and its TextView stored in a TextViewHolder tag; recycled rows
		// read the TextView back from that tag instead of searching the view tree again.
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(layoutRes, parent, false);

			text = (TextView) convertView.findViewById(R.id.list_content);

			TextViewHolder holder = new TextViewHolder();

			holder.contentText = text;

			convertView.setTag(holder);

		} else {
			TextViewHolder holder = (TextViewHolder) convertView.getTag();

			text = holder.contentText;

		}

		// CELL TITLE
		text.setText(Html.fromHtml(items.get(position)));

		return convertView;
	}

}
