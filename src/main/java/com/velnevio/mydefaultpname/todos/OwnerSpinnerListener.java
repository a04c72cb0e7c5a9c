/*
 * Reacts to a pick in the owner spinner by storing the chosen team member on the activity and
 * showing that member's full name in the owner field.
 */
package com.velnevio.mydefaultpname.todos;

import android.view.View;
import android.widget.AdapterView;

import com.velnevio.mydefaultpname.team_members.TeamMember;

public final class OwnerSpinnerListener implements AdapterView.OnItemSelectedListener {
	
	public final TodoDetailActivity activity;
	
	public OwnerSpinnerListener(TodoDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the blank placeholder member, so picking it leaves the current owner and
		// text as they were.
		if (position != 0) {
			activity.selectedOwner = activity.teamMembers.get(position);
			activity.owner.setText(activity.selectedOwner.getFirstName() + " " + activity.selectedOwner.getLastName());
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// do nothing
	}

}
