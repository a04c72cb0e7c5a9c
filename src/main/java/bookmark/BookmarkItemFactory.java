/*
 * Wraps a view tag object into the BookmarkItem it represents.
 */
package bookmark;

public abstract interface BookmarkItemFactory {
   BookmarkItem create(Object tag);
}
