package com.velnevio.mydefaultpname.presentations;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.sync.SyncData;

import app.bridge.SyncDataStore;
import app.navigation.ActivityLauncher;
import bookmark.BookmarkItem;
import bookmark.BookmarkItemFactory;

/**
 * The bookmark chain of the presentation lists (the factory BookmarkClickListener asks for the
 * row of a tapped star). Each link wraps the one built before it and the first argument picks
 * its kind:
 * 1 (Conference, next): the head; makes the row of the icon's tag (a Presentation, or its
 *   PresentationData shown for this conference) and hands a toggled presentation on;
 * 0 (PresentationDao, next): saves the toggled presentation's row, then hands it on;
 * 3 (Context, SyncDataStore): the end; queues the bookmark's sync record and runs the sync.
 * A presentation with a blocked favourite cannot be toggled, an external favourite cannot be
 * removed (the listener's "cannot fav/unfav" messages).
 */
public final class ChainedLoader implements BookmarkItemFactory {
	public final int kind;
	public final Object source;
	public final ChainedLoader next;
	public final SyncDataStore syncStore;

	public ChainedLoader(int kind, Conference conference, ChainedLoader next) {
		this.kind = kind;
		this.source = conference;
		this.next = next;
		this.syncStore = null;
	}

	public ChainedLoader(int kind, PresentationDao presentationDao, ChainedLoader next) {
		this.kind = kind;
		this.source = presentationDao;
		this.next = next;
		this.syncStore = null;
	}

	public ChainedLoader(int kind, Context context, SyncDataStore syncStore) {
		this.kind = kind;
		this.source = context;
		this.next = null;
		this.syncStore = syncStore;
	}

	@Override
	public BookmarkItem create(Object tag) {
		Presentation presentation = tag instanceof PresentationData
				? new Presentation((PresentationData) tag, (Conference) source)
				: (Presentation) tag;
		return new Row(presentation);
	}

	/** Passes a toggled presentation along the chain. */
	public void onToggled(Presentation presentation) {
		switch (kind) {
			case 0:
				((PresentationDao) source).updatePresentation(presentation);
				break;
			case 3:
				SyncData sd = new SyncData();
				sd.setDataId(presentation.getId());
				sd.setDataType("PresentationData");
				// Taken after the toggle, so the post data carries the new state.
				sd.setPostData(presentation.getSyncPostData());
				syncStore.saveSyncData(sd);
				ActivityLauncher.runSync(((Context) source).getApplicationContext(), sd, null, null);
				break;
			default:
				break;
		}
		if (next != null) {
			next.onToggled(presentation);
		}
	}

	/** The bookmark of one presentation row. */
	public final class Row implements BookmarkItem {
		public final Presentation presentation;

		public Row(Presentation presentation) {
			this.presentation = presentation;
		}

		@Override
		public boolean canToggle() {
			// true means the favourite is blocked: the listener then only shows a message.
			return presentation.isBlockFav();
		}

		@Override
		public boolean isPastEvent() {
			return presentation.isExternalFav();
		}

		@Override
		public boolean isBookmarked() {
			return presentation.isBookmarked();
		}

		@Override
		public void toggleBookmark() {
			presentation.toggleBookmark(!presentation.isBookmarked());
			onToggled(presentation);
		}
	}
}
