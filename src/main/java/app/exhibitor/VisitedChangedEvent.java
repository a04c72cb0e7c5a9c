/*
 * Immutable event payload that holds one BoothData reference, fixed at construction.
 */
package app.exhibitor;

import com.velnevio.mydefaultpname.booths.BoothData;

public final class VisitedChangedEvent {
    public final BoothData booth;

    public VisitedChangedEvent(BoothData booth) {
        this.booth = booth;
    }
}
