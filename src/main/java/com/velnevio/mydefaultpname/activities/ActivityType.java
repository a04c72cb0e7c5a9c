package com.velnevio.mydefaultpname.activities;

/**
 * The screens that ActivityRouter builds launch intents for.
 */
public enum ActivityType {
	EXHIBITOR_HUB,
	EXHIBITOR_MAP,
	BOOTH_SPEAKER,
	EXHIBITOR_STAFF
}
