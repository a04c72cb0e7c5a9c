package consent;

import android.content.Context;

import androidx.core.view.TableSyncBase;

import app.database2.EventDatabaseHelper;

import com.velnevio.mydefaultpname.gdpr.GdprData;
import com.j256.ormlite.dao.Dao;

/**
 * Wraps the event database's GdprData DAO, which create() calls use directly. getIdColumnName() reports the
 * column name "id".
 */
public final class GdprDataStore extends TableSyncBase {
	public final Dao dao;
	
	public GdprDataStore(Context context) {
		super(3);
		dao = EventDatabaseHelper.getInstance(context).daoFor(GdprData.class);
	}
	
	@Override public String getIdColumnName() {
		return "id";
	}
	
	@Override public Dao getDao() {
		return dao;
	}
}
