package slideshow;

import android.os.AsyncTask;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.velnevio.mydefaultpname.SlideShowActivity;
import com.velnevio.mydefaultpname.coords.CoordsData;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;

import java.util.ArrayList;

import app.database2.EventDatabaseHelper;
import logging.ErrorLogger;

/**
 * Writes a slide's drawing (a copy of its CoordsData items, SlideShowActivity.saveDrawing) in the
 * background: the slide's stored points are replaced by the given ones, in list order, so the
 * stored ids keep the stroke order. Then the notes are queued for sync, whose push carries the
 * drawing as an image (PushSender).
 */
public final class SlideSaveTask extends AsyncTask<Void, Void, Boolean> {

    public final SlideShowActivity activity;
    public final ArrayList drawItems;
    public final NotesData notes;

    public SlideSaveTask(SlideShowActivity activity, ArrayList drawItems, NotesData notes) {
        this.activity = activity;
        this.drawItems = drawItems;
        this.notes = notes;
    }

    @Override
    protected final Boolean doInBackground(Void... params) {
        if (notes == null) {
            return false;
        }
        try {
            Dao<CoordsData, Long> dao = EventDatabaseHelper.getInstance(activity).daoFor(CoordsData.class);
            DeleteBuilder<CoordsData, Long> delete = dao.deleteBuilder();
            delete.where().eq("notesData_id", notes.getId());
            delete.delete();
            for (Object item : drawItems) {
                CoordsData coords = (CoordsData) item;
                coords.setNotesData(notes);
                dao.create(coords);
            }
            return true;
        } catch (Exception e) {
            ErrorLogger.log();
            return false;
        }
    }

    @Override
    protected final void onPostExecute(Boolean saved) {
        if (saved) {
            activity.syncNotes(notes);
        }
    }
}
