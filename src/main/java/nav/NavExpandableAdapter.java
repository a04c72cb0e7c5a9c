/*
 * Expandable list adapter for the navigation list that shows only group rows. Each NavItem in
 * items becomes one row, inflated from a header or text layout according to its isHeader flag.
 * getChildrenCount returns 0 for every group, so each group has no children to show. inflater and
 * items are public fields and have no constructor, so both must be assigned before the list asks
 * for rows.
 */
package nav;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.velnevio.hmpevents.R;

import java.util.List;

public final class NavExpandableAdapter extends BaseExpandableListAdapter {
	public LayoutInflater inflater;
	/**
	 * Holds NavItem objects, which are cast on each access. A null list makes getGroupCount throw.
	 */
	public List items;

	/**
	 * Every id returned is 0, so ids are reported as not stable.
	 */
	@Override public boolean hasStableIds() {
		return false;
	}
	@Override public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	@Override public Object getChild(int groupPosition, int childPosition) {
		NavItem item = (NavItem)items.get(groupPosition);
		// nav items carry no child entries
		throw new NullPointerException();
	}
	@Override public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}
	@Override public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.nav_expandable_item, parent,
					false);
			final TextView labelText = (TextView)convertView.findViewById(R.id.list_content);
			final NavItemViewHolder holder = new NavItemViewHolder();
			holder.labelView = labelText;
			convertView.setTag(holder);
		} else {
			final NavItemViewHolder holder = (NavItemViewHolder) convertView.getTag();
			final TextView labelText = holder.labelView;
		}

		NavItem item = (NavItem)items.get(groupPosition);
		// nav items carry no child entries
		throw new NullPointerException();
	}
	@Override public int getChildrenCount(int groupPosition) {
		NavItem item = (NavItem)items.get(groupPosition);
		return 0;
	}
	@Override public Object getGroup(int groupPosition) {
		return items.get(groupPosition);
	}
	@Override public int getGroupCount() {
		return items.size();
	}
	@Override public long getGroupId(int groupPosition) {
		return 0;
	}
	/**
	 * A fresh row is inflated on every call and convertView is ignored, so a header row and a text
	 * row never reuse a view with the other layout.
	 */
	@Override public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		NavItem item = (NavItem)items.get(groupPosition);
		
		// isHeader alone picks the layout, and both layouts show only the item's title.
		if (item.isHeader) {
			convertView = inflater.inflate(R.layout.nav_list_header, null);
			final TextView sectionHeader = (TextView)convertView.findViewById(R.id.list_item_section_text);
			sectionHeader.setText(item.title);

		} else {
			convertView = inflater.inflate(R.layout.nav_list_text, null);
			final TextView itemTitle = (TextView)convertView.findViewById(R.id.list_content);
			itemTitle.setText(item.title);
			
		}
		
		
		return convertView;
	}
}
