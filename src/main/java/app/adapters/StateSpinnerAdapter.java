/*
 * Builds the drop-down rows of a state picker whose list mixes selectable entries with header rows
 * at positions 0 and 52. In placeholder mode, the first row is a blank TextView and every other
 * row uses ArrayAdapter's default view. Otherwise positions 0 and 52 show gray "UNITED STATES" and
 * "CANADA" headers from a dedicated layout, and every other row uses the default view.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity;

import java.util.List;

/**
 * ArrayAdapter for displaying the list of states in the profile activity.
 */
public final class StateSpinnerAdapter extends ArrayAdapter<String> {
	
	/**
	 * Serves as the Context for new views, so it must be set before the drop-down opens;
	 * showPlaceholder must also be non-null.
	 */
	public AttendeeProfileActivity activity;
	public Boolean showPlaceholder;
	 
	/**
	 * @see android.widget.ArrayAdapter#ArrayAdapter(android.content.Context,
	 *      int, int)
	 */
	public StateSpinnerAdapter(Context context, int textViewResourceId,
			List<String> objects) {
		super(context, textViewResourceId, objects);
	}
	
	
	@Override
	public final View getDropDownView(int position, View convertView,
			ViewGroup parent) {

			Context context = this.activity;
			View v = null;
			
			// Placeholder mode shows an empty first row
			if(showPlaceholder){
				v = new TextView(context);
				if (position == 0) {
					v.setVisibility(View.VISIBLE);
				} else {
					v = super.getDropDownView(position, null, parent);

				}					
			} else {
				// A recycled view is reused only if it has a state_item view, which marks the
				// header layout; default rows lack it and force a new inflation.
				if (convertView == null || convertView.findViewById(R.id.state_item) == null) {
				    LayoutInflater inflater = (LayoutInflater) context 
				      .getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
				    v = inflater.inflate(R.layout.state_spinner_dropdown_item, null); 
				} else {
			    	v = convertView;
			    }
				TextView state = (TextView) v.findViewById(R.id.state_item);
			
			// Section headers for US and Canada
			if (position == 0) {
				state.setText("UNITED STATES");
				state.setTextColor(Color.GRAY);
				
			} else if (position == 52) {
				state.setText("CANADA");
				state.setTextColor(Color.GRAY);
				state.setPadding(20, 40, 0, 20);
			} else {
				// Passing null instead of convertView makes ArrayAdapter build a fresh default
				// row, so a header view is never rebound as a state entry; the header view
				// prepared above is discarded.
				v = super.getDropDownView(position, null, parent);
			}
		}
		return v;
	}
}
