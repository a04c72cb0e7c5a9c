/*
 * Spinner adapter whose drop-down list hides one row and can draw the row at index 0 in gray. The
 * three-argument constructor hides index 0 and grays nothing. The two-argument one uses the
 * spinner layout, hides index 5 and grays index 0.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velnevio.hmpevents.R;

import java.util.List;

public final class LeadConfig extends ArrayAdapter {

	public final boolean grayFirst;
	public final int hiddenPosition;

	public LeadConfig(int resource, Context context, List items) {
		super(context, resource, items);
		grayFirst = false;
		hiddenPosition = 0;
	}

	@Override
	public final View getDropDownView(int position, View convertView, ViewGroup parent) {
		// A hidden row is replaced by a bare empty TextView set to GONE, so it takes no space and
		// shows no item.
		if (position == hiddenPosition && grayFirst) {
			TextView v = new TextView(getContext());
			v.setVisibility(View.GONE);
			return v;
		} else if (position == 0 && grayFirst) {
			View view = super.getDropDownView(position, null, parent);
			TextView tv = (TextView) view
					.findViewById(android.R.id.text1);
			tv.setTextColor(Color.GRAY);
			return tv;
		} else if (position == hiddenPosition) {
			TextView v = new TextView(getContext());
			v.setVisibility(View.GONE);
			return v;
		} else {
			return super.getDropDownView(position, null, parent);
		}
	}

	public LeadConfig(Context context, List items) {
		super(context, R.layout.attendee_profile_spinner_textview, items);
		hiddenPosition = 5;
		grayFirst = true;
	}

}
