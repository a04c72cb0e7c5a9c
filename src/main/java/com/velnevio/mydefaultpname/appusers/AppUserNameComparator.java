/*
 * Orders records by last name with a Collator for the default locale: mode 0 casts both arguments
 * to AppUser, and every other mode casts them to AttendeeData. The constructor creates the
 * collator for every mode except 1.
 */
package com.velnevio.mydefaultpname.appusers;

import com.velnevio.mydefaultpname.attendees.AttendeeData;

import java.text.Collator;
import java.util.Comparator;

/**
 * Compares by last name: app users in mode 0, attendees otherwise.
 */
public final class AppUserNameComparator implements Comparator {
	public final int mode;
	public Collator nameCollator;

	public AppUserNameComparator(int mode) {
		this.mode = mode;
		switch (mode) {
		case 1:
			return;
		default:
			nameCollator = Collator.getInstance();
			return;
		}
	}

	@Override
	public int compare(Object o1, Object o2) {
		// The mode alone picks the cast, so passing records of the other type throws
		// ClassCastException.
		switch (mode) {
		case 0: {
			AppUser a = (AppUser) o1;
			AppUser b = (AppUser) o2;
			return nameCollator.compare(a.getLastName(),b.getLastName());
		}
		default: {
			AttendeeData a = (AttendeeData) o1;
			AttendeeData b = (AttendeeData) o2;
			return nameCollator.compare(a.getLastName(),b.getLastName());
		}
		}
	}

}
