package com.velnevio.mydefaultpname.todos;

import android.widget.ArrayAdapter;

import androidx.core.view.TableSyncBase;

import com.velnevio.hmpevents.R;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;
import com.velnevio.mydefaultpname.team_members.TeamMember;
import com.twitter.sdk.android.tweetui.StringUtils;

import app.database.EntityDatabaseHelper;
import app.adapters.LeadConfig;

import java.util.List;

public final class OwnerSpinnerTask implements Runnable {

	public final TodoDetailActivity activity;
	
	public OwnerSpinnerTask(TodoDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// The query runs only while the cached list is null, so running again does not insert a
		// second placeholder.
		if (activity.teamMembers == null) {
			final TableSyncBase repo = new EntityDatabaseHelper(activity.getApplicationContext(),18);
			final PresentationSearchCriteria crit = new PresentationSearchCriteria();
			crit.putParam("appEventID", activity.getAppInfo().getEventID());
			crit.orderBy = "lastName, firstName";
			// Make sure we have an empty spinner as the first option.
			activity.teamMembers = repo.query(crit);
			activity.teamMembers.add(0, new TeamMember());
		}
		ArrayAdapter<TeamMember> spinnerAdapter = new LeadConfig(
				R.layout.attendee_profile_spinner_textview, activity, activity.teamMembers);
		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		activity.ownerSpinner.setAdapter(spinnerAdapter);
		activity.ownerSpinner.setOnItemSelectedListener(activity.ownerSelectedListener);
		
		if (StringUtils.isNotEmpty(activity.todo.getTeamMemberId())) {
			if (activity.teamMembers != null && !activity.teamMembers.isEmpty()) {
				for (int i = 0; i < activity.teamMembers.size(); i++) {
					TeamMember tm = activity.teamMembers.get(i);
					// Both ids must be non-null before equals is called; the loop stops at the
					// first match, and if none matches the owner and its text stay unchanged.
					if (activity.todo.getOwnerTeamMemberId() != null && tm.getTeamMemberId() != null && activity.todo.getOwnerTeamMemberId().equals(tm.getTeamMemberId())) {
						activity.selectedOwner = tm;
						activity.owner.setText(activity.selectedOwner.getFirstName() + " " + activity.selectedOwner.getLastName());
						break;
					}
				}
			}
		}
		
	}

}
