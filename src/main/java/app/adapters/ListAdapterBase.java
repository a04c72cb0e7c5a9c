/*
 * Flattens several child adapters into one sectioned list, in which each section is a header row
 * followed by its child's rows. A subclass must set headerAdapter, then call addSection once per
 * section, and sections keep insertion order. With section A of 3 rows and B of 2, A's header is
 * position 0 and its rows 1–3, B's header is 4 and its rows 5–6, and getCount gives 7. Every
 * lookup walks the sections in that order, subtracting each section's size.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Adapter that can hold other adapters
 */
public abstract class ListAdapterBase extends BaseAdapter implements SectionIndexer {

	public final LinkedHashMap<String, List> groups = new LinkedHashMap<>();
	public final LinkedHashMap<String, Adapter> sections = new LinkedHashMap<>();
	public ArrayAdapter headerAdapter;
	public String[] sectionNames = null;
	/**
	 * Flat position of each section's header, fixed from the child counts at the time addSection
	 * ran.
	 */
	public final LinkedHashMap<String, Integer> sectionPositions = new LinkedHashMap<>();
	public int nextPosition = 0;
	public int maxTitleLength = 0;

	/**
	 * The header position is recorded before nextPosition grows by the child count plus one for
	 * the header, so after a first section of 3 rows the next header lands at 4.
	 */
	public final void addSection(String section, ArrayAdapter adapter) {
		this.headerAdapter.add(section);
		this.sections.put(section, adapter);
		this.sectionPositions.put(section, this.nextPosition);
		this.nextPosition += adapter.getCount() + 1;
		if (section.length() > this.maxTitleLength) {
			this.maxTitleLength = section.length();
		}
	}

	@Override
	public final int getCount() {
		int total = 0;
		for (Adapter adapter : this.sections.values()) {
			total += adapter.getCount() + 1;
		}
		return total;
	}

	@Override
	public final Object getItem(int position) {
		for (Object section : this.sections.keySet()) {
			Adapter adapter = this.sections.get(section);
			int size = adapter.getCount() + 1;

			if (position == 0)
				return (section);
			if (position < size)
				return (adapter.getItem(position - 1));

			// otherwise jump into the next section
			position -= size;
		}
		return (null);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final int getItemViewType(int position) {
		// View type 0 is reserved for headers. Each section's child types are shifted past all
		// types of earlier sections, so after a section with 2 types the next section's types
		// start at 3.
		int typeOffset = 1;

		for (Object section : this.sections.keySet()) {
			Adapter adapter = this.sections.get(section);
			int size = adapter.getCount() + 1;

			if (position == 0)
				return (0);
			if (position < size)
				return (typeOffset + adapter.getItemViewType(position - 1));

			// otherwise jump into the next section
			position -= size;
			typeOffset += adapter.getViewTypeCount();
		}
		return (-1);
	}

	@Override
	public final int getPositionForSection(int section) {
		if (section >= this.getSections().length) {
			return 0;
		}
		Object key = this.getSections()[section];
		return (this.sectionPositions.get(key));
	}

	@Override
	public final int getSectionForPosition(int position) {

		// Counts each section's header row plus its child items. Positions past the last section give 0.
		int curSum = 0;
		int curSection = 0;
		for (Object section : this.sections.keySet()) {
			Adapter adapter = this.sections.get(section);
			curSum += adapter.getCount() + 1;
			if (position < curSum) {
				return curSection;
			}

			curSection++;
		}
		return (0);
	}

	@Override
	public final Object[] getSections() {
		// The name array is built once and cached, so sections added after the first call do not
		// appear in it.
		if (this.sectionNames==null) {
			this.sectionNames = this.sectionPositions.keySet().toArray(new String[0]);
		}
		
		return this.sectionNames;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		int sectionNum = 0;
		for (Object section : this.sections.keySet()) {
			Adapter adapter = this.sections.get(section);
			int size = adapter.getCount() + 1;

			// headerAdapter holds the names in the same order as sections, so sectionNum picks
			// this section's name.
			if (position == 0)
				return (this.headerAdapter.getView(sectionNum, convertView,
						parent));
			if (position < size)
				return (adapter.getView(position - 1, convertView, parent));

			// otherwise jump into the next section
			position -= size;
			sectionNum++;
		}
		return (null);
	}

	@Override
	public final int getViewTypeCount() {
		int total = 1; // views for headers

		for (Adapter adapter : this.sections.values())
			total += adapter.getViewTypeCount();

		return (total);
	}

	@Override
	public final boolean isEnabled(int position) {
		return (getItemViewType(position) != 0); // ignore section headers
	}
}
