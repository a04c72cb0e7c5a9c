package com.velnevio.mydefaultpname.actionbar.fragments;

import android.os.Bundle;

import java.util.HashMap;

import app.exhibitor.ExhibitorDisplayFragment;
import app.exhibitor.ExhibitorHubFragment;
import app.exhibitor.ExhibitorListFragment;
import app.exhibitor.ExhibitorMapFragment;

/**
 * Creates the BaseConferenceFragments used to render the actual application.
 */
public abstract class EventFragmentFactory {
	
	// static initializers
	
	public static final HashMap<FragmentType, Class> fragmentClasses = new HashMap<FragmentType, Class>();
	static {
		fragmentClasses.put(FragmentType.EXHIBITOR_MAP, ExhibitorMapFragment.class);
		fragmentClasses.put(FragmentType.EXHIBITOR_LIST, ExhibitorListFragment.class);
		fragmentClasses.put(FragmentType.EXHIBITOR_DISPLAY, ExhibitorDisplayFragment.class);
		fragmentClasses.put(FragmentType.EXHIBITOR_HUB, ExhibitorHubFragment.class);
		fragmentClasses.put(FragmentType.CATEGORY_LIST, ExhibitorListFragment.class);
		
	}

	/**
	 * Create a fragment associated with the provided FragmentType, using the provided Bundle
	 * to supply the fragment arguments.
	 * 
	 * @param which     -  the fragment type
	 * @param data       - the fragment arguments
	 * @return a BaseConferenceFragment (or null if it could not be instantiated)
	 */
	public static BaseConferenceFragment create(FragmentType which, Bundle data) {
		BaseConferenceFragment fragment = null;
		try {
			// An unmapped type makes get return null and throws a NullPointerException, which is
			// not caught here.
			fragment = (BaseConferenceFragment) fragmentClasses.get(which).newInstance();
			fragment.setArguments(data);
		} catch (InstantiationException e) {
			io.getstream.chat.android.ui.utils.ErrorReporter.report(e);
		} catch (IllegalAccessException e) {
			io.getstream.chat.android.ui.utils.ErrorReporter.report(e);
		}
		// Null when the class could not be instantiated.
		return fragment;
	}
	
}
