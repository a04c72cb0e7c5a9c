package assets;

import android.content.Context;

import androidx.core.view.TableSyncBase;

import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;
import com.j256.ormlite.dao.Dao;

import app.database2.EventDatabaseHelper;

/**
 * Backs lookups with the ORMLite DAO for DocumentAssetData from the event database; the parent
 * class is given the value 3 and reads the DAO and key column through getDao() and getIdColumnName().
 */
public final class DocumentAssetDao extends TableSyncBase {
    public final Dao dao;

    public DocumentAssetDao(Context context) {
        super(3);
        this.dao = EventDatabaseHelper.getInstance(context).daoFor(DocumentAssetData.class);
    }

    @Override
    public Dao getDao() {
        return this.dao;
    }

    @Override
    public String getIdColumnName() {
        // Name of the column used as the key for these records.
        return "id";
    }
}
