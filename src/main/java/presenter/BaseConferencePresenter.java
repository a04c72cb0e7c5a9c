package presenter;

import android.content.Context;

import androidx.core.view.TableSyncBase;

import app.database2.EventDatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.conference.Conference;

/**
 * Base of the table helpers that work for one conference: a subclass gives its DAO and key
 * column; the queries of the table helper base run on them.
 */
public abstract class BaseConferencePresenter extends TableSyncBase {

	public final Context context;
	public final Conference conference;
	public final EventDatabaseHelper databaseHelper;

	public BaseConferencePresenter(Context context, Conference conference) {
		super(context, 3);
		this.context = context;
		this.conference = conference;
		this.databaseHelper = (EventDatabaseHelper) databaseOrTimer;
	}

	public abstract Dao getDao();

	public abstract String getIdColumnName();
}
