/*
 * Navigation entry tied to one conference. Its click listener keeps this item and reads the
 * conference from it when run.
 */
package nav;

import com.velnevio.mydefaultpname.conference.Conference;

public final class ConferenceNavItem extends NavItem {
	public final Conference conference;
	
	public ConferenceNavItem(String title, Conference conference) {
		super(title);
		this.listener = new NavConferenceClickListener(this);
		this.conference = conference;
	}
		

}
