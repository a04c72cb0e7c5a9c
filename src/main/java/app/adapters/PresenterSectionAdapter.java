/*
 * Builds a sectioned list in one of two ways. Strings are grouped by their first letter, each
 * group shown through a StringListAdapter. ListRow items are grouped by their full header text,
 * each group shown through a PresenterRowAdapter. Keys that do not start with A–Z after
 * upper-casing fall under "@", and sections follow the order in which each key is first met, not
 * alphabetical order.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import androidx.fragment.app.FragmentActivity;

import app.exhibitor.StringListAdapter;
import com.velnevio.hmpevents.R;
import listitems.ListRow;
import imaging.DisplayOptions;
import app.imageloader.ImageLoaderFactory;

import java.util.ArrayList;
import java.util.List;

public final class PresenterSectionAdapter extends ListAdapterBase {

	@SuppressWarnings("unchecked")
	public PresenterSectionAdapter(FragmentActivity activity, List rowAdapters) {
		this.items = rowAdapters;

		String section;
		// Must be set before addSection, which adds each section name to it.
		this.headerAdapter = new ArrayAdapter<>(activity,
				R.layout.list_header_dark);

		int i;
		for (i = 0; i < rowAdapters.size(); ++i) {
			// Each string must be non-empty, since charAt(0) throws on an empty one. With apple,
			// Bear, 9x, avocado the groups are A (apple, avocado), B (Bear) and @ (9x).
			section = "" + ((String) rowAdapters.get(i)).charAt(0);
			section = section.toUpperCase();
			if (section.charAt(0) > 'Z' || section.charAt(0) < 'A') {
				section = "@";
			}
			if (!this.groups.containsKey(section)) {
				ArrayList<String> tempItemSections = new ArrayList<>();
				tempItemSections.add((String) rowAdapters.get(i));
				this.groups.put(section, tempItemSections);
			} else {
				this.groups.get(section).add(rowAdapters.get(i));
			}
		}

		for (String key : this.groups.keySet()) {
			List<String> listAd = (List<String>) this.groups.get(key);

			StringListAdapter sla = new StringListAdapter(activity,
					R.layout.exhibitor_category_row);
			sla.showFindButton = true;
			sla.layoutRes = R.layout.exhibitor_category_row;
			sla.items = listAd;

			this.addSection(key, sla);
		}
	}

	public final List<ListRow> items;

	@SuppressWarnings("unchecked")
	public PresenterSectionAdapter(Context context, List<ListRow> items, DisplayOptions displayOptions) {
		this.items = items;

		String section;
		this.headerAdapter = new ArrayAdapter<>(context,
				R.layout.list_header_dark);

		for (int i = 0; i < this.items.size(); ++i) {
			// The whole header becomes the key, so rows with different headers that share a first
			// letter get separate sections. Rows with a null or empty header are skipped and never
			// shown.
			section = this.items.get(i).getHeader(4);
			if (section == null || section.length() == 0) {
				continue;
			}
			section = section.toUpperCase();
			if (section.charAt(0) > 'Z' || section.charAt(0) < 'A') {
				section = "@";
			}
			if (!groups.containsKey(section)) {
				List<ListRow> tempItemSections = new ArrayList<>();
				tempItemSections.add(this.items.get(i));
				groups.put(section, tempItemSections);
			} else {
				groups.get(section).add(this.items.get(i));
			}
		}

		for (String key : this.groups.keySet()) {
			List<ListRow> listAd = this.groups.get(key);

			PresenterRowAdapter pra = new PresenterRowAdapter(context,
					R.layout.poster_presenter_row);
			pra.displayOptions = null;
			pra.imageLoader = null;
			pra.selectable = true;
			pra.items = listAd;

			pra.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			pra.layoutRes = R.layout.poster_presenter_row;
			pra.imageLoader = ImageLoaderFactory.create(0);
			// Passed to each row's title and subhead getters; selectable, set above, leaves
			// enabling to each row's isClickable.
			pra.headerType = 101;
			pra.displayOptions = displayOptions;

			this.addSection(key, pra);
		}
	}
}
