package tasks;

import bookmark.BookmarkItem;
import bookmark.BookmarkItemFactory;

import com.twitter.sdk.android.tweetui.StringUtils;
import com.velnevio.mydefaultpname.documents.DocumentData;
import com.velnevio.mydefaultpname.documents.DocumentDataManager;

/**
 * Hands the document list's bookmark listener the bookmark of the tapped row's document (the view
 * tag): toggling flips the document's flag and stores it through the document table, as the
 * document details screen does. Callers pass kind 14 (documents).
 */
public final class ManagerTask implements BookmarkItemFactory {

    public final DocumentDataManager manager;
    public final int kind;

    public ManagerTask(DocumentDataManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public BookmarkItem create(Object tag) {
        final DocumentData document = (DocumentData) tag;
        return new BookmarkItem() {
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
                return StringUtils.isTrue(document.getBookmarked());
            }

            @Override
            public void toggleBookmark() {
                document.toggleBookmark();
                manager.L(document);
            }
        };
    }
}
