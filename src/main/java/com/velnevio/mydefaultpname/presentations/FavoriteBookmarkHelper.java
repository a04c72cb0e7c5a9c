/*
 * Applies a set of favorites to the stored presentation bookmarks of one event, and resets them
 * for a whole event. bookmarkFavorites loads the favorite rows by id, event and client, calls
 * toggleBookmark(true) on each and sets its source. It then sets bookmarked to "0" on every other
 * row that was bookmarked before. trackEvent, the EventLogSink callback, passes every row of the
 * event and client through toggleBookmark(false). Both methods query the ORMLite dao of a
 * PresentationDao built for the event's Conference, wrap the rows in a PresentationList and write
 * them back with saveListInBatch. A query SQLException is recorded and nothing is saved.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.BelraRoApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.favorites.FavoriteData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import io.getstream.chat.android.ui.utils.ErrorLoggerKt;
import services.registry.EventLogSink;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class FavoriteBookmarkHelper implements EventLogSink
{
    public FavoriteBookmarkHelper() {}

    public static void bookmarkFavorites(String eventId, FavoriteData[] favorites)
    {
        Conference conference = Conference.getConference(eventId);
        PresentationDao presentationDao = new PresentationDao(BelraRoApplication.instance, conference);
        List favoriteIds = new ArrayList();

        // Keyed by presentation id. If an id appears twice, the source from its last FavoriteData
        // is kept.
        Map favoriteSources = new HashMap();

        for (FavoriteData favorite : favorites)
        {
            favoriteIds.add(favorite.getPresentationId());
            favoriteSources.put(favorite.getPresentationId(), favorite.getSource());
        }

        // The ids feed an IN condition that is also limited to this event and client. Rows of
        // other conferences that share an id are therefore not touched.
        String[] ids = (String[]) favoriteIds.toArray(new String[0]);
        Dao dao = presentationDao.dao;
        Conference daoConference = presentationDao.conference;
        PresentationList favoritePresentations;
        try
        {
            QueryBuilder builder = dao.queryBuilder();
            builder.where().in("presentationID", ids).and().eq("appEventID", daoConference.getEventId()).and()
                    .eq("appClientID", daoConference.getClientId());
            List results = dao.query(builder.prepare());
            favoritePresentations = new PresentationList(results, daoConference);
        } catch (SQLException e)
        {
            ErrorLoggerKt.recordException(e);
            favoritePresentations = null;
        }

        PresentationSearchCriteria criteria = new PresentationSearchCriteria();

        criteria.putParam("appEventID", conference.getEventId());
        criteria.putParam("bookmarked", "1");

        // Snapshot of the rows bookmarked before this call. Each favorite found below is taken out
        // of it, so what remains is the set to reset.
        List currentBookmarks = presentationDao.getPresentations(criteria);

        // If no favorite row is found or the query failed, nothing is saved, so the earlier
        // bookmarks stay as they are.
        if (favoritePresentations != null
                && !favoritePresentations.presentationData.isEmpty())
        {
            for (Presentation presentation : favoritePresentations)
            {
                String source = (String) favoriteSources.get(presentation.getId());

                presentation.toggleBookmark(true);
                presentation.setBookmarkSource(source);

                // List.remove(Object) matches by equals. The row is dropped only if
                // getPresentationData() equals the element getPresentations returned. Example:
                // with favorites A and B and earlier bookmarks A and C, A and B are saved as
                // favorites, and C stays here to be reset below.
                currentBookmarks.remove(presentation.getPresentationData());
            }

            presentationDao.saveListInBatch(favoritePresentations);


            for (int i = 0; i < currentBookmarks.size(); i++)
            {
                PresentationData presentationData = (PresentationData) currentBookmarks.get(i);
                // Written as the string "0", the counterpart of the "1" the search above filters
                // on.
                presentationData.setBookmarked("0");
            }

            // The rows left over are wrapped in a new PresentationList so they go through the same
            // batch save.
            presentationDao.saveListInBatch(new PresentationList(currentBookmarks, conference));
        }

    }

    /**
     * Loads every presentation of the event and client and saves them in one batch after
     * toggleBookmark(false). A failed query or an empty result saves nothing.
     */
    @Override
    public void trackEvent(String eventId)
    {
        Conference conference = Conference.getConference(eventId);
        PresentationDao presentationDao = new PresentationDao(BelraRoApplication.instance, conference);
        Dao dao = presentationDao.dao;
        Conference daoConference = presentationDao.conference;
        PresentationList presentations;
        try
        {
            QueryBuilder builder = dao.queryBuilder();
            builder.where().eq("appEventID", daoConference.getEventId()).and()
                    .eq("appClientID", daoConference.getClientId());
            List results = dao.query(builder.prepare());
            presentations = new PresentationList(results, daoConference);
        } catch (SQLException e)
        {
            ErrorLoggerKt.recordException(e);
            presentations = null;
        }
        if (presentations != null && !presentations.presentationData.isEmpty())
        {
            Iterator iterator = presentations.iterator();
            while (iterator.hasNext())
            {
                ((Presentation) iterator.next()).toggleBookmark(false);
            }

            presentationDao.saveListInBatch(presentations);
        }
    }

    /**
     * Does nothing for any client or ids.
     */
    @Override
    public void track(String clientId, String[] ids) {}

}
