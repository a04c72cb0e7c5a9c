/*
 * Bus message carrying a booth whose visited flag was just toggled.
 */
package app.exhibitor;

import com.velnevio.mydefaultpname.booths.BoothData;

public final class BoothVisitedEvent {
    public BoothData booth;
}
