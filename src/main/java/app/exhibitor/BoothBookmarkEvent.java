/*
 * Bus message carrying a booth whose bookmark flag was just toggled.
 */
package app.exhibitor;

import com.velnevio.mydefaultpname.booths.BoothData;

public final class BoothBookmarkEvent {
    public BoothData booth;
}
