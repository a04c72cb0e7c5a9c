/*
 * Bookmarkable entry reporting whether it can toggle, is past or is bookmarked.
 */
package bookmark;

public abstract interface BookmarkItem {
   abstract boolean canToggle();

   abstract boolean isPastEvent();

   abstract boolean isBookmarked();

   abstract void toggleBookmark();
}
