package io.getstream.chat.android.offline.repository.domain.reaction.internal;

import com.velnevio.mydefaultpname.conference.Conference;

import java.util.ArrayList;

import schedule.PresentationQuery;

/**
 * The app's argument holder that the minifier moved into this package. Its untyped fields carry
 * the arguments of the object built from it:
 * <ul>
 *   <li>presentation query: c the presentation dao, h the event id, e the search text, o the rooms,
 *   r the schedule codes and s the track codes (the lists start empty, which filters nothing);
 *   {@link #presentationQuery(int)} builds the query with a sort mode;</li>
 *   <li>attendee list filter of a channel: h the channel id, c the conference (unfiltered; field
 *   filters extend this class);</li>
 *   <li>service assembly: c, e, h, o, r, s and v hold the parts.</li>
 * </ul>
 */
public class QueryArguments {
    public Object c;
    public Object e;
    public Object h;
    public Object o = new ArrayList<String>();
    public Object r = new ArrayList<String>();
    public Object s = new ArrayList<String>();
    public Object v;

    public QueryArguments() {
    }

    public QueryArguments(String channelId, Conference conference) {
        this.h = channelId;
        this.c = conference;
    }

    /** The presentation query of these arguments; sort mode 0 by title, 1 by start then title, else by start. */
    public final PresentationQuery presentationQuery(int sortMode) {
        return new PresentationQuery(this, sortMode);
    }
}
