/*
 * Holds one BoothData reference, set once at construction, as an immutable event payload.
 */
package app.exhibitor;

import com.velnevio.mydefaultpname.booths.BoothData;

public final class BookmarkChangedEvent {
    public final BoothData booth;

    public BookmarkChangedEvent(BoothData booth) {
        this.booth = booth;
    }
}
