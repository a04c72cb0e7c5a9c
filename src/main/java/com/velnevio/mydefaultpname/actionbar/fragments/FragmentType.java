package com.velnevio.mydefaultpname.actionbar.fragments;

/**
 * The fragments that screens add by type (EventFragmentFactory) or find again by tag; getName() is
 * the fragment's tag.
 */
public enum FragmentType {
	NAVIGATION_FRAG,
	EXHIBITOR_MAP,
	EXHIBITOR_LIST,
	EXHIBITOR_DISPLAY,
	EXHIBITOR_HUB,
	CATEGORY_LIST;

	public String getName() {
		return name();
	}
}
