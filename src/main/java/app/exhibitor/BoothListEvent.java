/*
 * Bus message carrying the booth list the exhibitor list shows.
 */
package app.exhibitor;

import java.util.List;

public final class BoothListEvent {
    public final List booths;

    public BoothListEvent(List booths) {
        this.booths = booths;
    }
}
