/*
 * Describes what a list row shows and how it reacts. Titles, headers and subheads take an int
 * argument, optional parts are paired with has-checks, and the bookmark state comes with a toggle.
 */
package listitems;

public interface ListRow {
    boolean continuable();

    String getFilesize();

    String getHeader(int i);

    String getIconURL();

    int getIconVisibility();

    String getSubhead(int i);

    String getTimestamp();

    String getTitle(int i);

    boolean hasBookmark();

    boolean hasFilesize();

    boolean hasIcon();

    boolean hasSubhead(int i);

    boolean hasTimestamp();

    boolean isBookmarked();

    boolean isClickable();

    /**
     * z is the new bookmark state to store.
     */
    void toggleBookmark(boolean z);
}
