/*
 * BoothXmlHandler passes itself in and runs this task in one batch on its booth DAO when the
 * feed's root element ends. The task reads the handler's booth list, DAO and conference.
 */
package app.booth;

import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stores the parsed booths, keeping their local bookmarked and visited state,
 * and deletes the stored booths of the event that are no longer in the feed.
 */
public final class BoothSyncTask implements Callable {
    public final BoothXmlHandler handler;

    public BoothSyncTask(BoothXmlHandler source) {
        this.handler = source;
    }

    @Override
    public Object call() throws SQLException {
        ArrayList<String> list = new ArrayList<String>();

          BoothXmlHandler handler = this.handler;
          ArrayList boothCollection = this.handler.booths;
          Conference conference = this.handler.conference;

          for (Object object : boothCollection) {
        	  BoothData booth = (BoothData)object;
              list.add(booth.getBoothID());
              // Looks up the stored row with this booth's id. When one exists, its bookmarked and
              // visited values replace whatever the feed supplied.
              BoothData match = (BoothData) handler.boothDao.queryForSameId(booth);

              if (match != null) {
                  booth.setBookmarked(match.getBookmarked());
                  booth.setVisited(match.getVisited());
              }

              // Each saved booth gets this conference's client and event IDs, which the delete
              // query below filters on.
              booth.setAppClientID(conference.getClientId());
              booth.setAppEventID(conference.getEventId());

              handler.boothDao.createOrUpdate(booth);
          }

          // The delete runs after every createOrUpdate, using the IDs gathered in list. Example:
          // stored A, B, C and a feed of A, C leaves only B deleted.
          QueryBuilder qb = handler.boothDao.queryBuilder();

          qb.where()
                      .eq("appClientID", conference.getClientId())
                      .and()
                      .eq("appEventID", conference.getEventId())
                      .and()
                      .notIn("boothID", list);

          List removals = handler.boothDao.query(qb.prepare());
          handler.boothDao.delete(removals);

        return null;
    }
}
