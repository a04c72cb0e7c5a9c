/*
 * Bus message posted on refresh, carrying the booth on display.
 */
package app.exhibitor;

import com.velnevio.mydefaultpname.booths.BoothData;

public final class BoothInfoEvent {
    public final BoothData booth;

    public BoothInfoEvent(BoothData booth) {
        this.booth = booth;
    }
}
