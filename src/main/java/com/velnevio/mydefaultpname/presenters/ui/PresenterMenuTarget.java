package com.velnevio.mydefaultpname.presenters.ui;

import com.velnevio.mydefaultpname.presenters.Presenter;

import bookmark.BookmarkItem;

/**
 * The bookmark a speaker's secondary menu acts on (DetailScreenState.sponsor): the speaker itself,
 * as PresenterDetailsActivity's ClickListener kind 3 does for the details screen.
 */
public final class PresenterMenuTarget implements BookmarkItem {
    public final Presenter presenter;

    public PresenterMenuTarget(Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean canToggle() {
        return false;
    }

    @Override
    public boolean isPastEvent() {
        return false;
    }

    @Override
    public boolean isBookmarked() {
        return presenter.isBookmarked();
    }

    @Override
    public void toggleBookmark() {
        presenter.toggleBookmark(!presenter.isBookmarked());
    }
}
