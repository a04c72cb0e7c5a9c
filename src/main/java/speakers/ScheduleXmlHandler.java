package speakers;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;

import app.support.AccessChecker;
import io.getstream.chat.android.ui.utils.ErrorLoggerKt;
import xml.BaseXmlHandler;

/**
 * SAX handler of the poster notes feed (PosterNotesDocking2013-01.asp, ConferenceSyncTask type 23):
 * the account's notes on the posters of the event. Each posterData block carries the poster id and
 * its notes (Base64, as in the poster feed); when the feed closes, the notes are written into the
 * stored PosterData rows of this event.
 */
public final class ScheduleXmlHandler extends BaseXmlHandler {

    /** Notes by poster id, filled while the feed is read. */
    public Map<String, String> notesByPoster;
    public boolean inPosterData;
    public String currentId;
    public String currentNotes;

    public ScheduleXmlHandler(Context context, Conference conference) {
        super(context, conference);
    }

    @Override
    public final void startDocument() {
        super.startDocument();
        notesByPoster = new HashMap<>();
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) {
        buffer.setLength(0);
        if (localName.equals("posterData")) {
            inPosterData = true;
            currentId = null;
            currentNotes = null;
        }
    }

    @Override
    public final void endElement(String uri, String localName, String qName) {
        String value = buffer.toString();
        buffer.setLength(0);
        if (localName.equals("eventInformation")) {
            saveNotes();
        } else if (localName.equals("posterData")) {
            inPosterData = false;
            if (currentId != null) {
                notesByPoster.put(currentId, currentNotes == null ? "" : currentNotes);
            }
        } else if (inPosterData) {
            if (localName.equals("id")) {
                currentId = AccessChecker.decodeBase64(value);
            } else if (localName.equals("notes")) {
                currentNotes = AccessChecker.decodeBase64(value);
            }
        }
    }

    /** Copies the collected notes into the stored posters of this event. */
    public final void saveNotes() {
        Dao dao = databaseHelper.daoFor(PosterData.class);
        String eventId = conference.getEventId();
        for (Map.Entry<String, String> entry : notesByPoster.entrySet()) {
            try {
                PosterData poster = (PosterData) dao.queryForId(entry.getKey());
                if (poster != null && eventId.equals(poster.getAppEventID())) {
                    poster.setNotes(entry.getValue());
                    dao.update(poster);
                }
            } catch (SQLException e) {
                ErrorLoggerKt.recordException(e);
            }
        }
    }
}
