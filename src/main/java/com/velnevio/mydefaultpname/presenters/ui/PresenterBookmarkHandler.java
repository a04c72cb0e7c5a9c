/*
 * Adapts a Presenter to the BookmarkItem interface: bookmark state reads and toggles go straight
 * to the presenter, while the item always reports itself as not past and not toggleable.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import bookmark.BookmarkItem;

import com.velnevio.mydefaultpname.presenters.Presenter;

public final class PresenterBookmarkHandler implements BookmarkItem {
	public final Presenter presenter;
	
	public PresenterBookmarkHandler(Presenter presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public void toggleBookmark() {
		// Flips the state by passing the negation of the presenter's current bookmark flag.
		presenter.toggleBookmark(!presenter.isBookmarked());
	}

	@Override
	public boolean isBookmarked() {
		return presenter.isBookmarked();
	}

	@Override
	public boolean isPastEvent() {
		return false;
	}
	
	@Override
	public boolean canToggle() {
		return false;
	}
}
