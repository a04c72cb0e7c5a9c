/*
 * Saves every parsed attendee for the parser's conference and then deletes that event's stored
 * attendees that were missing from the feed. Each existing row keeps its bookmark flag. It reads
 * items, conference and dao from a FeedParser and runs inside a DAO batch when the attendee feed
 * closes.
 */
package app.sync;

import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class AttendeeSyncTask implements Callable<Void> {
  public final FeedParser parser;

  public AttendeeSyncTask(FeedParser parser) {
    this.parser = parser;
  }

  @Override
  public Void call() throws SQLException {
    // The IDs seen in this feed, which the delete query uses afterwards to pick out stale rows.
    final ArrayList<String> written = new ArrayList<>();
    final FeedParser p = parser;

    // save everything, while keeping bookmark flag
    final ArrayList<AttendeeData> items = p.items;
    final Conference conf = p.conference;
    final Dao<AttendeeData, Object> dao = (Dao<AttendeeData, Object>) p.dao;
    for (AttendeeData a : items) {
      written.add(a.getAttendeeID());
      // Stamping the client and event IDs ties each row to the conference that the delete query
      // filters on.
      a.setAppClientID(conf.getClientId());
      a.setAppEventID(conf.getEventId());

      // retain bookmarked state
      final AttendeeData old = dao.queryForSameId(a);
      // When a stored row exists, its bookmark replaces whatever the feed sent.
      if (old != null)
        a.setBookmarked(old.getBookmarked());

      dao.createOrUpdate(a);
    }

    // remove items of this event that are not in the parsed feed
    final QueryBuilder<AttendeeData, Object> qb = dao.queryBuilder();
    // For example, if the feed holds A and B and the table holds A, B and C for this event, only C
    // matches and is deleted.
    qb.where()
        .eq("appClientID", conf.getClientId())
      .and().eq("appEventID", conf.getEventId())
      .and().notIn("attendeeID", written);
    final PreparedQuery<AttendeeData> query = qb.prepare();
    final List<AttendeeData> swab = dao.query(query);
    dao.delete(swab);

    return null;
  }
}
