/*
 * Picks the ORMLite DAO of one event-database table from a kind number. It then exposes that DAO,
 * with "id" as its id column, through the overrides TableSyncBase asks for.
 */
package cache;

import android.content.Context;

import androidx.core.view.TableSyncBase;

import app.database2.EventDatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.pages.PageData;
import com.velnevio.mydefaultpname.photos.PhotoData;
import com.velnevio.mydefaultpname.sponsors.SponsorData;
import com.velnevio.mydefaultpname.surveys.SurveyData;

/**
 * One table of the event database, chosen by kind: 1 booth speakers, 4 event-list apps,
 * 6 sponsors, 8 surveys, 9 photos; without a kind, the info pages.
 */
public final class ImageCache extends TableSyncBase {
    public final int kind;
    public final Dao dao;

    public ImageCache(Context context, int kind) {
        super(context, 3);
        this.kind = kind;
        // The base class's databaseOrTimer field is read as the event database helper, so every
        // DAO below comes from the event database.
        EventDatabaseHelper helper = (EventDatabaseHelper) databaseOrTimer;
        switch (kind) {
            case 1:
                dao = helper.daoFor(BoothSpeakerData.class);
                break;
            case 4:
                dao = helper.daoFor(JanusAppData.class);
                break;
            case 6:
                dao = helper.daoFor(SponsorData.class);
                break;
            case 8:
                dao = helper.daoFor(SurveyData.class);
                break;
            case 3: // the photo screen's (PhotoSearchActivity)
            case 9:
                dao = helper.daoFor(PhotoData.class);
                break;
            // Kind 0 from the one-argument constructor, and any kind not listed above, lands here
            // on the page table.
            default:
                dao = helper.daoFor(PageData.class);
                break;
        }
    }

    public ImageCache(Context context) {
        this(context, 0);
    }

    @Override
    public Dao getDao() {
        return dao;
    }

    /**
     * The same name is returned for every kind, so whichever DAO was chosen is addressed through a
     * column named id.
     */
    @Override
    public String getIdColumnName() {
        return "id";
    }
}
