package app.notes;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;

import java.util.concurrent.Callable;

import app.sync.FeedParser;

/**
 * Stores the notes the notes feed parser collected, in one batch (FeedParser calls it through
 * callBatchTasks when the closing notes tag is read).
 */
public final class NotesSyncTask implements Callable<Void> {
    public final FeedParser parser;

    public NotesSyncTask(FeedParser parser) {
        this.parser = parser;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Void call() throws Exception {
        Dao<NotesData, Object> dao = (Dao<NotesData, Object>) parser.dao;
        for (Object item : parser.items) {
            dao.createOrUpdate((NotesData) item);
        }
        return null;
    }
}
