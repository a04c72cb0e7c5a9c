/*
 * Supplies one swipeable bio page per presenter in a BookmarkedList, wrapping each entry with the
 * list's conference into a Presenter handed to a SpeakerBioFragment.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.async.BookmarkedList;

import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterData;

public final class PresenterPagerAdapter extends FragmentStatePagerAdapter {
	/**
	 * Must be assigned before the pager asks for pages, since getCount and getItem dereference it
	 * directly.
	 */
	public BookmarkedList data;

	public PresenterPagerAdapter(FragmentManager fm) {
		super(fm);
	}
	
	// number of pages
	@Override
	public int getCount() {
		return data.items.size();
	}

	// bio page for the presenter at the given position
	@Override
	public Fragment getItem(int position) {
		// Every list item is cast to PresenterData, so the list must hold only presenters.
		Presenter presenter = new Presenter((PresenterData) data.items.get(position), data.conference);
		Fragment fragment = new PresentationSpeakerBiosActivity.SpeakerBioFragment();
		Bundle bundle = new Bundle();
		// The fragment reads the presenter back from its arguments under this key.
		bundle.putSerializable("presenter", presenter);
		fragment.setArguments(bundle);
		return fragment;
	}
}
