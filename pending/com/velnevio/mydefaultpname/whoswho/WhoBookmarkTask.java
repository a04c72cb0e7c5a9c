package com.velnevio.mydefaultpname.whoswho;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.conference.Conference;

/**
 * A who's-who entry of an event, and its bookmark: {@link #toggle()} flips the bookmark and saves
 * the row in the event's database.
 */
public final class WhoBookmarkTask {

    public final WhoData whoData;
    public final Conference conference;

    public WhoBookmarkTask(WhoData whoData, Conference conference) {
        this.whoData = whoData;
        this.conference = conference;
    }

    public final void toggle() {
        whoData.setBookmarked(whoData.isBookmarked() ? "0" : "1");
        new WhoDatabase(BelraRoApplication.instance, conference).update(whoData);
    }
}
